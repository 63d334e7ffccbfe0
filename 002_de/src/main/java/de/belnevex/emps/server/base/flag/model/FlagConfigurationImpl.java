/*
 * Keeps one set of column names per entity class. addFlag stores only the column name, not the
 * Flag object.
 */
package de.belnevex.emps.server.base.flag.model;

import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FlagConfigurationImpl implements FlagConfiguration {

	private final Map<Class<? extends PersistentEMPSObject>, Set<String>> flags = new HashMap<>();

	public void addFlag(Flag flag) {
		getSetForType(flag.getType()).add(flag.getFlag());
		}

	private synchronized Set<String> getSetForType(Class<? extends PersistentEMPSObject> type) {
		// Looking up an unknown type inserts an empty set, so getFlags never returns null and
		// hands out the stored set itself.
		return flags.computeIfAbsent(type, s -> new HashSet<>());
	}

	@Override
	public Collection<String> getFlags(Class<? extends PersistentEMPSObject> type) {
		return getSetForType(type);
	}
}
