/*
 * Opens a PostgreSQL JDBC connection. The server, port, database name, user and password come from
 * a properties handler in SERVER mode. Each call to getConnection builds a new instance, and its
 * private constructor loads the driver and connects. Any exception is stored on the instance
 * instead of being thrown, and getConnection then either rethrows that stored exception or returns
 * the open connection.
 */
package de.belnevex.emps.server.dataModel.projekte.mpc;

import de.belnevex.emps.server.base.EMPSObject;
import de.belnevex.emps.server.base.properties.AdmileoPropertiesHandler;
import de.belnevex.emps.server.base.properties.AdmileoPropertiesHandlerImpl;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MpcConnector extends EMPSObject {

	private final static Logger log = LoggerFactory.getLogger(MpcConnector.class);
	private final AdmileoPropertiesHandler propertiesHandler = new AdmileoPropertiesHandlerImpl(AdmileoPropertiesHandler.AdmileoPropertiesMode.SERVER);

	private Connection connection;
	private Exception failure;

	public static Connection getConnection() throws Exception {
		MpcConnector connector = new MpcConnector();
		if (connector.failure != null) {
			throw connector.failure;
		}
		return connector.getIt();
	}

	private MpcConnector() {
		// Every failure is logged and kept, so that getConnection throws it to the caller.
		try {
			Class.forName("org.postgresql.Driver");
			connection = DriverManager.getConnection("jdbc:postgresql://" + getServer() + ":" + getPort() + "/" + getDBName(), getUsername(), getPassword());
		} catch (ClassNotFoundException e) {
			log.error("Caught Exception", e);
			failure = e;
		} catch (SQLException e) {
			log.error("Caught Exception", e);
			failure = e;
		} catch (Exception e) {
			log.error("Caught Exception", e);
			failure = e;
		}
	}

	private Connection getIt() {
		return connection;
	}

	private String getServer() throws Exception {
		return propertiesHandler.getProperty("DB.server");
	};

	private String getPort() throws Exception {
		return propertiesHandler.getProperty("DB.port");
	};

	private String getDBName() throws Exception {
		return propertiesHandler.getProperty("DB.name");
	};

	private String getUsername() throws Exception {
		return propertiesHandler.getProperty("DB.user");
	};

	private String getPassword() throws Exception {
		return propertiesHandler.getProperty("DB.password");
	};

}
