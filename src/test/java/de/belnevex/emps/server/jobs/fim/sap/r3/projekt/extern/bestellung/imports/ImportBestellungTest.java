/*
 * Tests ImportBestellung.processRow, which turns one CSV row into a set of import entities ordered
 * by getOrder: 1 material, 2 header, 3 position, 4 assignment. The DataServer is stubbed by maps
 * the tests fill beforehand, and lookups of material, order and currency are recorded in
 * nachgeschlagen. One import instance keeps its caches across the rows of a test, which decides
 * what later rows yield. Log entries are captured as levels in protokoll to check that good rows
 * log nothing and faulty rows log once.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.imports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.importBase.base.ImportKonfiguration;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.bestellung.BestellanforderungPosition;
import de.belnevex.emps.server.dataModel.bestellung.BestellungKopf;
import de.belnevex.emps.server.dataModel.bestellung.BestellungPosition;
import de.belnevex.emps.server.dataModel.bestellung.BestellungPositionKontierung;
import de.belnevex.emps.server.dataModel.bestellung.BestellungsManagement;
import de.belnevex.emps.server.dataModel.bestellung.Material;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projektmanagement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.EntBestellungKopf;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.EntBestellungPosition;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.EntBestellungPositionKontierung;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.EntMaterial;

import org.junit.jupiter.api.Test;

/**
 * One row of the SAP order import (order number, date, supplier, buyer, currency, position,
 * project element, ..., deletion marker, material): the row yields what must change, in the order
 * material, header, position, account assignment; header and position are taken from the first row
 * of an order, so later rows only add their assignment; unchanged objects yield nothing, a changed
 * value an edit; rows of the wrong width or with the deletion marker 'L' yield nothing, rows with
 * unknown references log an error and yield only what they put into the caches before failing.
 */
class ImportBestellungTest {

	/**
	 * These maps act as the database: anything a test does not put here is unknown to the import.
	 */
	private final Map<String, Waehrung> waehrungen = new HashMap<>();
	private final Map<String, ProjektElement> projekte = new HashMap<>();
	private final Map<String, Material> materialien = new HashMap<>();
	private final Map<String, BestellungKopf> bestellungen = new HashMap<>();
	private final Map<Long, Person> personen = new HashMap<>();
	/**
	 * Lookups in call order, like "Material M-1"; project and person lookups are not recorded.
	 */
	private final List<String> nachgeschlagen = new ArrayList<>();
	/**
	 * One int per log entry, as passed to the log listener.
	 */
	private final List<Integer> protokoll = new ArrayList<>();

	private final DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
		// Lookups by material id and order number are recorded before they are answered.
		private final BestellungsManagement bestellungsManagement = new BestellungsManagement(this) {
			private static final long serialVersionUID = 1L;

			@Override
			public Material getMaterial(String kennung) {
				nachgeschlagen.add("Material " + kennung);
				return materialien.get(kennung);
			}

			@Override
			public BestellungKopf getBestellung(String nummer) {
				nachgeschlagen.add("Bestellung " + nummer);
				return bestellungen.get(nummer);
			}

			@Override
			public BestellanforderungPosition getBestellanforderungPosition(String banfNummer, int position) {
				// No row here refers to a purchase requisition, so none is ever found.
				return null;
			}
		};

		private final Projektmanagement projektmanagement = new Projektmanagement(this) {
			private static final long serialVersionUID = 1L;

			@Override
			public ProjektElement getProjektElementByProjektNummerFull(String nummer, boolean b) {
				return projekte.get(nummer);
			}
		};

		@Override
		public BestellungsManagement getBestellungsManagement() {
			return bestellungsManagement;
		}

		@Override
		public Projektmanagement getPM() {
			return projektmanagement;
		}

		@Override
		public Waehrung getWaehrungByKuerzel(String kuerzel) {
			nachgeschlagen.add("Waehrung " + kuerzel);
			return waehrungen.get(kuerzel);
		}

		@Override
		public Company getLieferant(Long nummer) {
			// The supplier column stays empty in these rows, and no supplier is ever found.
			return null;
		}

		@Override
		public Person getPerson(long personalnummer) {
			return personen.get(personalnummer);
		}
	};

	/**
	 * Shared by all processRow calls of one test, so rows see what earlier rows cached;
	 * neuerImport() gives empty caches.
	 */
	private final ImportBestellung importBestellung = neuerImport();

	/** An import run whose log entries (their levels) go to {@link #protokoll}. */
	private ImportBestellung neuerImport() {
		// The file path is never read, because rows are handed to processRow directly;
		// logPath(null) passes a null log path.
		return new ImportBestellung(new ImportKonfiguration.ImportKonfigurationBuilder(dataServer, "/nicht/gelesen/", "bestellung.csv").logPath(null).build()) {
			{
				// The instance initializer runs after the ImportBestellung constructor, so every
				// entry logged by processRow reaches protokoll.
				getLogWriter().addLogListener(protokoll::add);
			}
		};
	}

	/** Existing account assignments of a project element, by order number and position. */
	private ProjektElement projekt(long id, String nummer, Map<String, BestellungPositionKontierung> kontierungen) {
		ProjektElement projekt = new ProjektElement() {
			private static final long serialVersionUID = 1L;

			@Override
			public long getId() {
				return id;
			}

			@Override
			public BestellungPositionKontierung getBestellungPositionKontierung(String bestellNummer, int position) {
				// The key is the order number and position joined by "/", for example
				// "4500000001/10".
				return kontierungen.get(bestellNummer + "/" + position);
			}
		};
		// Registers the element under its number, so column 6 can resolve it.
		projekte.put(nummer, projekt);
		return projekt;
	}

	private Waehrung waehrung(long id, String kuerzel) {
		Waehrung waehrung = new Waehrung() {
			private static final long serialVersionUID = 1L;

			@Override
			public long getId() {
				return id;
			}
		};
		// Registers the currency under its code, so column 4 can resolve it.
		waehrungen.put(kuerzel, waehrung);
		return waehrung;
	}

	/** A row with 20 columns: order 4500000001, position 10 on P-100, 5 pieces of M-1 worth 250. */
	private static List<String> zeile(String... ersetzungen) {
		// Columns used by the tests: 0 order number, 1 date as yyyyMMdd, 3 buyer, 4 currency, 5
		// position, 6 project element, 11 value, 15 a 1/0 flag, 16 deletion marker, 17 material,
		// 19 unit.
		List<String> zeile = new ArrayList<>(Arrays.asList("4500000001", "20230315", "", "", "EUR", "10", "P-100", "", "0", "5", "5", "250.0", "",
				"", "0", "1", "", "M-1", "Schraube", "ST"));
		// Arguments come in pairs of column index and value: zeile("5", "20") sets the position to
		// 20.
		for (int i = 0; i < ersetzungen.length; i += 2) {
			zeile.set(Integer.parseInt(ersetzungen[i]), ersetzungen[i + 1]);
		}
		return zeile;
	}

	private static List<String> zeileMitSpalteMehr() {
		List<String> zeile = zeile();
		// 21 columns, one more than the import accepts.
		zeile.add("");
		return zeile;
	}

	private static List<AbstractImportEntity> sortiert(Set<AbstractImportEntity> entities) {
		// processRow returns a Set without order, so the tests sort by getOrder before comparing.
		return entities.stream().sorted(Comparator.comparingInt(AbstractImportEntity::getOrder)).collect(Collectors.toList());
	}

	@Test
	void aNewOrderRowYieldsMaterialHeaderPositionAndAssignmentToCreateInThatOrder() {
		waehrung(7, "EUR");
		ProjektElement projekt = projekt(100, "P-100", Map.of());

		// Nothing exists yet, so every entity is a creation.
		List<AbstractImportEntity> entities = sortiert(importBestellung.processRow(zeile(), 1));

		assertEquals(List.of(1, 2, 3, 4), entities.stream().map(AbstractImportEntity::getOrder).collect(Collectors.toList()));
		assertTrue(entities.stream().allMatch(AbstractImportEntity::isCreateObject));
		EntMaterial material = (EntMaterial) entities.get(0);
		EntBestellungKopf kopf = (EntBestellungKopf) entities.get(1);
		EntBestellungPosition position = (EntBestellungPosition) entities.get(2);
		EntBestellungPositionKontierung kontierung = (EntBestellungPositionKontierung) entities.get(3);
		assertEquals("ST", material.getMengeneinheit());
		// Column 1 "20230315" becomes 15 March 2023.
		assertEquals(new DateUtil(2023, 3, 15), kopf.getErstellungsDatum());
		assertEquals(7, kopf.getWaehrung().getId());
		assertSame(kopf, position.getEntBestellungKopf());
		assertSame(material, position.getEntMaterial());
		assertEquals(250.0, position.getBestellwert());
		// Column 15 holds "1", which sets the final invoice flag.
		assertTrue(position.isEndrechnungKennzeichen());
		assertSame(position, kontierung.getEntBestellungPosition());
		assertSame(projekt, kontierung.getProjektElement());
		assertEquals(List.of(), protokoll);
	}

	@Test
	void headerAndPositionComeFromTheFirstRowOfAnOrderLaterRowsOnlyAddTheirAssignment() {
		waehrung(7, "EUR");
		projekt(100, "P-100", Map.of());
		projekt(200, "P-200", Map.of());
		// The first row fills the caches; clearing the recorded lookups leaves only those of later
		// rows.
		importBestellung.processRow(zeile(), 1);
		nachgeschlagen.clear();

		// same order and position on another project: its other header values are not even read
		Set<AbstractImportEntity> zweiteKontierung = importBestellung.processRow(zeile("6", "P-200", "4", "USD", "11", "999.0"), 2);
		// Position 20 is new, so a position and an assignment are yielded, but no header.
		Set<AbstractImportEntity> zweitePosition = importBestellung.processRow(zeile("5", "20"), 3);
		// A new order needs a header lookup and a currency lookup; material M-1 is already cached,
		// so it yields no entity and no lookup.
		Set<AbstractImportEntity> andereBestellung = importBestellung.processRow(zeile("0", "4500000002"), 4);

		assertEquals(List.of(4), sortiert(zweiteKontierung).stream().map(AbstractImportEntity::getOrder).collect(Collectors.toList()));
		assertEquals(List.of(3, 4), sortiert(zweitePosition).stream().map(AbstractImportEntity::getOrder).collect(Collectors.toList()));
		assertEquals(List.of(2, 3, 4), sortiert(andereBestellung).stream().map(AbstractImportEntity::getOrder).collect(Collectors.toList()));
		assertEquals(List.of("Bestellung 4500000002", "Waehrung EUR"), nachgeschlagen);
		assertEquals(List.of(), protokoll);
	}

	@Test
	void existingUnchangedObjectsYieldNothingAndAChangedValueAnEdit() {
		Waehrung eur = waehrung(7, "EUR");
		Material schraube = new Material() {
			private static final long serialVersionUID = 1L;

			@Override
			public long getId() {
				return 31;
			}

			@Override
			public String getMaterialKennung() {
				return "M-1";
			}

			@Override
			public String getKurztext() {
				return "";
			}

			@Override
			public String getMengeneinheit() {
				return "ST";
			}
		};
		// Existing material whose identifier and unit match the row.
		materialien.put("M-1", schraube);
		BestellungPosition position = new BestellungPosition() {
			private static final long serialVersionUID = 1L;

			@Override
			public long getId() {
				return 51;
			}

			@Override
			public BestellanforderungPosition getBestellanforderungPosition() {
				return null;
			}

			@Override
			public Material getMaterial() {
				return schraube;
			}

			@Override
			public String getMaterialKurztext() {
				return "Schraube";
			}

			@Override
			public double getBestellwert() {
				return 250.0;
			}

			@Override
			public double getMenge() {
				return 5;
			}

			@Override
			public String getAuftragsbestaetigungKennung() {
				return "";
			}

			@Override
			public DateUtil getBestaetigtesLieferdatum() {
				return null;
			}

			@Override
			public boolean getEndlieferungKennzeichen() {
				return false;
			}

			@Override
			public boolean getEndrechnungKennzeichen() {
				return true;
			}
		};
		bestellungen.put("4500000001", new BestellungKopf() {
			private static final long serialVersionUID = 1L;

			@Override
			public long getId() {
				return 41;
			}

			@Override
			public DateUtil getErstellungsDatum() {
				return new DateUtil(2023, 3, 15);
			}

			@Override
			public Company getLieferant() {
				return null;
			}

			@Override
			public Person getEinkaeufer() {
				return null;
			}

			@Override
			public Waehrung getWaehrung() {
				return eur;
			}

			@Override
			public BestellungPosition getPosition(int nummer) {
				// Only position 10 exists on this order.
				return nummer == 10 ? position : null;
			}
		});
		BestellungPositionKontierung fuenfStueck = new BestellungPositionKontierung() {
			private static final long serialVersionUID = 1L;

			@Override
			public long getId() {
				return 61;
			}

			@Override
			public double getMenge() {
				return 5;
			}
		};
		// An existing assignment of 5 pieces for order 4500000001, position 10 on P-100.
		projekt(100, "P-100", Map.of("4500000001/10", fuenfStueck));

		Set<AbstractImportEntity> unveraendert = importBestellung.processRow(zeile(), 1);
		// A fresh import, so the caches of the first run do not hide the stored objects; value
		// 260.0 and column 10 set to 6 differ from the stored 250.0 and 5.
		List<AbstractImportEntity> geaendert = sortiert(neuerImport().processRow(zeile("11", "260.0", "10", "6"), 1));

		// Every stored object matches the row, so nothing is yielded at all.
		assertEquals(Set.of(), unveraendert);
		// Only position and assignment change; material and header still match.
		assertEquals(List.of(3, 4), geaendert.stream().map(AbstractImportEntity::getOrder).collect(Collectors.toList()));
		assertTrue(geaendert.stream().allMatch(AbstractImportEntity::isEditObject));
		// The edit points to the stored position with id 51.
		assertSame(position, ((EntBestellungPosition) geaendert.get(0)).getPersitentBestellungPosition());
		assertEquals(List.of(), protokoll);
	}

	@Test
	void faultyRowsYieldOnlyWhatTheyCachedAndLogAnErrorDeletedRowsAreSkippedSilently() {
		waehrung(7, "EUR");
		projekt(100, "P-100", Map.of());

		// A lowercase "l" counts as the deletion marker too; the row is skipped before any lookup
		// and without a log entry.
		Set<AbstractImportEntity> geloescht = importBestellung.processRow(zeile("16", "l"), 1);
		assertEquals(Set.of(), geloescht);
		assertEquals(List.of(), nachgeschlagen);
		assertEquals(List.of(), protokoll);

		List<List<String>> fehlerhaft = List.of(
				zeileMitSpalteMehr(), // a column too many
				zeile("4", "XYZ"), // unknown currency
				zeile("0", "4500000003", "3", "4711"), // buyer without person
				zeile("0", "4500000004", "1", "2023-3-15"), // date not yyyyMMdd
				zeile("0", "4500000005", "6", "P-999"), // unknown project element
				zeile("0", "4500000006", "15", "vielleicht")); // flag neither 1 nor 0
		// what a row cached before it failed is still returned: material, header, position
		List<List<Integer>> erwartet = List.of(List.of(), List.of(1), List.of(), List.of(), List.of(2, 3), List.of(2));
		for (int i = 0; i < fehlerhaft.size(); i++) {
			List<String> zeile = fehlerhaft.get(i);
			// Cleared per row, so each row must log exactly one entry of its own.
			protokoll.clear();
			assertEquals(erwartet.get(i), sortiert(importBestellung.processRow(zeile, 2)).stream().map(AbstractImportEntity::getOrder)
					.collect(Collectors.toList()), zeile.toString());
			// Each faulty row logs exactly one entry, of level 2.
			assertEquals(List.of(2), protokoll, zeile.toString());
		}
	}
}
