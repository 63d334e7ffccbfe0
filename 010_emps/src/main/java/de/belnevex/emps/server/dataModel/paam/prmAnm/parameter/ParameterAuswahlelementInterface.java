/*
 * Read-only view of a selectable entry: its name, value, tree element and a free-entry flag.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

public interface ParameterAuswahlelementInterface {

	String getName();

	Object getWert();
	
	PaamBaumelement getPaamBaumelement();
	
	boolean isFreiesAuswahlelement();
	
}
