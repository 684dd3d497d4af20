/*
 * Stand-in for Oracle Database and its thin JDBC driver (oracle.jdbc.driver.OracleDriver), which
 * can't be had here. It takes jdbc:oracle:thin:@HOST:PORT:SID and hands the connection, with the
 * same user and password, to the H2 TCP server at HOST:PORT, database SID, in H2's Oracle
 * compatibility mode; H2 runs the SQL. One Oracle rule that H2 lacks is kept: a to_date mask that
 * ends in YY reads a four-digit year, as Oracle's YY-to-YYYY fallback does.
 */
package oracle.jdbc.driver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver {
	private static final String PREFIX = "jdbc:oracle:thin:@";
	private static final String FOUR_DIGIT_YEAR_YY_MASK = "(?i)(to_date\\('[^']*\\d{4}'\\s*,\\s*'[^']*?)(?<!y)yy'";

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String[] parts = url.substring(PREFIX.length()).split(":");
		if (parts.length != 3) {
			throw new SQLException("Expected " + PREFIX + "HOST:PORT:SID, got " + url);
		}
		String h2Url = "jdbc:h2:tcp://" + parts[0] + ":" + parts[1] + "/" + parts[2] + ";MODE=Oracle";
		Connection h2 = new org.h2.Driver().connect(h2Url, info);
		return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[] {Connection.class},
			(proxy, method, args) -> {
				if (method.getName().startsWith("prepare") && args != null && args[0] instanceof String) {
					args[0] = ((String) args[0]).replaceAll(FOUR_DIGIT_YEAR_YY_MASK, "$1yyyy'");
				}
				try {
					return method.invoke(h2, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			});
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
