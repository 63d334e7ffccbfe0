/*
 * Hides ids of cached persistent objects whose configured flag columns are set, with per-thread
 * overrides. filter looks each id up in the store's cache. It then asks the configuration for the
 * column names of that object's class and drops the id if any column holds a Date or a Boolean
 * true. The inherited run scope puts the deactivated flags, or an all-off marker, into thread
 * locals that filter and isFlagSet read. reactivateAll resets them afterwards.
 */
package de.belnevex.emps.server.base.flag.impl;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.flag.model.Flag;
import de.belnevex.emps.server.base.flag.model.FlagConfiguration;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class FlagHandlerDefaultImpl extends AbstractFlagHandler {
	private final ObjectStore objectStore;
	private final FlagConfiguration config;
	/**
	 * Kept per thread, so a deactivation scope on one thread does not change filtering on others.
	 * Null means no single flag is deactivated.
	 */
	private final ThreadLocal<Set<Flag>> deactivatedForThread = new ThreadLocal<>();
	private final ThreadLocal<Boolean> allDeactivatedForThread = new ThreadLocal<>();


	public FlagHandlerDefaultImpl(ObjectStore objectStore, FlagConfiguration config) {
		this.objectStore = objectStore;
		this.config = config;
	}

	@Override
	public List<Long> filter(final List<Long> ids) {
		// Inside a withoutAnyFlag scope the same list instance is returned unchanged.
		if (Boolean.TRUE.equals(allDeactivatedForThread.get())) {
			return ids;
		}

		final Map<Long, PersistentEMPSObject> cache = objectStore.getCache();
		return ids.stream()
				.filter(s -> !isFlagged(cache, s))
				.collect(Collectors.toList());
	}


	private boolean isFlagged(final Map<Long, PersistentEMPSObject> cache, final Long id) {
		// An id missing from the cache is never treated as flagged, so it is kept.
		final PersistentEMPSObject object = cache.get(id);
		boolean flagged = false;
		if (object != null) {
			final Collection<String> flags = config.getFlags(object.getClass());
			flagged = flags.stream()
					.anyMatch(flag -> isFlagSet(object, Flag.forType(object.getClass()).column(flag)));
		}
		return flagged;
	}

	private boolean isFlagSet(final PersistentEMPSObject object, final Flag flag) {
		if (!isFlagDeactivated(flag)) {
			final Object value = getDataElement(object, flag.getFlag());
			// Any non-null Date counts as set. A Boolean counts only when true. Null or any other
			// type counts as unset.
			if (value instanceof Date) {
				return true;
			}
			else if (value instanceof Boolean) {
				return(boolean) value;
			}
		}
		return false;
	}

	private boolean isFlagDeactivated(final Flag flag) {
		if (deactivatedForThread.get() != null) {
			return deactivatedForThread.get().contains(flag);
		}
		return false;
	}

	/**
	 * Protected so subclasses can change how a column value is read.
	 */
	protected Object getDataElement(final PersistentEMPSObject object, final String flag) {
		return object.getDataElement(flag);
	}

	@Override
	protected void deactivateFlag(final Set<Flag> flag) {
		// Stores the handler's own set, not a copy of it.
		deactivatedForThread.set(flag);
	}

	@Override
	protected void deactivateAllFlags() {
		allDeactivatedForThread.set(Boolean.TRUE);
	}

	@Override
	protected void reactivateAll() {
		deactivatedForThread.set(null);
		// Sets FALSE rather than removing the value; filter treats FALSE and null alike.
		allDeactivatedForThread.set(Boolean.FALSE);
	}

}
