package de.belnevex.emps.server.base.trovesync;

import gnu.trove.impl.sync.TSynchronizedLongSet;
import gnu.trove.set.TLongSet;

/**
 * A set of long values that several threads may use at once.
 */
public class SynchronizedTLongHashSet extends TSynchronizedLongSet {

	private static final long serialVersionUID = 1L;

	/**
	 * Each call locks the wrapper; iterating needs a lock held by the caller.
	 */
	public SynchronizedTLongHashSet(TLongSet set) {
		super(set);
	}
}
