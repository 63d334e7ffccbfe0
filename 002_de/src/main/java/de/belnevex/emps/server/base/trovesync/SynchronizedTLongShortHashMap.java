package de.belnevex.emps.server.base.trovesync;

import gnu.trove.impl.sync.TSynchronizedLongShortMap;
import gnu.trove.map.TLongShortMap;

/**
 * A map from long to short values that several threads may use at once.
 */
public class SynchronizedTLongShortHashMap extends TSynchronizedLongShortMap {

	private static final long serialVersionUID = 1L;

	/**
	 * Each call locks the wrapper; iterating over the map needs a lock held by the caller.
	 */
	public SynchronizedTLongShortHashMap(TLongShortMap map) {
		super(map);
	}
}
