package de.belnevex.emps.server.dataModel.organisation.suche;

import de.belnevex.emps.server.dataModel.Company;

import java.util.List;

/**
 * Which companies a company search finds: those of the given company types.
 */
public class SucheFirmaKonfig extends AbstractSucheKonfig {

	private static final long serialVersionUID = -2305718429301733296L;

	private List<Company.TYP> typen;

	public SucheFirmaKonfig(List<Company.TYP> typen) {
		// The constructor fires no change. The list is kept as given, not copied.
		this.typen = typen;
	}

	public List<Company.TYP> getTypen() {
		return typen;
	}

	public void setTypen(List<Company.TYP> typen) {
		this.typen = typen;
		// Fires even when the list is the same as before.
		fireChanged();
	}
}
