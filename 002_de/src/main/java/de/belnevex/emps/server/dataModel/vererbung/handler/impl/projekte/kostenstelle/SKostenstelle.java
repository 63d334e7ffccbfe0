package de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.kostenstelle;

import de.belnevex.emps.server.dataModel.Costcentre;

import java.io.Serializable;

/**
 * Immutable snapshot of a cost centre as the value of the inheritable cost centre property.
 * Equal when it stands for the same cost centre; shows number and name.
 */
public class SKostenstelle implements Serializable {

	private static final long serialVersionUID = -8405566712139208653L;

	private final long id;
	/**
	 * The name is copied at construction, so a later rename of the cost centre doesn't show here.
	 */
	private final String name;

	public SKostenstelle(Costcentre kostenstelle) {
		this.id = kostenstelle.getId();
		this.name = kostenstelle.getName();
	}

	public long getId() {
		return id;
	}

	@Override
	public boolean equals(Object obj) {
		// Two snapshots are equal when they have the same id, even if their names differ, which
		// keeps equals consistent with hashCode.
		return obj instanceof SKostenstelle && ((SKostenstelle) obj).id == id;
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
