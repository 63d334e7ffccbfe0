/*
 * Checks SAXPostleitzahlenImport by parsing generated XML with the JDK's SAX parser into in-memory
 * country, region and place objects, then reading those objects back. The Land, Landesteil and Ort
 * subclasses keep created regions and places in plain lists and record each link as a "postcode
 * district" string, so the assertions compare simple lists. satz builds one record and importiere
 * wraps the records in a document and parses it. Each test creates one region or place before the
 * import, so the assertions on that same object show whether the import reused it.
 */
package de.belnevex.emps.soe.main.control.imports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLandesteil;
import de.belnevex.emps.server.dataModel.soe.entity.SoeOrt;
import de.belnevex.emps.server.dataModel.soe.entity.SoePostleitzahl;
import de.belnevex.emps.server.dataModel.soe.entity.SoeXOrtPostleitzahlStandort;

import org.junit.jupiter.api.Test;

/**
 * The import of a postcode file into a country of the location editor (SOE): each record is an
 * element named after the country's two-letter code (in any case) and holds ZIP, City, Area1
 * (district), Region1 and ISO2; in a country with regions the place is filed under its region,
 * otherwise directly under the country; regions and places are found by name or created (a new
 * region takes the record's ISO2 as code); a postcode is linked to a place once per district.
 * Countries, regions and places are held in lists here.
 */
class SAXPostleitzahlenImportTest {

	/**
	 * Records each link as postcode, a space and district; a record without Area1 gives a null
	 * district, which the concatenation turns into the text "null", as in "84028 null".
	 */
	private static class Ort extends SoeOrt {
		final String name;
		final List<String> verknuepfungen = new ArrayList<>();

		Ort(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean containsSoeXOrtPostleitzahlOhneStandort(String postleitzahl, String ortsteil) {
			// Looks up the same string that createSoeXOrtPostleitzahl adds, so links made earlier
			// in the same run are found; the second "86150 Innenstadt" record therefore adds
			// nothing.
			return verknuepfungen.contains(postleitzahl + " " + ortsteil);
		}

		@Override
		public SoePostleitzahl createSoePostleitzahl(String postleitzahl) {
			// Only getName is answered; the assertions never compare postcode objects, so a fresh
			// one per call is enough.
			return new SoePostleitzahl() {
				@Override
				public String getName() {
					return postleitzahl;
				}
			};
		}

		@Override
		public SoeXOrtPostleitzahlStandort createSoeXOrtPostleitzahl(SoePostleitzahl soePostleitzahl, String ortsteil) {
			verknuepfungen.add(soePostleitzahl.getName() + " " + ortsteil);
			// The tests read only the recorded string, never the returned link.
			return null;
		}
	}

	private static class Landesteil extends SoeLandesteil {
		final String name;
		/**
		 * Kept so a test can check the code a new region gets, such as "HE" taken from the ISO2 of
		 * the Hessen records.
		 */
		final String kuerzel;
		final List<SoeOrt> orte = new ArrayList<>();

		Landesteil(String name, String kuerzel) {
			this.name = name;
			this.kuerzel = kuerzel;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public List<SoeOrt> getAllSoeOrte() {
			return orte;
		}

		@Override
		public SoeOrt createSoeOrt(String name, Double laengengrad, Double breitengrad) {
			Ort ort = new Ort(name);
			// The same list getAllSoeOrte returns, so a place created by one record is found for
			// later records of the same import.
			orte.add(ort);
			return ort;
		}
	}

	private static class Land extends SoeLand {
		final boolean unterteilt;
		final List<SoeLandesteil> landesteile = new ArrayList<>();
		final List<SoeOrt> orte = new ArrayList<>();

		Land(boolean unterteilt) {
			this.unterteilt = unterteilt;
		}

		@Override
		public String getKuerzel2() {
			// Matches the lower-case <de> element that satz writes, so the records are recognised
			// although the case differs.
			return "DE";
		}

		@Override
		public Boolean getLandUnterteilt() {
			return unterteilt;
		}

		@Override
		public List<SoeLandesteil> getAllSoeLandesteile() {
			return landesteile;
		}

		@Override
		public SoeLandesteil createSoeLandesteil(String name, String kuerzel, Double laengengrad, Double breitengrad) {
			Landesteil landesteil = new Landesteil(name, kuerzel);
			landesteile.add(landesteil);
			return landesteil;
		}

		@Override
		public List<SoeOrt> getAllSoeOrte() {
			return orte;
		}

		@Override
		public SoeOrt createSoeOrt(String name, Double laengengrad, Double breitengrad) {
			Ort ort = new Ort(name);
			orte.add(ort);
			return ort;
		}
	}

	/**
	 * Takes alternating tag and value; satz("City", "Bern", "ZIP", "3011") gives
	 * <de><City>Bern</City><ZIP>3011</ZIP></de>. An odd count fails on the missing last value.
	 */
	private static String satz(String... felder) {
		StringBuilder xml = new StringBuilder("<de>");
		for (int i = 0; i < felder.length; i += 2) {
			xml.append('<').append(felder[i]).append('>').append(felder[i + 1]).append("</").append(felder[i]).append('>');
		}
		return xml.append("</de>").toString();
	}

	private static void importiere(SoeLand land, String... saetze) throws Exception {
		// The records are joined without separators inside one postleitzahlen root element.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><postleitzahlen>" + String.join("", saetze) + "</postleitzahlen>";
		SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
				new SAXPostleitzahlenImport(land));
	}

	@Test
	void inACountryWithRegionsThePlaceIsFiledUnderItsRegionAndEachPostcodeLinkedOncePerDistrict() throws Exception {
		Land land = new Land(true);
		// Created before the import, so assertions on bayern and augsburg prove that existing
		// entries are reused and not duplicated.
		Landesteil bayern = (Landesteil) land.createSoeLandesteil("Bayern", "BY", null, null);
		Ort augsburg = (Ort) bayern.createSoeOrt("Augsburg", null, null);

		importiere(land,
				satz("ISO2", "BY", "Region1", "Bayern", "City", "Augsburg", "ZIP", "86150", "Area1", "Innenstadt"),
				satz("ISO2", "BY", "Region1", "Bayern", "City", "Augsburg", "ZIP", "86150", "Area1", "Innenstadt"),
				satz("ISO2", "BY", "Region1", "Bayern", "City", "Augsburg", "ZIP", "86150", "Area1", "Lechhausen"),
				satz("ISO2", "BY", "Region1", "Bayern", "City", "Landshut", "ZIP", "84028"),
				satz("ISO2", "HE", "Region1", "Hessen", "City", "Kassel", "ZIP", "34117", "Area1", "Mitte"),
				satz("ISO2", "HE", "Region1", "Hessen", "City", "Kassel", "ZIP", "34119"));

		// Bayern is reused and Hessen is created once, although two records name it.
		assertEquals(2, land.landesteile.size());
		// The repeated Innenstadt record adds nothing; Lechhausen adds a second link to the same
		// postcode.
		assertEquals(List.of("86150 Innenstadt", "86150 Lechhausen"), augsburg.verknuepfungen);
		assertEquals(2, bayern.orte.size());
		assertEquals(List.of("84028 null"), ((Ort) bayern.getSoeOrt("Landshut")).verknuepfungen);

		Landesteil hessen = (Landesteil) land.getSoeLandesteil("Hessen");
		assertEquals("HE", hessen.kuerzel);
		assertEquals(1, hessen.orte.size());
		assertEquals(List.of("34117 Mitte", "34119 null"), ((Ort) hessen.getSoeOrt("Kassel")).verknuepfungen);
		// With regions, no place is filed directly under the country.
		assertEquals(List.of(), land.orte);
	}

	@Test
	void inACountryWithoutRegionsThePlaceIsFiledUnderTheCountry() throws Exception {
		Land land = new Land(false);
		Ort bern = (Ort) land.createSoeOrt("Bern", null, null);

		importiere(land,
				satz("City", "Bern", "ZIP", "3011"),
				satz("City", "Thun", "ZIP", "3600", "Area1", "Zentrum"),
				satz("City", "Bern", "ZIP", "3011"),
				satz("City", "Thun", "ZIP", "3604"));

		// The two identical Bern records give a single link to the Bern created before the import.
		assertEquals(List.of("3011 null"), bern.verknuepfungen);
		assertEquals(2, land.orte.size());
		// Thun is created once, after Bern, and the second Thun record finds it.
		assertSame(land.orte.get(1), land.getSoeOrt("Thun"));
		assertEquals(List.of("3600 Zentrum", "3604 null"), ((Ort) land.getSoeOrt("Thun")).verknuepfungen);
		assertEquals(List.of(), land.landesteile);
	}
}
