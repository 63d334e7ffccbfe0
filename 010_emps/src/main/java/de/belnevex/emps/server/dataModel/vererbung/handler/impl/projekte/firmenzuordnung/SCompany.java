package de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.firmenzuordnung;

import de.belnevex.emps.server.dataModel.Company;

import java.io.Serializable;

/**
 * Immutable snapshot of a company as an element of the inheritable company assignment. Equal
 * when it stands for the same company.
 */
public class SCompany implements Serializable {

	private static final long serialVersionUID = 5539706817356210248L;

	private final long id;
	private final String name;

	public SCompany(Company company) {
		// Id and name are read once. A later rename of the company does not show here.
		this.id = company.getId();
		this.name = company.getName();
	}

	/** A copy, so that an edited list does not share its elements with the stored value. */
	public SCompany(SCompany sCompany) {
		this.id = sCompany.id;
		this.name = sCompany.name;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		// Only the id is compared, so copies with a stale name are still equal.
		return obj instanceof SCompany && ((SCompany) obj).id == id;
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
