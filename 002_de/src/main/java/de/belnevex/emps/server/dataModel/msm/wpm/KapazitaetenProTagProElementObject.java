package de.belnevex.emps.server.dataModel.msm.wpm;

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
}
