/*
 * Records that a structure element's planned costs are below the summed planned costs of its
 * resource assignments. It stores only the element's id and the two amounts.
 */
package de.belnevex.emps.server.dataModel.projekte.dlplanung.konflikte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.io.Serializable;
import java.text.NumberFormat;

public class DLPlanungsStrategieKonfliktPSEKostenReichenNichtFuerZuordnungen implements DLPlanungsStrategieKonflikt, Serializable {
	private static final long serialVersionUID = 6235045692899283117L;
	private final long projektElementID;
	private final double summePlanKostenZuordnungen;
	private final double planKostenPSE;
	
	/**
	 * Mind the parameter order: the element's own costs come before the assignments' sum.
	 */
	public DLPlanungsStrategieKonfliktPSEKostenReichenNichtFuerZuordnungen(ProjektElement projektElement, double planKostenPSE, double summePlanKostenZuordnungen) {
		this.projektElementID = projektElement.getId();
		this.planKostenPSE = planKostenPSE;
		this.summePlanKostenZuordnungen = summePlanKostenZuordnungen;
	}

	@Override
	public String getDisplayText(Translator translator) {
		// Uses the default locale's number format fixed to two decimals, so 1234.5 prints as
		// 1,234.50 in an English locale.
		final NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);
		return String.format(translator.translate("<html>Die Plankosten auf dem Projektstrukturelement in Höhe von <b>%s</b> sind kleiner als die Summe der Plankosten für die zugeordneten Ressourcen in Höhe von <b>%s</b>"), nf.format(planKostenPSE), nf.format(summePlanKostenZuordnungen));
	}

	@Override
	public ProjektKnoten getSourceObject(PersistentEMPSObject helper) {
		return (ProjektKnoten) helper.getObject(projektElementID);
	}
}
