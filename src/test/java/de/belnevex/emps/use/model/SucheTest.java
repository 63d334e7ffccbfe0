package de.belnevex.emps.use.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.use.QuelldateiDaten;
import de.belnevex.emps.server.dataModel.use.SprachdateiDaten;
import de.belnevex.emps.server.dataModel.use.SucheConstants;
import de.belnevex.emps.server.dataModel.use.UebersetzungsDaten;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The search of the translation editor (USE): a leading or trailing "*" ties the term to the end or
 * the start of a text, without one it may stand anywhere; the search ignores case, markup tags and
 * reads the character references of umlauts; it looks in the entry number, the template, the
 * translation, all three together (a hit in any of them counts), or lists the entries without a
 * translation. Entries that are not hit carry the marker NICHT_IM_SUCHERGEBNIS, hits the texts of
 * both columns. The keys come from a key file as the editor loads them.
 */
class SucheTest {

	/**
	 * Checked in the German locale, as the program's dates, numbers and texts are German; restored
	 * afterwards.
	 */
	private static Locale localeVorher, anzeigeVorher, formatVorher;

	@BeforeAll
	static void festeEinstellungen() {
		// Locale.setDefault(Locale) also resets the DISPLAY and FORMAT defaults, so each is saved
		// here and restored on its own.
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
	 * The index is the entry number. Entry 0 spells its umlaut as a character reference, entry 1
	 * carries markup, and entries 2 and 4 have no translation.
	 */
	private static final String[][] EINTRAEGE = {
			{ "Datei &#246;ffnen", "Open file" },
			{ "<html><b>Speichern</b> unter</html>", "Save as" },
			{ "Öffnen des Projekts", "" },
			{ "Projekt", "Project" },
			{ "Bericht drucken", "" },
			{ "Fenster", "Window" },
			{ "Hilfe", "Help" },
			{ "Info", "About" },
			{ "Beenden", "Exit" },
			{ "Suchen", "Search" },
			{ "Ersetzen", "Replace" },
			{ "Öffnen", "Open" },
	};

	private QuelldateiDaten vorlage;
	private UebersetzungsDaten uebersetzung;

	@BeforeEach
	void ladeDaten(@TempDir Path ordner) throws Throwable {
		List<String> zeilen = new ArrayList<>();
		for (int i = 0; i < EINTRAEGE.length; i++) {
			// One line per key: "schluessel" plus the entry number, the separator and the template
			// text.
			zeilen.add("schluessel" + i + SprachdateiDaten.TRENNZEICHEN + EINTRAEGE[i][0]);
		}
		Path schluesseldatei = Files.write(ordner.resolve("keys.lang"), zeilen, StandardCharsets.UTF_8);
		vorlage = new QuelldateiDaten();
		vorlage.setSchluesselDateiname(schluesseldatei.toString());
		vorlage.ladeSchluesselAusDatei();

		vorlage = new QuelldateiDaten();
		uebersetzung = new UebersetzungsDaten();
		for (int i = 0; i < EINTRAEGE.length; i++) {
			vorlage.setWertElement(i, EINTRAEGE[i][0]);
			uebersetzung.setWertElement(i, EINTRAEGE[i][1]);
		}
	}

	/** The numbers of the entries hit, checking that a hit carries both texts of its entry. */
	private Set<Integer> treffer(String suchtext, int spalte) {
		// The result holds the templates first and the translations second, each with an element
		// for every entry.
		List<SprachdateiDaten> ergebnis = new Suche(vorlage, uebersetzung).suchen(suchtext, spalte);
		QuelldateiDaten vorlagen = (QuelldateiDaten) ergebnis.get(0);
		UebersetzungsDaten uebersetzungen = (UebersetzungsDaten) ergebnis.get(1);
		Set<Integer> nummern = new TreeSet<>();
		for (int i = 0; i < EINTRAEGE.length; i++) {
			// An entry that is not hit carries the marker in both columns, never in just one.
			if (vorlagen.getWertElement(i).equals(SucheConstants.NICHT_IM_SUCHERGEBNIS)) {
				assertEquals(SucheConstants.NICHT_IM_SUCHERGEBNIS, uebersetzungen.getWertElement(i), "Nr. " + i);
			} else {
				assertEquals(EINTRAEGE[i][0], vorlagen.getWertElement(i), "Nr. " + i);
				assertEquals(EINTRAEGE[i][1], uebersetzungen.getWertElement(i), "Nr. " + i);
				nummern.add(i);
			}
		}
		return nummern;
	}

	@Test
	void aStarTiesTheTermToTheEndOrTheStartOfTheText() {
		// Case is ignored, and entry 0 is hit through its character reference. With no star,
		// "öffnen" may stand anywhere, giving 0, 2 and 11; surrounding spaces are dropped, and two
		// stars mean the same.
		assertEquals(Set.of(0, 2, 11), treffer("ÖFFNEN", Suche.IN_VORLAGE));
		assertEquals(Set.of(0, 2, 11), treffer(" *öffnen* ", Suche.IN_VORLAGE));
		// "*öffnen" needs the text to end with it, as in 0 and 11; "öffnen*" needs it to start
		// with it, as in 2 and 11.
		assertEquals(Set.of(0, 11), treffer("*öffnen", Suche.IN_VORLAGE));
		assertEquals(Set.of(2, 11), treffer("öffnen*", Suche.IN_VORLAGE));
		// "Beenden" ends with "en" although it holds "en" before as well
		assertEquals(Set.of(0, 4, 8, 9, 10, 11), treffer("*en", Suche.IN_VORLAGE));

		// tags are no text: the template of entry 1 starts with "Speichern" and ends with "unter"
		assertEquals(Set.of(1), treffer("speichern*", Suche.IN_VORLAGE));
		assertEquals(Set.of(1), treffer("*unter", Suche.IN_VORLAGE));
		assertEquals(Set.of(), treffer("html", Suche.IN_VORLAGE));
		// a bare star finds every entry
		assertEquals(EINTRAEGE.length, treffer("*", Suche.IN_VORLAGE).size());
	}

	@Test
	void theColumnDecidesWhereTheTermIsLookedForAndAllColumnsTogetherJoinTheHits() {
		// "in" stands only in the template "Info" and only in the translation "Window"; all
		// columns give both.
		assertEquals(Set.of(7), treffer("in", Suche.IN_VORLAGE));
		assertEquals(Set.of(5), treffer("in", Suche.IN_UEBERSETZUNG));
		assertEquals(Set.of(5, 7), treffer("in", Suche.ALLES));
	}

	@Test
	void numbersAreLookedForInTheEntryNumberAndEmptyTranslationsCanBeListed() {
		// The entry numbers run from 0 to 11: "1" anywhere gives 1, 10 and 11; ending in 1 gives 1
		// and 11.
		assertEquals(Set.of(1, 10, 11), treffer("1", Suche.IN_NUMMER));
		assertEquals(Set.of(1, 10, 11), treffer("1*", Suche.IN_NUMMER));
		assertEquals(Set.of(1, 11), treffer("*1", Suche.IN_NUMMER));
		// A text term matches no entry number.
		assertEquals(Set.of(), treffer("Hilfe", Suche.IN_NUMMER));
		// all columns: the entry numbers with a 6, and the texts with one; the 6 of a character
		// reference is no text
		assertEquals(Set.of(6), treffer("6", Suche.ALLES));

		// Entries 2 and 4 are exactly those whose translation is the empty string.
		assertEquals(Set.of(2, 4), treffer("", Suche.LEER_IN_UEBERSETZUNG));
	}
}
