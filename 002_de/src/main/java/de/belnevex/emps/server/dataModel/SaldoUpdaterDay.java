package de.belnevex.emps.server.dataModel;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.concurrent.NotificationDispatcher;

import java.util.Objects;

/**
 * Queued when a time booking of a person changes: hands the changed day on to the recalculation
 * of the person's balance ({@link SaldoUpdaterMonth}) on the same executor, where the changes of
 * one person are merged and the balance is recomputed from the earliest changed day.
 */
class SaldoUpdaterDay implements Runnable {

	private final boolean isServer;
	private final Person person;
	private final DateUtil tag;
	private final NotificationDispatcher executor;

	public SaldoUpdaterDay(boolean isServer, Person person, DateUtil stempelzeit, NotificationDispatcher executor) {
		this.isServer = isServer;
		this.person = person;
		// Cut to the date so that bookings at different times of one day give equal tasks.
		this.tag = stempelzeit == null ? null : stempelzeit.getOnlyDate();
		this.executor = executor;
	}

	@Override
	public void run() {
		// Without a day, or for a deleted person, no balance is recomputed; the person is only
		// reset.
		if (tag == null || person.isDeleted()) {
			person.resetNochZuVerbuchen();
			return;
		}
		// The month recalculation runs as its own task on the same executor, not inside this one.
		executor.submit(new SaldoUpdaterMonth(person.getDataServer(), isServer, person, tag));
	}

	/**
	 * Changes of the same person on the same day count as one.
	 */
	@Override
	public int hashCode() {
		// Must use the same fields as equals, or equal tasks would hash apart.
		return Objects.hash(isServer, person, tag);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		SaldoUpdaterDay other = (SaldoUpdaterDay) obj;
		return isServer == other.isServer && Objects.equals(person, other.person) && Objects.equals(tag, other.tag);
	}
}
