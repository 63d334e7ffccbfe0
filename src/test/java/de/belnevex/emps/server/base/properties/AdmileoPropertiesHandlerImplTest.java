/*
 * Each test writes a properties file into a JUnit temporary directory and points emps.configFile
 * at it. It then builds a handler for a mode and reads values back. System properties are global
 * to the JVM, and the handler lets them override the file. So the keys touched here are saved and
 * cleared before each test and restored after it, and no test sees or leaves another's values.
 */
package de.belnevex.emps.server.base.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import de.belnevex.emps.server.base.properties.AdmileoPropertiesHandler.AdmileoPropertiesMode;
import de.belnevex.emps.server.dataModel.DataServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The server's configuration: in server mode it is read from the file named by the system property
 * emps.configFile (XML if the name ends in .xml, in any case), and system properties win over the
 * file, also those set later; a value set for the session wins over the file; a missing key gives the
 * caller's default; a missing file stops the start. The client and a test instance read no file and
 * start with the data model's defaults.
 */
class AdmileoPropertiesHandlerImplTest {

	/**
	 * Every system property a test sets must be listed here, or it leaks into later tests.
	 */
	private static final String[] SYSTEM_KEYS = { "emps.configFile", "admileo.test.instance", "emps.test.port", "emps.test.host" };

	private final Map<String, String> saved = new HashMap<>();

	@TempDir
	Path dir;

	@BeforeEach
	void saveSystemProperties() {
		for (String key : SYSTEM_KEYS) {
			saved.put(key, System.getProperty(key));
			// Cleared so that a value from the surrounding JVM cannot override the file's values.
			System.clearProperty(key);
		}
	}

	@AfterEach
	void restoreSystemProperties() {
		saved.forEach((key, value) -> {
			// A null in the map means the property was absent; System.setProperty rejects a null
			// value with NullPointerException.
			if (value == null) {
				System.clearProperty(key);
			} else {
				System.setProperty(key, value);
			}
		});
	}

	/**
	 * This also sets emps.configFile, so it must run before the handler is built. The name alone
	 * decides how the file is read, while xml decides how it is written.
	 */
	private Path configFile(String name, boolean xml) throws Exception {
		Properties file = new Properties();
		file.setProperty("admileo.server.id", "server-1");
		file.setProperty("emps.test.port", "5800");
		file.setProperty("emps.test.host", "db-host");
		Path path = dir.resolve(name);
		try (OutputStream out = Files.newOutputStream(path)) {
			if (xml) {
				file.storeToXML(out, null);
			} else {
				file.store(out, null);
			}
		}
		System.setProperty("emps.configFile", path.toString());
		return path;
	}

	@Test
	void serverReadsTheConfigurationFileAndSystemPropertiesWin() throws Exception {
		configFile("admileo-Server.cfg", false);
		// The file says 5800, and this system value replaces it in getProperty and in
		// getAllProperties.
		System.setProperty("emps.test.port", "5900");

		AdmileoPropertiesHandler handler = new AdmileoPropertiesHandlerImpl(AdmileoPropertiesMode.SERVER);

		assertEquals("server-1", handler.getProperty("admileo.server.id"));
		assertEquals("5900", handler.getProperty("emps.test.port"));
		assertEquals("5900", handler.getAllProperties().get("emps.test.port"));
		assertEquals("db-host", handler.getAllProperties().get("emps.test.host"));

		// The value is set after the handler was built and still wins, so system properties are
		// looked up at each call.
		System.setProperty("emps.test.host", "other-host"); // set while the server runs
		assertEquals("other-host", handler.getProperty("emps.test.host"));
	}

	@Test
	void sessionValueOverridesTheFileAndMissingKeysGiveTheDefault() throws Exception {
		configFile("admileo-Server.cfg", false);
		AdmileoPropertiesHandler handler = new AdmileoPropertiesHandlerImpl(AdmileoPropertiesMode.SERVER);

		handler.setProperty("emps.test.port", "6000");

		// The session value 6000 beats the file's 5800, and the default "1" applies only to absent
		// keys.
		assertEquals("6000", handler.getProperty("emps.test.port", "1"));
		assertEquals("20:00", handler.getProperty("emps.forcedShutdown.startTime", "20:00"));
		// The key is in neither file nor system properties, so with no default the answer is null.
		assertNull(handler.getProperty("emps.forcedShutdown.startTime"));
	}

	@Test
	void aFileNamedXmlIsReadAsXml() throws Exception {
		// The upper-case ".XML" suffix is still read as XML, while the file also holds a plain
		// properties key.
		configFile("admileo-Server.XML", true);

		AdmileoPropertiesHandler handler = new AdmileoPropertiesHandlerImpl(AdmileoPropertiesMode.SERVER);

		assertEquals("server-1", handler.getProperty("admileo.server.id"));
		assertEquals("5800", handler.getProperty("emps.test.port"));
	}

	@Test
	void aMissingConfigurationFileStopsTheServer() {
		// The file is never created.
		System.setProperty("emps.configFile", dir.resolve("fehlt.cfg").toString());

		assertThrows(IllegalStateException.class, () -> new AdmileoPropertiesHandlerImpl(AdmileoPropertiesMode.SERVER));
	}

	@Test
	void clientAndTestInstanceReadNoFileAndStartWithTheDefaults() throws Exception {
		configFile("admileo-Server.cfg", false);
		// The file is configured, yet for each mode its server id must stay unread.
		System.setProperty("admileo.test.instance", "true");

		for (AdmileoPropertiesMode mode : AdmileoPropertiesMode.values()) {
			AdmileoPropertiesHandler handler = new AdmileoPropertiesHandlerImpl(mode);

			assertNull(handler.getProperty("admileo.server.id"), mode.name());
			assertEquals(DataServer.class.getName(), handler.getProperty("dataModel.typeMapFactory"), mode.name());
			assertEquals("false", handler.getProperty("admileo.audit.newapi"), mode.name());
		}
	}
}
