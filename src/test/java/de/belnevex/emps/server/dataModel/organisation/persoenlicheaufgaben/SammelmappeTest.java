/*
 * Checks a folder's total actual hours with one child that is not archived and has 120 minutes.
 * The outer folder overrides only getChildren, and the child overrides only its hours and archived
 * flag. The total, asked with false, must be 120 minutes.
 */
package de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.util.Duration;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The total actual hours of a folder count the hours of its children once.
 */
class SammelmappeTest {

	private final Sammelmappe kind = new Sammelmappe() {
		@Override
		public Duration getIstStunden() {
			return Duration.fromMinuten(120L);
		}

		@Override
		public boolean getArchiviert() {
			return false;
		}
	};

	private final Sammelmappe mappe = new Sammelmappe() {
		@Override
		public List<PersoenlicheAufgabeTree> getChildren() {
			return Arrays.asList(kind);
		}
	};

	@Test
	void istDurationGesamtCountsTheChildrenOnce() {
		// 240 here would mean the child's hours were added twice.
		assertEquals(120L, mappe.getIstDurationGesamt(false).getMinutenAbsolut());
	}
}
