/*
 * Names one flag column of a persistent type and works as a value key. Two flags are equal when
 * their type and column name match. The constructor is package-private, and forType is the public
 * entry that returns a FlagBuilder for the type.
 */
package de.belnevex.emps.server.base.flag.model;

import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.Objects;

/**
 * A flag column of a persistent type: objects whose flag is set are filtered out of look-ups.
 */
public class Flag {

	private final Class<? extends PersistentEMPSObject> type;

	private final String flag;

	Flag(final Class<? extends PersistentEMPSObject> type, final String flag) {
		this.type = type;
		this.flag = flag;
	}

	public static FlagBuilder forType(final Class<? extends PersistentEMPSObject> type) {
		return new FlagBuilder(type);
	}

	public Class<? extends PersistentEMPSObject> getType() {
		return type;
	}

	public String getFlag() {
		return flag;
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof Flag)) {
			return false;
		}
		Flag other = (Flag) obj;
		// Dereferences type and flag on both instances, so both fields are expected to be
		// non-null.
		return type.equals(other.type) && flag.equals(other.flag);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, flag);
	}

	@Override
	public String toString() {
		// Uses the simple class name, so a type called Order with flag "deleted" gives
		// "Order.deleted". Same-named classes in different packages look alike here, though equals
		// still tells them apart.
		return type.getSimpleName() + "." + flag;
	}
}
