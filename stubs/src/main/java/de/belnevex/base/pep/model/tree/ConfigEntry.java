// Replacement for the maker's staffing-plan library class de.belnevex.base.pep.model.tree.ConfigEntry (not available): the user data of a node of the staffing plan tree: the person or the activity it stands for.
package de.belnevex.base.pep.model.tree;

import java.util.HashMap;

public class ConfigEntry extends HashMap<Object, Object> {
	private static final long serialVersionUID = 1L;
	private static final String PERSON = "person";
	private static final String ACTIVITY = "activity";

	/** person or activity may be null */
	public ConfigEntry(String person, String activity) {
		put(PERSON, person);
		put(ACTIVITY, activity);
	}

	public String getPerson() {
		return (String) get(PERSON);
	}

	public String getActivity() {
		return (String) get(ACTIVITY);
	}
}
