/*
 * Checked exception for Datafox handling that can carry a map of global variables along with its
 * message; the map starts empty and can be replaced.
 */
package de.belnevex.emps.server.dataModel.bde;

import java.util.HashMap;
import java.util.Map;

/**
 * An exception that is thrown by the datafox connection interface.<br />
 */

public class DatafoxException extends Exception {
	private static final long serialVersionUID = 1L;

	Map<String, String> globalVariables = new HashMap<String, String>();

	public DatafoxException() {
		super();
	}

	public DatafoxException(String s) {
		super(s);
	}

	public Map<String, String> getGlobalVariables() {
		return globalVariables;
	}

	public void setGlobalVariables(Map<String, String> gVs) {
		this.globalVariables = gVs;
	}

}
