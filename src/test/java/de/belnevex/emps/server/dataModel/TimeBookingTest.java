/*
 * A TimeBooking that reports itself as running on a client counts its calls to executeOnServer and
 * to either local delete method. delete and removeFromSystem must each reach the server exactly
 * once and delete nothing locally.
 */
package de.belnevex.emps.server.dataModel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.util.DateUtil;

import org.junit.jupiter.api.Test;

/**
 * Deleting a time booking on a client hands the deletion to the server, once; the client deletes
 * nothing itself afterwards.
 */
class TimeBookingTest {

	/**
	 * JUnit makes a new instance per test method, so both counters start at 0 in each test.
	 */
	private int aufServer;
	private int lokalGeloescht;

	private final TimeBooking buchung = new TimeBooking() {
		@Override
		protected boolean isServer() {
			// False sends delete and removeFromSystem down the client path.
			return false;
		}

		@Override
		protected <T> T executeOnServer() {
			aufServer++;
			return null;
		}

		@Override
		public Person getPerson_2() {
			return null;
		}

		@Override
		public DateUtil getStempelzeit() {
			// A fixed stamp time, so the booking has a date to report.
			return new DateUtil(2024, 3, 4);
		}

		@Override
		protected void deleteObject() {
			lokalGeloescht++;
		}

		@Override
		public void deleteObjectNew() {
			lokalGeloescht++;
		}
	};

	@Test
	void deleteOnAClientIsDoneByTheServerOnly() {
		buchung.delete();

		assertEquals(1, aufServer);
		assertEquals(0, lokalGeloescht);
	}

	@Test
	void removeFromSystemOnAClientIsDoneByTheServerOnly() {
		buchung.removeFromSystem();

		assertEquals(1, aufServer);
		assertEquals(0, lokalGeloescht);
	}
}
