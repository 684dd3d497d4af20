/*
 * Renders an alert as an HTML page, with the alert's own description (not the argument) as a
 * centred heading above a bordered table. The table has one numbered row per record in the given
 * text, where records are separated by "::::" and each record's transaction id, time and comment
 * by "::".
 */
package com.privivia.gvcl.alert.euronetalert;

import com.privivia.gvcl.alert.Alert;

public class PriviviaEuronetAlert extends Alert {
	
	public String toString(String alertDesc) {
		StringBuffer msgBuf = new StringBuffer();
		String[]     alertMsg = alertDesc.split("::::", -1);
		
		msgBuf.append("<HTML>");
		msgBuf.append("	<BODY>");
		msgBuf.append("	<CENTER><H3>");
		msgBuf.append(this.getAlertDesc());
		msgBuf.append("</H3>");
		msgBuf.append("</CENTER>");
		msgBuf.append("		<TABLE BORDER='1' width='98%'>");
		msgBuf.append("			<TR>");
		msgBuf.append("				<TD>");
		msgBuf.append("SR NO");
		msgBuf.append("				</TD>");
		msgBuf.append("				<TD>");
		msgBuf.append("Trx Id");
		msgBuf.append("				</TD>");
		msgBuf.append("				<TD align='center'>");
		msgBuf.append("Time");
		msgBuf.append("				</TD>");
		msgBuf.append("				<TD align='center'>");
		msgBuf.append("Comments");
		msgBuf.append("				</TD>");
		msgBuf.append("			</TR>");
		// The -1 split limit keeps the empty piece after a trailing "::::", and the loop skips the
		// last piece, so "a::1::x::::b::2::y::::" yields two rows; text with no "::::" yields only
		// the header row.
		for ( int i = 0; i < alertMsg.length-1; i++ )
		{
		  // A record with fewer than three "::" fields throws ArrayIndexOutOfBoundsException.
		  String[] msg = alertMsg[i].split("::");
		  msgBuf.append("		<TR>");
		  msgBuf.append("			<TD>");
		  msgBuf.append (""+(i+1)+". ");
		  msgBuf.append("			</TD>");
		  msgBuf.append("			<TD>");
		  msgBuf.append (""+msg[0]);
		  msgBuf.append("			</TD>");
		  msgBuf.append("			<TD>");
		  msgBuf.append (""+msg[1]);
		  msgBuf.append("			</TD>");
		  msgBuf.append("			<TD>");
		  msgBuf.append (""+msg[2]);
		  msgBuf.append("			</TD>");
		  msgBuf.append("		</TR>");
		}
		msgBuf.append("		</TABLE>");
		msgBuf.append("	</BODY>");
		msgBuf.append("</HTML>");
		
		return msgBuf.toString();
	}	

}
