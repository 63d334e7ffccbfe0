/*
 * Adapts a PlanVerteilung to the histogram's AbrechnungsEinheit, giving a fixed resolution of 1
 * and taking the short label from the distribution's unit symbol.
 */
package de.belnevex.emps.pdm;

import de.belnevex.emps.base.ui.diagramm.histogram.AbrechnungsEinheit;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;

public class AbrechnungsEinheitVerteilungsAdapter implements AbrechnungsEinheit {

	private static final long serialVersionUID = -1794000979880683186L;
	private PlanVerteilung verteilung;

	public AbrechnungsEinheitVerteilungsAdapter() {
		super();
	}

	public float getAufloesung() {
		return 1f;
	}

	public String getKurzBezeichnung() {
		// Needs setVerteilung to have been called first, because the field is dereferenced without
		// a null check.
		return verteilung.getUnitSymbol();
	}

	/**
	 * @return the verteilung
	 */
	public PlanVerteilung getVerteilung() {
		return verteilung;
	}

	/**
	 * @param verteilung the verteilung to set
	 */
	public void setVerteilung(PlanVerteilung verteilung) {
		this.verteilung = verteilung;
	}
}
