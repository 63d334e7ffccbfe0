package de.belnevex.emps.rsm.gui.selection;

import de.belnevex.base.util.Duration;

/**
 * One row of the details on time not booked: the person and the hours not booked.
 */
class MoreInfoEntryNichtGebucht {

	private final String person;
	/**
	 * Both fields are final, so a row never changes after creation.
	 */
	private final Duration ist;

	public MoreInfoEntryNichtGebucht(String person, Duration ist) {
		this.person = person;
		this.ist = ist;
	}

	public String getPerson() {
		return person;
	}

	public Duration getIst() {
		return ist;
	}
}
