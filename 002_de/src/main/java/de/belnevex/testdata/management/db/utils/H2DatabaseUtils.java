package de.belnevex.testdata.management.db.utils;

import de.belnevex.testdata.management.exception.TestDbFactoryException;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

public class H2DatabaseUtils {

	public static final String DB_DRIVER = "org.h2.Driver";

	/**
	 * Erzeugt eine Verbindung zu einer H2-Datenbank im Embedded-Mode, wobei die
	 * Datenbank <i>nicht</i> mit der JVM geschlossen werden soll
	 *
	 * @param dbPath
	 *            Pfad der h2-Datenbankdatei (eine h2-spezifische Datei-Endung
	 *            <i>.mv.db</i> wird entfernt)
	 * @return Ein Jdbc-Connection-Objekt fuer die H2 Datenbank, die Datenbank
	 *         ist im Embedded-Mode und der Shutdown der H2-Datenbank muss explizit
	 *         durchgefuehrt werden
	 */
	public static Connection createH2Connection(final Path dbPath) {
		final String dbUrl = createH2DatabaseUrl(dbPath, false);
		try {
			// Connecting through the driver instance bypasses DriverManager, so no driver
			// registration is needed.
			return createH2DriverInstance().connect(dbUrl, new Properties());
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e) {
			throw new TestDbFactoryException("Fehler beim Aufbau der H2-Datenbank-Verbindung", e);
		}
	}

	/**
	 * Schliessen der Verbindung zur Datenbank
	 *
	 * @param dbConnection
	 *            die zu schliessende Verbindung
	 */
	public static void closeH2Connection(final Connection dbConnection) {
		try {
			dbConnection.close();
		} catch (SQLException e) {
			throw new TestDbFactoryException("Fehler beim Schlie\u00dfen der H2-Datenbank-Verbindung", e);
		}
	}

	/**
	 * Erzeugt per Reflection eine neue Instanz des H2-JDBC-Treibers
	 *
	 * @return die Treiber-Instanz
	 */
	public static Driver createH2DriverInstance() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		// Loading by name keeps H2 off the compile-time classpath; a missing driver surfaces as
		// ClassNotFoundException.
		return (Driver) Class.forName(DB_DRIVER).newInstance();
	}

	/**
	 * Creates a H2 JDBC-Connection-String
	 *
	 * @param dbPath
	 *            path to DB-file (a trailing h2-specific <i>.mv.db</i>
	 *            extension string is removed)
	 * @param closeOnExit
	 *            force DB closing if JVM is terminated
	 * @return a h2 connection string
	 */
	public static String createH2DatabaseUrl(final Path dbPath, final boolean closeOnExit) {
		String path = dbPath.toString();
		if (path.endsWith(".mv.db")) {
			// String.replace removes every occurrence of ".mv.db", not only the trailing one, so a
			// directory named "x.mv.db" inside the path would also be altered.
			path = path.replace(".mv.db", "");
		}
		// DB_CLOSE_ON_EXIT=FALSE keeps H2 from closing the database in a JVM shutdown hook, so the
		// caller must shut it down.
		final String closeOnExitParam = closeOnExit ? "" : "DB_CLOSE_ON_EXIT=FALSE";
		// With closeOnExit true the URL ends with a bare ";", e.g. "/tmp/db.mv.db" gives
		// "jdbc:h2:file:/tmp/db;MODE=PostgreSQL;DATABASE_TO_LOWER=TRUE;".
		return "jdbc:h2:file:" + path + ";MODE=PostgreSQL;DATABASE_TO_LOWER=TRUE;" + closeOnExitParam;
	}
}
