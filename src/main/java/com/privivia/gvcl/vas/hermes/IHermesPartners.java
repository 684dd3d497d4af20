/*
 * Numbers each partner type with a long code from 0 to 9.
 */
package com.privivia.gvcl.vas.hermes;

public interface IHermesPartners {
public static final long INVALID =0;
public static final long TTSL = 1;
public static final long EURONET = 2;  
public static final long INDEPAY = 3; 
public static final long BANK =4;
public static final long  MERCHANT  = 5;
public static final long PAYWORLD = 6;
public static final long ZIPCASH = 7;
public static final long OPERATOR=8;
public static final long PAYTRONIC=9;
/**
 * Each name sits at the index equal to its code, so a name is found by casting the code to int.
 */
public static final String[] PartnerNames=
	{
	"Invalid",
	"TTSL",
	"Euronet",
	"IndePay",
	"Bank",
	"Merchant",
	"PayWorld",
	"ZIPCASH_MOBILE",
	"OPERATOR",
	"Paytronic"
	};

}
