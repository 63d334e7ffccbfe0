package de.belnevex.emps.server.dataModel.organisation.serializable;

import de.belnevex.adm_base.bean.IPerson3;
import de.belnevex.emps.server.dataModel.Person;

import java.io.Serializable;

/**
 * Serializable snapshot of a person's identity (id, names, personnel number, FLM flag), taken once in the
 * constructor, so that it can be sent to the client without the live object. Two snapshots are
 * equal when they stand for the same person.
 */
public class PersonSerializable implements IPerson3, Serializable {
	private static final long serialVersionUID = 1L;

	private final long id;
	private final String name;
	private final String firstname;
	private final String surname;
	private final String nameaffix;
	private final String personelnumber;
	private final boolean flm;

	public PersonSerializable(Person person) {
		this.id = person.getId();
		this.name = person.getName();
		this.firstname = person.getFirstname();
		this.surname = person.getSurname();
		this.nameaffix = person.getNameaffix();
		this.personelnumber = person.getPersonelnumber();
		// False when the person has no current work contract. The value is fixed at construction
		// and is not updated later.
		this.flm = person.getCurrentWorkcontract() != null && person.getCurrentWorkcontract().isFLM();
	}

	public long getId() {
		return id;
	}

	/**
	 * "surname, firstname nameaffix", as Person.getName gives it.
	 */
	public String getName() {
		return name;
	}

	public String getFirstname() {
		return firstname;
	}

	public String getSurname() {
		return surname;
	}

	public String getNameaffix() {
		return nameaffix;
	}

	public String getPersonelnumber() {
		return personelnumber;
	}

	/**
	 * Whether the person's work contract current at the time of the snapshot is an FLM contract.
	 */
	public boolean isFLM() {
		return flm;
	}

	@Override
	public int hashCode() {
		// Hash and equality use only the id, so snapshots of one person taken at different times
		// are equal even when the names differ.
		return Long.hashCode(id);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Compares exact classes, so an instance of a subclass is never equal to a
		// PersonSerializable.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		return id == ((PersonSerializable) obj).id;
	}

	@Override
	public String toString() {
		// Shows the full name, which is null if the person had none.
		return name;
	}
}
