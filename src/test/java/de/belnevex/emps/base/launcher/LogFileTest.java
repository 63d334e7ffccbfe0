package de.belnevex.emps.base.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

import de.belnevex.base.util.LoggingUtils;

import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

/**
 * The log is written to log/admileo.log below the folder the program is started in: the file that the
 * client's log viewer reads (Extras, Log-Files) and that the server hands to its log viewer.
 */
class LogFileTest {

	@Test
	void logIsWrittenWhereBothViewersReadIt() throws IOException {
		// The nanoTime suffix makes the line unique, so content left by an earlier run cannot
		// satisfy the check.
		String zeile = "Protokollzeile " + System.nanoTime();
		LoggerFactory.getLogger(LogFileTest.class).info(zeile);

		File datei = new File(AbstractLauncher.ADMILEO_LOG_DATEI_PFAD);
		// Canonical files, since the two sides may name the same file by different paths.
		assertEquals(datei.getCanonicalFile(), LoggingUtils.createServerLogFileObject().getCanonicalFile());
		assertTrue(new String(Files.readAllBytes(datei.toPath()), Charset.defaultCharset()).contains(zeile));
	}
}
