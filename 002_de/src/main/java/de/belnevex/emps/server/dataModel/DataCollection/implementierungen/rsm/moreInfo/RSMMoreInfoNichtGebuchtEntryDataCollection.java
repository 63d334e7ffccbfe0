package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Person;

import java.io.Serializable;

/**
 * One row of the RSM "more info" view of hours not yet booked: the person's name and the hours it
 * still has to book in the shown period.
 */
public class RSMMoreInfoNichtGebuchtEntryDataCollection implements Serializable {

	/**
	 * Fixed at 1. Changing the fields without raising it lets old and new serialized forms be read
	 * as one another.
	 */
	private static final long serialVersionUID = 1L;

	private final String person;
	private final Duration nichtGebucht;

	public RSMMoreInfoNichtGebuchtEntryDataCollection(Person person, Duration nichtGebucht) {
		// Only the name is kept, not the Person, so the row serializes on its own. A null person
		// throws a NullPointerException here.
		this.person = person.getName();
		// Kept as given, null included.
		this.nichtGebucht = nichtGebucht;
	}

	public String getPerson() {
		return person;
	}

	public Duration getNichtGebucht() {
		return nichtGebucht;
	}
}
