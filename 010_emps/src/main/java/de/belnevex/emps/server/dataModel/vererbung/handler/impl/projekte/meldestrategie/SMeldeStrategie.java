package de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.meldestrategie;

import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;

import java.io.Serializable;

/**
 * Immutable snapshot of a message strategy as the value of the inheritable strategy property.
 * Equal when it stands for the same strategy; shows its name.
 */
public class SMeldeStrategie implements Serializable {

	private static final long serialVersionUID = 4718265730916274031L;

	private final long id;
	private final String name;

	public SMeldeStrategie(MeldeStrategie meldeStrategie) {
		// Id and name are read once. A later rename of the strategy does not show here.
		this.id = meldeStrategie.getId();
		this.name = meldeStrategie.getName();
	}

	public long getId() {
		return id;
	}

	@Override
	public boolean equals(Object obj) {
		// Only the id is compared. The name serves only for display.
		return obj instanceof SMeldeStrategie && ((SMeldeStrategie) obj).id == id;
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
