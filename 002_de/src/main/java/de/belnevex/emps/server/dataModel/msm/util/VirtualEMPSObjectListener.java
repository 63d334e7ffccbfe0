package de.belnevex.emps.server.dataModel.msm.util;

/**
 * Told when an attribute of a virtual (not yet stored) machine-management object changes, e.g.
 * while a wizard fills it.
 */
public interface VirtualEMPSObjectListener {

	/**
	 * Called with the name of the changed attribute and the value it was set to.
	 */
	void attributeChanged(String attribute, Object value);
}
