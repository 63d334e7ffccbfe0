package de.belnevex.emps.server.dataModel.pvm.interfaces;

/**
 * Told when amounts of a plan distribution were changed.
 */
public interface PlanVerteilungsListener {

	/**
	 * Gets the changed distribution and the object passed as the source of the change.
	 */
	void verteilungEdited(PlanVerteilung verteilung, Object source);
}
