package de.belnevex.emps.server.dataModel.projekte.plankosten.helper;

import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.io.Serializable;

/**
 * Immutable snapshot of a KontoElement for the plan cost editor, taken at construction. Equal when
 * it stands for the same account.
 */
public class SKontoElement implements Serializable {

	private static final long serialVersionUID = 2178635409816402137L;

	private final long id;
	private final String nummerUndName;
	private final String nummer;
	private final String name;
	private final String iconKey;
	private final boolean stundentraeger;

	public SKontoElement(KontoElement kontoElement) {
		this.id = kontoElement.getId();
		this.nummerUndName = kontoElement.getNummerUndName();
		this.nummer = kontoElement.getNummer();
		this.name = kontoElement.getName();
		this.iconKey = kontoElement.getIconKey();
		this.stundentraeger = kontoElement.getIsStundentraeger();
	}

	public long getId() {
		return id;
	}

	public String getNummer() {
		return nummer;
	}

	public String getName() {
		return name;
	}

	public String getIconKey() {
		return iconKey;
	}

	/** True for an account that carries hours. */
	public boolean isStundentraeger() {
		return stundentraeger;
	}

	@Override
	public boolean equals(Object obj) {
		// Equality uses only the id. Two snapshots of the same account are equal even if the name
		// or number changed between them. hashCode uses the same id.
		return obj instanceof SKontoElement && ((SKontoElement) obj).id == id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(id);
	}

	@Override
	public String toString() {
		// The number and name taken at construction are what a list or combo box shows.
		return nummerUndName;
	}
}
