package de.belnevex.emps.server.exec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.exceptions.NewPasswordException;
import de.belnevex.emps.server.exec.database.PGObjectStoreJDBC3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the server on an empty test database, as admileo-Server.cfg sets it up, and logs a client
 * in with the first login of a new installation.
 */
class EMPSStartTest {

	private static final String DATABASE = "emps_test";
	private static final int PORT = 16580;

	@BeforeAll
	static void startServerOnEmptyDatabase() throws Exception {
		try (Connection connection = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "");
				Statement statement = connection.createStatement()) {
			statement.execute("DROP DATABASE IF EXISTS " + DATABASE + " WITH (FORCE)");
			statement.execute("CREATE DATABASE " + DATABASE);
		}
		System.setProperty("DB.name", DATABASE);
		System.setProperty("tcp.listenPort", String.valueOf(PORT));
		System.setProperty("emps.ui", "false");
		new EMPS(new PGObjectStoreJDBC3("127.0.0.1", DATABASE, "postgres", "", 5432, false));
	}

	@Test
	void firstLoginAsksForANewPasswordAndThenLogsIn() throws Exception {
		assertThrows(NewPasswordException.class, () -> DataServer.getClientInstance("127.0.0.1", PORT, "admin", "admin"));

		DataServer client = DataServer.getClientInstanceAndChangePassword("127.0.0.1", PORT, "admin", "admin", "Neu-2026!");

		assertEquals("admin", client.getLoggedOnUser().getLogin());
	}
}
