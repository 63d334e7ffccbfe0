package de.belnevex.emps.server.dataModel.meldungsmanagement;

/**
 * Told when the temporary object of a message action changes; the event names are the constants
 * of MdmActionTempObject, e.g. EMPFAENGER_HINZUGEFUEGT.
 */
public interface MdmActionTempObjectListener {

	/**
	 * Events are plain strings; a listener tells them apart by comparing with the constants using
	 * equals.
	 */
	void objectChanged(String event);
}
