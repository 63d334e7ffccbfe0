package de.belnevex.emps.server.dataModel.projekte.models.nichtUebertragen;

import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

/**
 * One row of the hours booked but not yet transferred to the ERP, per project, cost centre and
 * activity type: the hours and their costs.
 */
public class NichtUebertragenProjektDataElement extends NichtUebertragenDataElement {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the full project number of the root project, as passed by the generator.
	 */
	private final String projektNummer;

	NichtUebertragenProjektDataElement(long projektID, String projektNummer, String projektName, Projekttyp projektTyp, String profitCenter,
			String kostenstelle, String leistungsart) {
		super(projektID, projektName, projektTyp, profitCenter, kostenstelle, leistungsart);
		this.projektNummer = projektNummer;
	}

	public String getProjektNummer() {
		return projektNummer;
	}
}
