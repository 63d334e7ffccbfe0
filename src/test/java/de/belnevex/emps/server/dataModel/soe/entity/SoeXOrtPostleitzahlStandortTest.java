/*
 * Builds two in-memory rows that add themselves to zeilen, and removes the first through
 * removeFromSystem. Each row has no site and no postcode, and reports all current rows as those
 * with its town, postcode and district. Deleting a row records its id and takes the row out of
 * zeilen.
 */
package de.belnevex.emps.server.dataModel.soe.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Removing a town-postcode row without a site also removes the other rows with the same town,
 * postcode and district, each once.
 */
class SoeXOrtPostleitzahlStandortTest {

	private final List<SoeXOrtPostleitzahlStandort> zeilen = new ArrayList<>();
	private final List<Long> geloescht = new ArrayList<>();

	private class Zeile extends SoeXOrtPostleitzahlStandort {
		private final long id;

		Zeile(long id) {
			this.id = id;
			zeilen.add(this);
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		protected boolean isServer() {
			return true;
		}

		@Override
		public SoeStandort getSoeStandort() {
			return null;
		}

		@Override
		public SoePostleitzahl getSoePostleitzahl() {
			return null;
		}

		@Override
		public List<SoeXOrtPostleitzahlStandort> getAllSoeXOrtPostleitzahlStandortMitOrtPostleitzahlOrtsteil() {
			// A copy, so deleting rows while a caller walks the result doesn't change the list
			// being walked.
			return new ArrayList<>(zeilen);
		}

		@Override
		protected void deleteObject() {
			geloescht.add(id);
			zeilen.remove(this);
		}

		@Override
		public void deleteObjectNew() {
			deleteObject();
		}
	}

	@Test
	void twoRowsWithoutASiteAreBothRemoved() {
		Zeile erste = new Zeile(1);
		new Zeile(2);

		erste.removeFromSystem();

		// Row 2 is deleted before row 1, and each id appears once.
		assertEquals(List.of(2L, 1L), geloescht);
	}
}
