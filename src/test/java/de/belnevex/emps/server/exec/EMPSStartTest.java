/*
 * Recreates a PostgreSQL database before all tests, starts the server's main class EMPS in a
 * separate JVM, and lets both tests share that one process until it is killed at the end. The
 * child gets its database name, TCP port and HTTP port as system properties, and the tests reach
 * it through those same constants. Start-up counts as finished once the TCP port accepts a
 * connection. The login test checks the client API and then reads the database directly. The web
 * test uses only the HTTP port.
 */
package de.belnevex.emps.server.exec;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.sql.Connection;
import java.security.MessageDigest;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.exceptions.NewPasswordException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Starts the server, as the README does, on an empty test database and logs a client in with the
 * first login of a new installation.
 */
class EMPSStartTest {

	/**
	 * These values are passed to the child JVM with -D and reused by the client and the HTTP
	 * calls, so each pair must stay equal.
	 */
	private static final String DATABASE = "emps_test";
	private static final int PORT = 16580;
	private static final int HTTP_PORT = 16600;

	private static Process server;

	@BeforeAll
	static void startServerOnEmptyDatabase() throws Exception {
		// The drop and create run from the postgres maintenance database, because PostgreSQL
		// cannot drop the database a session is connected to.
		try (Connection connection = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "");
				Statement statement = connection.createStatement()) {
			// WITH (FORCE) ends sessions left open on the test database, so an earlier aborted run
			// does not block the drop.
			statement.execute("DROP DATABASE IF EXISTS " + DATABASE + " WITH (FORCE)");
			statement.execute("CREATE DATABASE " + DATABASE);
		}
		// The same java executable and class path as the test JVM, so the server runs the code
		// under test. Its output goes to a log file that the start assertion points to.
		server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-DDB.name=" + DATABASE, "-Dtcp.listenPort=" + PORT, "-Demps.http.port=" + HTTP_PORT, "-Demps.ui=false",
				"-cp", System.getProperty("java.class.path"), EMPS.class.getName())
				.redirectErrorStream(true).redirectOutput(new File("target/emps-test-server.log")).start();
		long end = System.currentTimeMillis() + 180_000;
		// Polls every 500 ms and stops early if the child exits. Otherwise it waits up to 180
		// seconds.
		while (!accepts() && server.isAlive() && System.currentTimeMillis() < end) {
			Thread.sleep(500);
		}
		// Checks once more after the loop, so a dead or slow server fails here and not inside a
		// test.
		assertTrue(accepts(), "the server does not accept connections, see target/emps-test-server.log");
	}

	/**
	 * Opens and closes a socket. Any exception, such as a refused connection, counts as not yet
	 * listening.
	 */
	private static boolean accepts() {
		try (Socket socket = new Socket("127.0.0.1", PORT)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@AfterAll
	static void stopServer() {
		if (server != null) {
			server.destroyForcibly();
		}
	}

	@Test
	@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void firstLoginAsksForANewPasswordAndThenLogsIn() throws Exception {
		// The initial login is refused with NewPasswordException until a new password is set.
		assertThrows(NewPasswordException.class, () -> DataServer.getClientInstance("127.0.0.1", PORT, "admin", "admin"));

		DataServer dataServer = DataServer.getClientInstanceAndChangePassword("127.0.0.1", PORT, "admin", "admin", "Neu-2026!");
		assertNotNull(dataServer.getLoggedOnUser().getSprache());
		// what the client's main window opens: the modules of the system image and the tree of project nodes
		assertTrue(dataServer.getRollenUndZugriffsrechteManagement().getSystemAbbild().containsAll(Arrays.asList("m_ogm", "m_pjm", "m_adm")));
		// and the elements within the modules, which the admin may use only as far as they are in it; none of a module without start class
		assertTrue(dataServer.getRollenUndZugriffsrechteManagement().getSystemAbbild().containsAll(Arrays.asList("m_ogm.d_navigation.d_orga",
				"m_pjm.l_ordnungsknoten.a_aneuextern", "m_wfm.d_admin.a_wfeditieren")));
		// m_dve has no start class, so it must be absent from the system image.
		assertFalse(dataServer.getRollenUndZugriffsrechteManagement().getSystemAbbild().contains("m_dve"));
		assertNotNull(dataServer.getPM().getOrdnungsbaumWurzel());
		// what the translation editor (USE) opens with: program texts to translate and its panels in the system image
		assertTrue(dataServer.getAllTextTypenMitTexte().stream().anyMatch(typ -> "lang".equals(typ.getDateiEndung())));
		assertTrue(dataServer.getRollenUndZugriffsrechteManagement().getSystemAbbild().contains("m_use.d_jp_sprachauswahl.a_jcb_neue_sprachdatei"));

		try (Connection connection = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + DATABASE, "postgres", "");
				ResultSet password = connection.createStatement().executeQuery("SELECT password FROM person WHERE login = 'admin'")) {
			assertTrue(password.next());
			// Only the MD5 digest of the password's UTF-8 bytes is stored. It is compared byte for
			// byte with the column value.
			assertArrayEquals(MessageDigest.getInstance("md5").digest("Neu-2026!".getBytes(StandardCharsets.UTF_8)), password.getBytes(1));
			// SRE's rights tables read the global maximal right of every element
			ResultSet ohneRecht = connection.createStatement().executeQuery("SELECT count(*) FROM oberflaechenelement WHERE globales_maximal_recht IS NULL");
			assertTrue(ohneRecht.next());
			// Zero rows without a global maximal right.
			assertEquals(0, ohneRecht.getInt(1));
		}
	}

	@Test
	void theWebServicesAnswerOnTheirPortAndTheRootIsNotFound() throws Exception {
		// The request is sent on the first access to the response, here getContentType.
		HttpURLConnection balance = get("/buchungsbilanz/0");
		assertEquals("text/plain", balance.getContentType());
		// For id 0 the balance text contains the value in angle brackets.
		assertTrue(new String(balance.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<0>"));
		assertEquals(404, get("/").getResponseCode());
	}

	/**
	 * openConnection does not yet contact the server, so callers may still set request options.
	 */
	private static HttpURLConnection get(String path) throws Exception {
		return (HttpURLConnection) new URL("http://127.0.0.1:" + HTTP_PORT + path).openConnection();
	}
}
