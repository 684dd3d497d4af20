import com.privivia.gvcl.alert.AlertManager;
import com.privivia.gvcl.alert.euronetalert.PriviviaEuronetAlert;
import com.privivia.gvcl.common.Constants;

// Raises a Euronet Down alert through AlertManager, which mails it to Constants.EURONET_ALERT_TO
// through the SMTP server named by -Dgvcl.mail.host and -Dgvcl.mail.port
public class RaiseAlert {
	public static void main(String[] args) {
		PriviviaEuronetAlert alert = new PriviviaEuronetAlert();
		alert.setAlertType(Constants.EURONET_DOWN);
		alert.setAlertDesc("Euronet is not answering top-up requests");
		// trxId::time::comment records, each ended by ::::
		alert.setAlertInfo("100234::10-12-2026 09:15:02::Timed out::::100235::10-12-2026 09:15:40::Connection refused::::");
		// raiseAlert does not throw when no SMTP server answers. The failure is only logged as a
		// WARNING under Loggers.EMAIL_HANDLER, so that log is where to look.
		AlertManager.getInstance().raiseAlert(alert);
	}
}
