package de.belnevex.emps.server.auswahlListen;

import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.Collection;
import java.util.Map;

/**
 * A selection list: a table whose objects are edited as a list, with its attributes (columns).
 */
public interface Auswahlliste {

	/**
	 * The columns of the list, with the constraints and data type of each.
	 */
	Collection<AuswahllisteAttribute> getAttributes();

	String getDatabaseName();

	String getDisplayName();

	Collection<PersistentEMPSObject> getObjects();

	/** Creates a new object of the list with the given attribute values. */
	PersistentEMPSObject createObject(Map<String, Object> attributes);
}
