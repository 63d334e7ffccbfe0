/*
 * Key combining a person with a start and an end date, all fixed at construction. equals and
 * hashCode cover all three fields, so keys built from equal values find the same entry in
 * hash-based maps and sets.
 */
package de.belnevex.emps.base.ui.dialog.qapaufloesendialog;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Objects;

/**
 * Key of a person's computed workload over a period: equal person and equal start and end give the
 * same key.
 */
public class PersonenAuslastungKey {

	private final Person person;

	private final DateUtil dateStart;

	private final DateUtil dateEnde;

	public PersonenAuslastungKey(Person person, DateUtil dateStart, DateUtil dateEnde) {
		this.person = person;
		this.dateStart = dateStart;
		this.dateEnde = dateEnde;
	}

	public Person getPerson() {
		return person;
	}

	public DateUtil getDateStart() {
		return dateStart;
	}

	public DateUtil getDateEnde() {
		return dateEnde;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// instanceof accepts subclasses and yields false for null.
		if (!(obj instanceof PersonenAuslastungKey)) {
			return false;
		}
		final PersonenAuslastungKey other = (PersonenAuslastungKey) obj;
		// Objects.equals allows any field to be null; two keys with null in the same fields and
		// equal other fields are equal.
		return Objects.equals(person, other.person) && Objects.equals(dateStart, other.dateStart)
				&& Objects.equals(dateEnde, other.dateEnde);
	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields equals compares, so equal keys always have equal hash codes.
		return Objects.hash(person, dateStart, dateEnde);
	}
}
