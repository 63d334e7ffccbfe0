/*
 * Both Anwendung instances return the same applicant and the same posting. The posting's only
 * procedure returns the verknuepfungen list, and verknuepfe adds links to it whose
 * removeFromSystem records the link in entfernt instead of deleting anything. Removing the first
 * application must therefore reach exactly one link, through the posting and its procedure, by
 * comparing each link's application.
 */
package de.belnevex.emps.server.dataModel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

import org.junit.jupiter.api.Test;

/**
 * Deleting an application (Bewerbung) on the server removes the links of this application to the
 * selection procedures of its posting; the links of another application that the same person made
 * to the same posting stay. The posting, its procedure and the links are held in lists here.
 */
class BewerbungTest {

	/**
	 * The one person behind both applications, so the person alone cannot tell their links apart.
	 */
	private final Person bewerber = new Person();
	private final List<XAuswahlVerfahrenBewerbung> verknuepfungen = new ArrayList<>();
	/**
	 * Holds every link removed, so the test can check both how many and which.
	 */
	private final List<XAuswahlVerfahrenBewerbung> entfernt = new ArrayList<>();

	private final AuswahlVerfahren verfahren = new AuswahlVerfahren() {
		@Override
		public List<XAuswahlVerfahrenBewerbung> getXAuswahlVerfahrenPerson() {
			return verknuepfungen;
		}
	};

	private final Stellenausschreibung stelle = new Stellenausschreibung() {
		@Override
		public List<AuswahlVerfahren> getAuswahlVerfahren() {
			return Collections.singletonList(verfahren);
		}
	};

	/** An application of the one applicant to the one posting; deleting it deletes nothing else. */
	private class Anwendung extends Bewerbung {
		@Override
		protected boolean isServer() {
			return true;
		}

		@Override
		public Person getPerson_2() {
			return bewerber;
		}

		@Override
		public Stellenausschreibung getStellenausschreibung() {
			return stelle;
		}

		@Override
		public List<BewerbungsBewertung> getBewerbungsBewertung() {
			return Collections.emptyList();
		}

		@Override
		public List<IFreieTexte> getFreieTexte() {
			return Collections.emptyList();
		}

		/**
		 * Left empty so that removing the application does not reach a database.
		 */
		@Override
		protected void deleteObject() {
		}
	}

	private XAuswahlVerfahrenBewerbung verknuepfe(Bewerbung bewerbung) {
		XAuswahlVerfahrenBewerbung x = new XAuswahlVerfahrenBewerbung() {
			@Override
			public Bewerbung getBewerbung() {
				return bewerbung;
			}

			@Override
			public void removeFromSystem() {
				// Records the removal instead of deleting.
				entfernt.add(this);
			}
		};
		verknuepfungen.add(x);
		return x;
	}

	@Test
	void deletingAnApplicationKeepsTheLinksOfTheSamePersonsOtherApplication() {
		Bewerbung erste = new Anwendung();
		Bewerbung zweite = new Anwendung();
		XAuswahlVerfahrenBewerbung ersteVerknuepfung = verknuepfe(erste);
		verknuepfe(zweite);

		erste.removeFromSystem();

		// A size of 1 shows that the second application's link was not removed as well.
		assertEquals(1, entfernt.size());
		assertTrue(entfernt.contains(ersteVerknuepfung));
	}
}
