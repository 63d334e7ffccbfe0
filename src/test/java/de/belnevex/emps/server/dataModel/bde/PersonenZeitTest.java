/*
 * The PersonenZeit subclass keeps start, end and order id in the test's own fields, so the test
 * reads back what updateAndValidateData stored. The order passed is a tool project element with id
 * 7, and the first argument is null in every call.
 */
package de.belnevex.emps.server.dataModel.bde;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;

import org.junit.jupiter.api.Test;

/**
 * Saving a person's time recorded at a BDE terminal from the edit dialog (updateAndValidateData):
 * the dialog always passes the order chosen as state, a tool project element, together with start
 * and end; valid values are taken over, also for a record still open, whose end is not yet
 * recorded.
 */
class PersonenZeitTest {

	/**
	 * 8 x 60 minutes after the DateUtil of 4 March 2024; ENDE lies 4 x 60 minutes after that.
	 */
	private static final DateUtil START = new DateUtil(2024, 3, 4).addMinute(8 * 60);
	private static final DateUtil ENDE = START.addMinute(4 * 60);

	private DateUtil start = START;
	private DateUtil ende = ENDE;
	/**
	 * Stays null until setAuftrag is called, so a value here shows the order was taken over.
	 */
	private Long auftragId;

	private final PersonenZeit zeit = new PersonenZeit() {
		@Override
		public DateUtil getStart() {
			return start;
		}

		@Override
		public DateUtil getEnde() {
			return ende;
		}

		@Override
		public void setStart(Date neu) {
			// Each setter wraps the incoming Date in a new DateUtil.
			start = new DateUtil(neu);
		}

		@Override
		public void setEnde(Date neu) {
			ende = new DateUtil(neu);
		}

		@Override
		public void setAuftrag(long id) {
			auftragId = id;
		}
	};

	private final WerkzeugProjektelement auftrag = new WerkzeugProjektelement() {
		@Override
		public long getId() {
			return 7;
		}
	};

	@Test
	void orderWithValidTimesIsSaved() {
		DateUtil spaeteresEnde = ENDE.addMinute(30);

		// Valid times with an end 30 minutes later return true.
		assertTrue(zeit.updateAndValidateData(null, auftrag, START, spaeteresEnde));
		// The order's id 7 was passed to setAuftrag.
		assertEquals(7L, auftragId);
		assertEquals(spaeteresEnde, ende);
	}

	@Test
	void openRecordTakesANewStart() {
		// An open record, whose end is not yet recorded.
		ende = null;
		DateUtil frueherStart = START.addMinute(-15);

		// The end stays null, and the earlier start is still accepted.
		assertTrue(zeit.updateAndValidateData(null, auftrag, frueherStart, null));
		assertEquals(frueherStart, start);
	}
}
