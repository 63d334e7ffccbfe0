/*
 * Holds an entity type and pairs it with a column name to produce a Flag.
 */
package de.belnevex.emps.server.base.flag.model;

import de.belnevex.emps.server.base.PersistentEMPSObject;

public class FlagBuilder {

	private final Class<? extends PersistentEMPSObject> type;

	FlagBuilder(final Class<? extends PersistentEMPSObject> type) {
		this.type = type;
	}

	public Flag column(final String flagColumnName) {
		return new Flag(type, flagColumnName);
	}
}
