/*
 * Maps a persistent object class to the flag column names checked for it.
 */
package de.belnevex.emps.server.base.flag.model;

import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.Collection;

public interface FlagConfiguration {
	Collection<String> getFlags(Class<? extends PersistentEMPSObject> type);
}
