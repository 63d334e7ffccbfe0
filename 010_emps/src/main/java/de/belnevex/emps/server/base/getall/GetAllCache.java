/*
 * Caches LazyList results per entity class, keyed by selection expression, sort criteria and an
 * optional list of types. Callers look up with get and store with put, using the same overload and
 * equal arguments, because a key without types never equals one with types. When an attribute
 * changes, clearForClass drops the entries that may depend on it, or every entry of that class if
 * the cache was built to clear completely. All public methods synchronize on the cache, and the
 * private lookup relies on that lock.
 */
package de.belnevex.emps.server.base.getall;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetAllCache {
	/**
	 * Outer map goes from entity class to an inner map of key to cached list; inner maps are
	 * created on first touch and are never removed except by clear().
	 */
	private final Map<Class, Map<GetAllKey, LazyList<? extends PersistentEMPSObject>>> cache = new HashMap<>();

	private final boolean clearCompleteCacheOnUpdate;

	public GetAllCache(boolean clearCompleteCacheOnUpdate) {
		this.clearCompleteCacheOnUpdate = clearCompleteCacheOnUpdate;
	}

	/**
	 * Creates and registers an empty inner map when none exists, so even a get on an unknown class
	 * leaves an empty entry behind.
	 */
	private Map<GetAllKey, LazyList<? extends PersistentEMPSObject>> getAllCacheForClass(Class clazz){
		Map<GetAllKey, LazyList<? extends PersistentEMPSObject>> ret = cache.get(clazz);
		if(ret == null) {
			ret = new HashMap<>();
			cache.put(clazz, ret);
		}
		return ret;
	}

	public synchronized LazyList<? extends PersistentEMPSObject> get(Class clazz, List<Class> type, String selectionExpression, List<String> sortCriteria) {
		return getAllCacheForClass(clazz).get(new GetAllKey(selectionExpression, sortCriteria, type));
	}
	public synchronized LazyList<? extends PersistentEMPSObject> get(Class clazz, String selectionExpression, List<String> sortCriteria) {
		return getAllCacheForClass(clazz).get(new GetAllKey(selectionExpression, sortCriteria));
	}

	public synchronized void put(Class clazz, List<Class> type, String selectionExpression, List<String> sortCriteria, LazyList<? extends PersistentEMPSObject> all) {
		getAllCacheForClass(clazz).put(new GetAllKey(selectionExpression, sortCriteria, type), all);
	}
	public synchronized void put(Class clazz, String selectionExpression, List<String> sortCriteria, LazyList<? extends PersistentEMPSObject> all) {
		getAllCacheForClass(clazz).put(new GetAllKey(selectionExpression, sortCriteria), all);
	}

	public synchronized void clearForClass(Class clazz, String attr) {
		if(!clearCompleteCacheOnUpdate) {
			// Strips the 8-character "_virtual" suffix, so "price_virtual" is matched as "price".
			if(attr.endsWith("_virtual"))
				attr = attr.substring(0, attr.length()-8);

			// Removing through the iterator avoids a ConcurrentModificationException while walking
			// the key set.
			Iterator<GetAllKey> iter = getAllCacheForClass(clazz).keySet().iterator();
			while(iter.hasNext()){
				boolean remove = false;
				GetAllKey key = iter.next();
				// Matching is by substring, so attr "id" also removes keys whose expression
				// mentions "paid".
				if(key.getSelectionExpression() != null && key.getSelectionExpression().contains(attr)) {
					remove = true;
				}else if(key.getSortCriteria() != null) {
					for(String criterion : key.getSortCriteria()) {
						if(criterion != null && criterion.contains(attr)) {
							remove = true;
							break;
						}
					}
				}
				if(remove) {
					iter.remove();
				}
			}
		}else {
			// Clears only this class's entries, not the whole cache.
			clearForClass(clazz);
		}
	}

	public synchronized void clearForClass(Class clazz) {
		getAllCacheForClass(clazz).clear();
	}

	public synchronized void clear() {
		cache.clear();
	}

}
