/*
 * Reports are offered from a list held in a field, which the getAllBerichte override returns, so
 * the filter tests need no database; bericht() builds each report from containers made by
 * aufruf(). The saving tests write into a fresh JUnit temporary folder per test, so file counts
 * start at zero, and read the bytes back to tell a kept file from an overwritten one. The default
 * locale is switched once before all tests and restored after them.
 */
package de.belnevex.emps.server.dataModel.berichtswesen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.util.DateUtil;
import de.belnevex.context.shared.berichtswesen.ReportType;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufObjekt;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Which reports the report dialog of a module offers for the object shown
 * (getAllBerichteOfModuleOfObject: a report counts when one of its containers is configured for
 * exactly that module and object), and how a generated report is saved (saveBericht: file name
 * cleaned of path characters, cut to 32 characters, optionally dated, extension of the report type,
 * an existing file kept unless overwriting is asked for).
 */
class BerichtswesenManagementTest {

	/**
	 * Checked in the German locale, as the program's dates, numbers and texts are German; restored
	 * afterwards.
	 */
	private static Locale localeVorher, anzeigeVorher, formatVorher;

	@BeforeAll
	static void festeEinstellungen() {
		// All three defaults are saved because setDefault(Locale) also sets the DISPLAY and FORMAT
		// defaults, so restoring only the plain default would leave those two German.
		localeVorher = Locale.getDefault();
		anzeigeVorher = Locale.getDefault(Locale.Category.DISPLAY);
		formatVorher = Locale.getDefault(Locale.Category.FORMAT);
		Locale.setDefault(Locale.GERMANY);
		DateUtil.updateLocale();
	}

	@AfterAll
	static void einstellungenZurueck() {
		Locale.setDefault(localeVorher);
		Locale.setDefault(Locale.Category.DISPLAY, anzeigeVorher);
		Locale.setDefault(Locale.Category.FORMAT, formatVorher);
		DateUtil.updateLocale();
	}

	/**
	 * Differs from the single byte 9 that the overwrite test writes first, so reading the file
	 * back shows which content it holds.
	 */
	private static final byte[] INHALT = { 1, 2, 3 };

	@TempDir
	Path ordner;

	private final List<Bericht> berichte = new ArrayList<>();

	/**
	 * Only getAllBerichte is overridden; it returns the berichte list itself, so reports added by
	 * a test after construction are seen by the filter.
	 */
	private final BerichtswesenManagement management = new BerichtswesenManagement(new DataServer(TestObjectStore.withoutDatabase()) {
	}) {
		@Override
		public List<Bericht> getAllBerichte() {
			return berichte;
		}
	};

	private static BerichtDatencontainerEnum aufruf(BerichtAufrufModul modul, BerichtAufrufObjekt objekt) {
		return new BerichtDatencontainerEnum() {
			@Override
			public BerichtAufrufModul getBerichtAufrufModulEnum() {
				return modul;
			}

			@Override
			public BerichtAufrufObjekt getBerichtAufrufObjektEnum() {
				return objekt;
			}
		};
	}

	private Bericht bericht(BerichtDatencontainerEnum... container) {
		// Ids count from 1 in creation order, so the third report built in a test gets id 3.
		long id = berichte.size() + 1;
		Bericht bericht = new Bericht() {
			@Override
			public long getId() {
				return id;
			}

			@Override
			public List<BerichtDatencontainerEnum> getAllBerichtDatencontainerEnum() {
				return Arrays.asList(container);
			}
		};
		berichte.add(bericht);
		return bericht;
	}

	@Test
	void reportIsOfferedWhereOneOfItsContainersIsConfiguredForModuleAndObjectTogether() {
		Bericht teamUndProjekt = bericht(aufruf(BerichtAufrufModul.OGM, BerichtAufrufObjekt.TEAM), aufruf(BerichtAufrufModul.MPM, BerichtAufrufObjekt.PROJEKT));
		Bericht person = bericht(aufruf(BerichtAufrufModul.OGM, BerichtAufrufObjekt.PERSON));
		// A report without any container must be offered for no module and object.
		bericht();

		assertEquals(Arrays.asList(teamUndProjekt), management.getAllBerichteOfModuleOfObject(BerichtAufrufModul.OGM, BerichtAufrufObjekt.TEAM));
		assertEquals(Arrays.asList(teamUndProjekt), management.getAllBerichteOfModuleOfObject(BerichtAufrufModul.MPM, BerichtAufrufObjekt.PROJEKT));
		assertEquals(Arrays.asList(person), management.getAllBerichteOfModuleOfObject(BerichtAufrufModul.OGM, BerichtAufrufObjekt.PERSON));
		// module and object each appear in the first report, but not together
		assertEquals(Arrays.asList(), management.getAllBerichteOfModuleOfObject(BerichtAufrufModul.MPM, BerichtAufrufObjekt.TEAM));
		assertEquals(Arrays.asList(), management.getAllBerichteOfModuleOfObject(BerichtAufrufModul.FLM, BerichtAufrufObjekt.PERSON));
	}

	@Test
	void savedReportGetsACleanNameWithTheExtensionOfItsType() throws IOException {
		// This call passes the folder with a trailing separator and the later calls pass it
		// without one, so both forms are checked.
		String pfadMitTrenner = ordner.toString() + File.separator;

		assertTrue(management.saveBericht(INHALT, ReportType.PDF, "Auswertung: Q1/2024", pfadMitTrenner, false, false, false));
		// ':' and '/' each become '_' and the space is kept, so "Auswertung: Q1/2024" becomes
		// "Auswertung_ Q1_2024".
		assertArrayEquals(INHALT, Files.readAllBytes(ordner.resolve("Auswertung_ Q1_2024.pdf")));

		assertTrue(management.saveBericht(INHALT, ReportType.XLSX, "Stundenbuchungen aller Mitarbeiter im Jahr", ordner.toString(), false, false, false));
		// Cut to 32 characters: "Stundenbuchungen" (16), a space, "aller" (22), a space and
		// "Mitarbeit" reach 32, dropping "er im Jahr".
		assertTrue(Files.exists(ordner.resolve("Stundenbuchungen aller Mitarbeit.xlsx")));

		// BASIC_ISO_DATE gives eight digits, year then month then day, the form expected after the
		// underscore.
		String datum = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
		assertTrue(management.saveBericht(INHALT, ReportType.DOCX, "Monat", ordner.toString(), false, true, false));
		assertTrue(Files.exists(ordner.resolve("Monat_" + datum + ".docx")), "date suffix _" + datum);
	}

	@Test
	void existingReportIsKeptUnlessOverwritingIsAskedFor() throws IOException {
		Path datei = ordner.resolve("Bericht.pdf");
		Files.write(datei, new byte[] { 9 });

		assertTrue(management.saveBericht(INHALT, ReportType.PDF, "Bericht", ordner.toString(), false, false, false));
		assertArrayEquals(new byte[] { 9 }, Files.readAllBytes(datei));
		// Two files now: the seeded Bericht.pdf is unchanged and the new report went under another
		// name.
		assertEquals(2, ordner.toFile().list().length);

		assertTrue(management.saveBericht(INHALT, ReportType.PDF, "Bericht", ordner.toString(), false, false, true));
		// With overwriting asked for, the same file is replaced and no further file appears.
		assertArrayEquals(INHALT, Files.readAllBytes(datei));
		assertEquals(2, ordner.toFile().list().length);
	}

	@Test
	void nothingIsSavedWithoutContentOrIntoAMissingFolder() {
		// An empty array counts as no content and the call reports failure.
		assertFalse(management.saveBericht(new byte[0], ReportType.PDF, "Bericht", ordner.toString(), false, false, false));
		// The missing folder is not created; the call fails instead.
		assertFalse(management.saveBericht(INHALT, ReportType.PDF, "Bericht", ordner.resolve("fehlt").toString(), false, false, false));
		// Neither failed call leaves a file behind.
		assertEquals(0, ordner.toFile().list().length);
	}
}
