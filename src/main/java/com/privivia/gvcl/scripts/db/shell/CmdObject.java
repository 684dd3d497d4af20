/*
 * Plain holder of four package-private string fields, with no methods.
 */
package com.privivia.gvcl.scripts.db.shell;

public class CmdObject
{
	String id;
	String member;
	String className;
	String hlp;
}
