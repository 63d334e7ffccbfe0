package de.belnevex.emps.server.dataModel.projekte.plankosten.helper;

import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;

import java.io.Serializable;

/**
 * Immutable snapshot of an activity type with cost centre (XLeistungsartKostenstelle) for the plan
 * cost editor. Equal when it stands for the same assignment.
 */
public class SXLeistungsartKostenstelle implements Serializable {

	private static final long serialVersionUID = -7290154816437259024L;

	private final long id;
	private final String name;

	public SXLeistungsartKostenstelle(XLeistungsartKostenstelle xLeistungsartKostenstelle) {
		this.id = xLeistungsartKostenstelle.getId();
		this.name = xLeistungsartKostenstelle.getName();
	}

	public long getId() {
		return id;
	}

	@Override
	public boolean equals(Object obj) {
		// Equal by id only. The name is not compared, so snapshots taken before and after a rename
		// are equal. hashCode uses the same id.
		return obj instanceof SXLeistungsartKostenstelle && ((SXLeistungsartKostenstelle) obj).id == id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(id);
	}

	@Override
	public String toString() {
		// Shows the name captured at construction.
		return name;
	}
}
