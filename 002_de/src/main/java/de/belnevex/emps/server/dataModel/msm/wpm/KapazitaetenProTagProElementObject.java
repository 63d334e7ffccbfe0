package de.belnevex.emps.server.dataModel.msm.wpm;

import java.awt.Color;

/**
 * The target time, capacity and workload of one tool project element or resource on one day (or
 * period of the chosen scaling), as kept by {@link KapazitaetenProTagProElementObject2}.
 */
public class KapazitaetenProTagProElementObject extends KapazitaetenProTagProElementObject2 {

	private static final long serialVersionUID = 2649180377260933513L;

	/** The planning object whose days these values are. */
	private SimulationsPlanungsObject simulationsPlanungsObject;

	public void setSimulationsPlanungsObject(SimulationsPlanungsObject simulationsPlanungsObject) {
		this.simulationsPlanungsObject = simulationsPlanungsObject;
	}

	public boolean isFertigungsverfahren() {
		return simulationsPlanungsObject.isFertigungsverfahren();
	}

	public boolean isRessource() {
		return simulationsPlanungsObject.isRessource();
	}

	public boolean isWerkzeugProjektelement() {
		return simulationsPlanungsObject.isWerkzeugProjektelement();
	}

	/**
	 * The colour of the rating of the workload against the capacity.
	 */
	public Color getAuslastungsbewertungsColor() {
		return getAuslastungsbewertung().getColor();
	}

	/**
	 * The colour of the completion status of the day, else of the planning object.
	 */
	public Color getFertigstellungsstatusColor() {
		// The completion status of the day takes precedence. The planning object's colour is used
		// only when the day has no status.
		return getFertigstellungsstatus() != null ? getFertigstellungsstatus().getColor() : simulationsPlanungsObject.getFertigstellungsstatusColor();
	}
}
