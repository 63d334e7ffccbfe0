/*
 * Records that a work package's planned hours are below the sum planned for its resource
 * assignments. Only the package id is stored, so getSourceObject resolves the node through the
 * supplied helper. getDisplayText formats both durations with DurationFormat.getInstance(1) into a
 * translated HTML message.
 */
package de.belnevex.emps.server.dataModel.projekte.dlplanung.konflikte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.io.Serializable;

public class DLPlanungsStrategieKonfliktAPPlanReichtNicht implements DLPlanungsStrategieKonflikt, Serializable {
	private static final long serialVersionUID = -6143347898056544593L;
	/**
	 * Stores the id rather than the work package, so the conflict holds no reference to the node
	 * itself.
	 */
	private final long apID;
	private final Duration planAP;
	private final Duration summePlanZuordnungen;
	
	public DLPlanungsStrategieKonfliktAPPlanReichtNicht(Arbeitspaket ap, Duration planAP, Duration summePlanZuordnungen) {
		this.apID = ap.getId();
		this.planAP = planAP;
		this.summePlanZuordnungen = summePlanZuordnungen;
	}

	@Override
	public String getDisplayText(Translator translator) {
		final DurationFormat df = DurationFormat.getInstance(1);
		return String.format(translator.translate("<html>Die Planstunden auf dem Arbeitspaket in Höhe von <b>%s</b> sind kleiner als die Summe der Planstunden für die zugeordneten Ressourcen in Höhe von <b>%s</b>"), df.format(planAP), df.format(summePlanZuordnungen));
	}

	@Override
	public ProjektKnoten getSourceObject(PersistentEMPSObject helper) {
		return (ProjektKnoten) helper.getObject(apID);
	}
}
