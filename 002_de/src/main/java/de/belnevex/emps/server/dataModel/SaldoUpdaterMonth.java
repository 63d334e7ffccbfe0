/*
 * Runnable that recalculates a person's balance (Saldo) after a time booking changes. A static map
 * is shared by all instances and holds, per person, the earliest affected date. Each constructor
 * merges its date into that map. run removes the date and, on the server, recalculates from it.
 * When several updaters for the same person run, the first one consumes the date and the later
 * ones find nothing to recalculate. equals and hashCode ignore the date, so updaters for the same
 * data server, server flag and person compare equal.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;

import java.util.HashMap;
import java.util.Map;

class SaldoUpdaterMonth implements Runnable {
	private final Person person;
	private final boolean isServer;
	private final DataServer dataServer;
	/**
	 * Shared by all instances and threads. It is only read or changed through the two synchronized
	 * static methods below.
	 */
	private static Map<Person, DateUtil> earliestStempelzeit = new HashMap<Person, DateUtil>();
	private final ThreadContext threadContext;

	public SaldoUpdaterMonth(DataServer dataServer, boolean isServer, Person person, DateUtil stempelzeit) {
		// The context of the creating thread is captured so run can install it on the thread that
		// executes it.
		this.threadContext = dataServer.getThreadContext();
		this.dataServer = dataServer;
		this.isServer = isServer;
		this.person = person;

		// Diesen Monat überarbeiten
		updateEarliestStempelzeitForPerson(person, stempelzeit.getOnlyDate());
	}

	private static synchronized void updateEarliestStempelzeitForPerson(Person p, DateUtil stempelzeit) {
		// Keeps the earlier of the stored and the new date. For example, a stored 10th and a new
		// 5th leave the 5th.
		earliestStempelzeit.put(p, DateUtil.min(earliestStempelzeit.get(p), stempelzeit));
	}

	private static synchronized DateUtil removeEarliestStempelzeitForPerson(Person p) {
		return earliestStempelzeit.remove(p);
	}

	@Override
	public void run() {
		dataServer.setThreadContext(threadContext);

		// This reset happens on every run, whether or not this is the server.
		person.resetNochZuVerbuchen();

		if (isServer) {
			// Removing the entry means only one updater recalculates a given date range. An
			// updater that finds null skips the recalculation.
			DateUtil stempelzeit = removeEarliestStempelzeitForPerson(person);
			// Neu überrechnen
			if (stempelzeit != null) {
				String string = new OnlineTranslator(dataServer, dataServer.getSystemSprache())
						.translate("Zeitbuchung geändert");
				// The balance is recalculated from the earliest date, with the translated reason
				// "Zeitbuchung geändert".
				person.updateSaldo(stempelzeit, string, stempelzeit);
			}
		}
		// The borrowed context is cleared once the work is done.
		dataServer.setThreadContext(null);
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals. The date and the thread context are left out.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((dataServer == null) ? 0 : dataServer.hashCode());
		result = prime * result + (isServer ? 1231 : 1237);
		result = prime * result + ((person == null) ? 0 : person.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SaldoUpdaterMonth other = (SaldoUpdaterMonth) obj;
		if (dataServer == null) {
			if (other.dataServer != null)
				return false;
		}
		else if (!dataServer.equals(other.dataServer))
			return false;
		if (isServer != other.isServer)
			return false;
		if (person == null) {
			if (other.person != null)
				return false;
		}
		else if (!person.equals(other.person))
			return false;
		return true;
	}
}
