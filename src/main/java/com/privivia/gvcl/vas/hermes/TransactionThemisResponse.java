/*
 * Carries an operator name and a merchant balance on top of the fields inherited from
 * TransactionSplit.
 */
package com.privivia.gvcl.vas.hermes;

import com.privivia.gvcl.common.TransactionSplit;

import java.io.Serializable;

public class TransactionThemisResponse extends TransactionSplit implements Serializable
{
String operatorName = null;
/**
 * Stays at zero until setMerchantBalance is called.
 */
float merchantBalance=0.0f;
public String getOperatorName() {
	return operatorName;
}
public void setOperatorName(String operatorName) {
	this.operatorName = operatorName;
}
public float getMerchantBalance() {
	return merchantBalance;
}
public void setMerchantBalance(float merchantBalance) {
	this.merchantBalance = merchantBalance;
}

}
