package de.belnevex.emps.server.dataModel.projekte.plankosten.helper;

import de.belnevex.emps.server.dataModel.Person;

import java.io.Serializable;

/**
 * Immutable snapshot of a person for the plan cost editor. Equal when it stands for the same
 * person.
 */
public class SPerson implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long id;
	private final String name;

	public SPerson(Person person) {
		this.id = person.getId();
		this.name = person.getName();
	}

	public long getId() {
		return id;
	}

	@Override
	public boolean equals(Object obj) {
		// Equal by id only, so an older snapshot equals a newer one of the same person. hashCode
		// agrees.
		return obj instanceof SPerson && ((SPerson) obj).id == id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(id);
	}

	@Override
	public String toString() {
		return name;
	}
}
