/*
 * These tests write lines to modul_de.lmd in a fresh folder and read them back through
 * ModulTranslator. Each test checks how the first field of a line maps to its second field
 * (abbreviation) and third field (name), and that any key without a usable entry comes back
 * unchanged.
 */
package de.belnevex.emps.base.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModulTranslatorTest {

	@TempDir
	Path dir;

	private ModulTranslator translator(String... lines) throws IOException {
		Path file = dir.resolve("modul_de.lmd");
		Files.write(file, Arrays.asList(lines));
		return new ModulTranslator(file.toFile());
	}

	@Test
	void fullLineGivesTokenAndName() throws IOException {
		// In each line the first field is the key, the second is the translated abbreviation and
		// the third is the module name.
		ModulTranslator t = translator("PJM;MPM;Projektmanagement", "KLM;KDM;Kunden");

		assertEquals("KDM", t.translateModulKuerzel("KLM"));
		assertEquals("Projektmanagement", t.translateModulNamen("PJM"));
	}

	@Test
	void commentLineIsSkipped() throws IOException {
		ModulTranslator t = translator("#OGM;ORG;Organisation", "SKE;SKM;Skills");

		// A line beginning with # is not read as an entry, so its first field is no key and comes
		// back unchanged.
		assertEquals("#OGM", t.translateModulKuerzel("#OGM"));
		assertEquals("#OGM", t.translateModulNamen("#OGM"));
		assertEquals("Skills", t.translateModulNamen("SKE"));
	}

	@Test
	void missingFieldFallsBackToTheKey() throws IOException {
		ModulTranslator t = translator("OGM;ORG");

		// A line with only two fields still maps the abbreviation, while the name falls back to
		// the key.
		assertEquals("ORG", t.translateModulKuerzel("OGM"));
		assertEquals("OGM", t.translateModulNamen("OGM"));
	}

	@Test
	void missingFileLeavesEveryKeyAsItIs() {
		// A missing file raises nothing at construction; every lookup then simply returns its key.
		ModulTranslator t = new ModulTranslator(new File(dir.toFile(), "absent.lmd"));

		assertEquals("MPM", t.translateModulKuerzel("MPM"));
		assertEquals("MPM", t.translateModulNamen("MPM"));
	}
}
