/*
 * Records that a structure element's planned hours are below the summed planned hours of its work
 * packages; the top-down strategy's getKonflikteFor creates it. Only the element's id is stored,
 * and it is resolved through the helper when needed.
 */
package de.belnevex.emps.server.dataModel.projekte.dlplanung.konflikte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.io.Serializable;

public class DLPlanungsStrategieKonfliktPSEPlanReichtNicht implements DLPlanungsStrategieKonflikt, Serializable {
	private static final long serialVersionUID = -7757684033107360043L;
	private final long pseID;
	private final Duration planPSE;
	private final Duration summePlanArbeitspakete;
	
	public DLPlanungsStrategieKonfliktPSEPlanReichtNicht(ProjektElement pse, Duration planPSE, Duration summePlanArbeitspakete) {
		this.pseID = pse.getId();
		this.planPSE = planPSE;
		this.summePlanArbeitspakete = summePlanArbeitspakete;
	}

	@Override
	public String getDisplayText(Translator translator) {
		// Formats both durations with DurationFormat.getInstance(1), the same format the work
		// package conflict uses, inside a translated HTML message.
		final DurationFormat df = DurationFormat.getInstance(1);
		return String.format(translator.translate("<html>Die Planstunden auf dem Projektstrukturelement in Höhe von <b>%s</b> sind kleiner als die Summe der Planstunden für die zugeordneten Arbeitspakete in Höhe von <b>%s</b>"), df.format(planPSE), df.format(summePlanArbeitspakete));
	}

	@Override
	public ProjektKnoten getSourceObject(PersistentEMPSObject helper) {
		return (ProjektKnoten) helper.getObject(pseID);
	}
}
