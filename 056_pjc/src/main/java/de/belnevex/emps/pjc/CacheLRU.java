/*
 * A fixed-capacity cache over a LinkedHashMap that keeps insertion order, so the first key is
 * always the least recently used. get re-inserts each hit to move it to the end. put stores freely
 * below capacity; at capacity it first evicts the first key through remove. put, get and remove
 * synchronize on the instance; clear, size and toString do not.
 */
package de.belnevex.emps.pjc;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Least Recently Used (LRU) cache with a fixed capacity.
 */
public class CacheLRU {
	private static final Logger log = LoggerFactory.getLogger(CacheLRU.class);
	/**
	 * The default LinkedHashMap constructor orders by insertion, and the capacity argument only
	 * sizes the table; the size limit itself is enforced by put.
	 */
	private final LinkedHashMap<Object, Object> map;

	protected Integer MAX_SIZE;

	private static final Boolean DEBUG = false;

	public CacheLRU(int capacity) {
		MAX_SIZE = capacity;
		map = new LinkedHashMap<Object, Object>(capacity);
	}

	// Removes the least recently used entry, i.e. the first key in insertion order
	protected synchronized boolean remove() {
		boolean ret = false;
		Set<Object> keySet = map.keySet();
		for (Iterator<Object> iterator = keySet.iterator(); iterator.hasNext();) {
			Object mapKey = iterator.next();
			if (mapKey == null) {
				continue;
			}
			if (DEBUG) {
				log.info("remove key:{}", mapKey.toString());
			}
			map.remove(mapKey);
			ret = true;
			break;
		}
		return ret;
	}

	public synchronized boolean put(Object key, Object value) {
		boolean ret = false;
		// A null key or value is never stored, and put returns false.
		if (key != null && value != null) {

			if (map.size() < MAX_SIZE) {
				map.put(key, value);
				if (DEBUG) {
					log.debug("put key:{}", key.toString());
				}
				ret = true;
			} else {
				// With capacity 0 this branch is skipped, so nothing is ever stored and put
				// returns false.
				if (map.size() != 0 && map.size() == MAX_SIZE) {
					// Example: with capacity 2 holding a then b, putting c evicts a, leaving b, c.
					if (remove()) {
						map.put(key, value);
						if (DEBUG) {
							log.debug("put key:{}", key.toString());
						}
						ret = true;
					}
				} else {
					if (DEBUG) {
						log.debug("capacity!!!");
					}
				}
			}

		}
		return ret;
	}

	public synchronized Object get(Object key) {
		Object value = null;
		if (key != null) {
			if (map.containsKey(key)) {
				value = map.get(key);
				// Re-insert to mark the entry as most recently used
				map.remove(key);
				// A plain put of an existing key keeps its old position, so the remove is what
				// moves it to the end.
				map.put(key, value);
				if (DEBUG) {
					log.debug("get key:{}", key.toString());
				}
			} else {
				if (DEBUG) {
					log.debug("no exist key:{}", key.toString());
				}
			}

		}
		return value;
	}

	@Override
	public String toString() {
		String ret = "";
		if (map != null) {
			ret += "{";
			Set<Object> keySet = map.keySet();
			for (Iterator<Object> iterator = keySet.iterator(); iterator.hasNext();) {
				Object key = iterator.next();
				Object value = map.get(key);
				// The separator goes before every entry except the first.
				if (!ret.equals("{")) {
					ret += ", ";
				}
				ret += "[" + key.toString() + "=" + value.toString() + "]";
			}
			ret += "}";
		}
		return ret;
	}

	public Integer getCapacity() {
		return MAX_SIZE;
	}

	public void clear() {
		this.map.clear();
	}

	public int size() {
		return this.map.size();
	}
}
