/*
 * Feeds two goods receipt rows with the same receipt number straight into
 * ImportWareneingang.processRow. The DataServer's BestellungsManagement is overridden so that no
 * goods receipt exists yet and only order 4500000001, position 10, resolves to a known position.
 * The first row names an order that does not resolve and the second one that does. The entities
 * both calls return are collected and split by type. The test expects one header in all and one
 * position that refers to that same header object, so the header must come into being with the
 * first row even though that row's order position is unknown.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.imports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.importBase.base.ImportKonfiguration;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.bestellung.BestellungPosition;
import de.belnevex.emps.server.dataModel.bestellung.BestellungsManagement;
import de.belnevex.emps.server.dataModel.bestellung.WareneingangKopf;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.EntWareneingangKopf;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.EntWareneingangPosition;

import org.junit.jupiter.api.Test;

/**
 * Rows of the SAP goods receipt import (number, date, movement type, position, quantity, order
 * number, order position): the header of a new goods receipt is created once, with its first row.
 */
class ImportWareneingangTest {

	private final BestellungPosition bekanntePosition = new BestellungPosition() {
		private static final long serialVersionUID = 1L;

		@Override
		public long getId() {
			return 51;
		}
	};

	private final DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
		private final BestellungsManagement bestellungsManagement = new BestellungsManagement(this) {
			private static final long serialVersionUID = 1L;

			@Override
			public WareneingangKopf getWareneingang(String nummer) {
				return null;
			}

			@Override
			public BestellungPosition getBestellungPosition(String bestellNummer, int position) {
				// Row 1 asks for order 4500009999, position 10, and gets null; row 2 asks for
				// 4500000001, position 10, and gets bekanntePosition.
				return "4500000001".equals(bestellNummer) && position == 10 ? bekanntePosition : null;
			}
		};

		@Override
		public BestellungsManagement getBestellungsManagement() {
			return bestellungsManagement;
		}
	};

	private final ImportWareneingang importWareneingang = new ImportWareneingang(
			new ImportKonfiguration.ImportKonfigurationBuilder(dataServer, "/nicht/gelesen/", "wareneingang.csv").logPath(null).build());

	private static List<String> zeile(String position, String bestellNummer) {
		// Seven columns in the order the class comment lists. Only the receipt position and the
		// order number vary, so both rows share receipt number 5000000001 and order position 10.
		return Arrays.asList("5000000001", "20230320", "101", position, "5", bestellNummer, "10");
	}

	@Test
	void theHeaderOfANewGoodsReceiptIsCreatedEvenIfItsFirstRowNamesAnUnknownOrderPosition() {
		List<AbstractImportEntity> entities = new ArrayList<>();
		entities.addAll(importWareneingang.processRow(zeile("1", "4500009999"), 1));
		entities.addAll(importWareneingang.processRow(zeile("2", "4500000001"), 2));

		List<EntWareneingangKopf> koepfe = entities.stream().filter(e -> e instanceof EntWareneingangKopf)
				.map(e -> (EntWareneingangKopf) e).collect(Collectors.toList());
		List<EntWareneingangPosition> positionen = entities.stream().filter(e -> e instanceof EntWareneingangPosition)
				.map(e -> (EntWareneingangPosition) e).collect(Collectors.toList());
		assertEquals(1, koepfe.size());
		assertEquals(1, positionen.size());
		// Identity, not equality: a header built anew for the second row would fail here.
		assertSame(koepfe.get(0), positionen.get(0).getEntWareneingangKopf());
	}
}
