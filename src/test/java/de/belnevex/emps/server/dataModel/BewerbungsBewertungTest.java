package de.belnevex.emps.server.dataModel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import de.belnevex.emps.server.base.PersistentEMPSObject;

import org.junit.jupiter.api.Test;

/**
 * The overall mark of an application rating (BewerbungsBewertung) that the applicant management
 * (BWM) shows below the marks per qualification: the mean of the marks given, where a
 * qualification rated "no rating" (the points entry with the Java constant NO_RATING) counts
 * neither to the sum nor to the number; without any mark given there is no overall mark. The
 * rating's entries are held in a list.
 */
class BewerbungsBewertungTest {

	private final BewerbungsBewertungsPunkte keineBewertung = punkte(null);
	private final List<XBBBS> eintraege = new ArrayList<>();

	private final BewerbungsBewertung bewertung = new BewerbungsBewertung() {
		@Override
		public List<XBBBS> getXBBBS() {
			return eintraege;
		}

		@Override
		public <T extends PersistentEMPSObject> T getObjectsByJavaConstant(Class<T> type, int javaConstant) {
			// The no-rating entry is looked up by its Java constant, and nothing else may be asked
			// for.
			assertEquals(BewerbungsBewertungsPunkte.NO_RATING, javaConstant);
			return type.cast(keineBewertung);
		}
	};

	private static BewerbungsBewertungsPunkte punkte(Integer note) {
		return new BewerbungsBewertungsPunkte() {
			@Override
			public Integer getNote() {
				return note;
			}
		};
	}

	private void bewerte(BewerbungsBewertungsPunkte punkte) {
		eintraege.add(new XBBBS() {
			@Override
			public BewerbungsBewertungsPunkte getBewerbungsBewertungPunkte() {
				return punkte;
			}
		});
	}

	@Test
	void theOverallMarkIsTheMeanOfTheMarksGivenLeavingOutNoRating() {
		assertNull(bewertung.getDurchschnitt());

		bewerte(keineBewertung);
		// With only no-rating entries there is nothing to average, so the result stays null and
		// not 0.
		assertNull(bewertung.getDurchschnitt());

		bewerte(punkte(2));
		bewerte(punkte(5));
		assertEquals(3.5, bewertung.getDurchschnitt());

		bewerte(keineBewertung);
		bewerte(punkte(1));
		// Zero counts as a mark given, so the mean is (2 + 5 + 1 + 0) / 4 = 2.0, with both
		// no-rating entries left out.
		bewerte(punkte(0));
		assertEquals(2.0, bewertung.getDurchschnitt());
	}
}
