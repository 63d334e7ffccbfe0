/*
 * Bundles the hour-based and cost-based controlling rows into one Serializable result. Both lists
 * are stored and returned as the same references passed to the constructor, without copying, so
 * later changes to those lists show through.
 */
package de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling;

import java.io.Serializable;
import java.util.List;

public class ProjektPlanungsControlling implements Serializable{
	private static final long serialVersionUID = 4042050274654894320L;

	private final List<ProjektPlanungsControllingDataElementStunden> stunden;
	private final List<ProjektPlanungsControllingDataElementKosten> kosten;

	public List<ProjektPlanungsControllingDataElementStunden> getStunden() {
		return stunden;
	}

	public List<ProjektPlanungsControllingDataElementKosten> getKosten() {
		return kosten;
	}

	public ProjektPlanungsControlling(List<ProjektPlanungsControllingDataElementStunden> stunden,
			List<ProjektPlanungsControllingDataElementKosten> kosten) {
		this.stunden = stunden;
		this.kosten = kosten;
	}
}
