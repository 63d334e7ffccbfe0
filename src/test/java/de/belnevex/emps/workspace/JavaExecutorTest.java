package de.belnevex.emps.workspace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The code of the code execution job: a snippet is compiled with the packages of the program
 * imported and run with the values handed in; a snippet that does not compile fails (the job then
 * ends with a critical error). The snippet runs as on the server, in a JVM of the program's class
 * path alone, as the test runner's own packages can't be imported.
 */
class JavaExecutorTest {

	@TempDir
	Path verzeichnis;

	@Test
	void theSnippetSeesTheProgramsPackagesAndTheValuesHandedIn() throws Exception {
		// Runs main below in a child JVM with the same java binary and the test class path:
		// Surefire's property when Maven runs the test, else java.class.path. Error output is
		// merged so failures show in the message.
		Process server = new ProcessBuilder(ProcessHandle.current().info().command().get(), "-cp",
				System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), getClass().getName())
				.directory(verzeichnis.toFile()).redirectErrorStream(true).start();
		// Read to the end before waitFor, so a full output pipe cannot stall the child.
		String ausgabe = new String(server.getInputStream().readAllBytes());

		assertEquals(0, server.waitFor(), ausgabe);
	}

	public static void main(String[] args) throws Exception {
		Class.forName("de.belnevex.emps.server.dataModel.DataServer");
		Object ergebnis = JavaExecutor.execute("List<String> teile = new ArrayList<String>(); teile.add(wert);"
				+ " teile.add(DataServer.class.getSimpleName()); return teile;", null, null, Map.of("wert", "läuft"), true, true);
		// Status 0 only for exactly this list; null or any other result gives 1, reported with the
		// output.
		System.exit(String.valueOf(ergebnis).equals("[läuft, DataServer]") ? 0 : 1);
	}

	@Test
	void aSnippetThatDoesNotCompileFails() {
		// A compile failure is reported as IOException.
		assertThrows(IOException.class, () -> JavaExecutor.execute("dataServer.gibtEsNicht(;", null, null, Map.of(), false, true));
	}
}
