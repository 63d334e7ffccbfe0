/*
 * Writes an indented default-data file into a temporary directory. Then checks that
 * XmlImportStandarddatenMse reads the creation date and the active and incoming flags from it, as
 * it does from a single-line file.
 */
package de.belnevex.emps.mse.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The MSE default data import reads an indented file as it reads one written on a single line. */
class XmlImportStandarddatenMseTest {

	@Test
	void indentedFileKeepsActiveFlagAndCreationDate(@TempDir Path dir) throws Exception {
		Path datei = dir.resolve("StandarddatenMSE.xml");
		// The creation date is written as a millisecond count, 86400000, and must come back
		// unchanged through getTime as the same long.
		Files.write(datei, ("<root_xml_vorlage>\n"
				+ "  <header>\n"
				+ "    <creation_date>86400000</creation_date>\n"
				+ "  </header>\n"
				+ "  <default_data_mse>\n"
				+ "    <is_active>true</is_active>\n"
				+ "    <is_incoming>true</is_incoming>\n"
				+ "  </default_data_mse>\n"
				+ "</root_xml_vorlage>\n").getBytes(StandardCharsets.UTF_8));

		XmlImportStandarddatenMse xmlImport = new XmlImportStandarddatenMse(datei.toString(), null);

		assertEquals(86400000L, xmlImport.getErstellungsDatum().getTime());
		XmlStandarddatenMse daten = xmlImport.getXmlStandarddatenList().get(0);
		assertTrue(daten.isAktiv());
		assertTrue(daten.isKommend());
	}
}
