/*
 * Holds a criteria map in serializable form by replacing each PersistentEMPSObject with a
 * PersistentEMPSObjectId that carries only its id. getKriterien rebuilds live objects from those
 * ids through a DataServer. The constructor converts top-level values, the elements of Set values,
 * and both the keys and the values of Map values, and getKriterien handles the same three shapes
 * in reverse. Objects nested deeper, and lists or other collection types, are copied as they are.
 */
package de.belnevex.emps.rem.util;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Kriterien implements Serializable {
	private static final long serialVersionUID = -4866254454726817272L;
	/**
	 * Filled only in the constructor; conversion creates new sets and maps, so later changes to
	 * the caller's map or to its Set and Map values do not reach this one.
	 */
	private final Map<String, Object> kriterien = new HashMap<String, Object>();

	public Kriterien(Map<String, Object> kriterien) {
		for (String key : kriterien.keySet()) {
			Object value = kriterien.get(key);
			// Example: {"person": object with id 42} is stored as {"person":
			// PersistentEMPSObjectId(42)}.
			if (value instanceof PersistentEMPSObject) {
				PersistentEMPSObject persistentEMPSObject = (PersistentEMPSObject) value;
				this.kriterien.put(key, new PersistentEMPSObjectId(persistentEMPSObject.getId()));
			} else if (value instanceof Set<?>) {
				Set<?> set = (Set<?>) value;
				// The copy is always a HashSet, whatever set type was passed in, so any ordering
				// of the source set is lost.
				Set<Object> newSet = new HashSet<Object>();
				for (Object object : set) {
					if (object instanceof PersistentEMPSObject) {
						PersistentEMPSObject persistentEMPSObject = (PersistentEMPSObject) object;
						newSet.add(new PersistentEMPSObjectId(persistentEMPSObject.getId()));
					} else {
						newSet.add(object);
					}
				}
				this.kriterien.put(key, newSet);
			} else if (value instanceof Map) {
				@SuppressWarnings("rawtypes")
				Map map = (Map) value;
				@SuppressWarnings({ "rawtypes", "unchecked" })
				Map newMap = new HashMap();
				// Keys and values are converted independently, giving four cases: both objects,
				// key only, value only, or neither.
				for (Object key2 : map.keySet()) {
					Object value2 = map.get(key2);
					if (key2 instanceof PersistentEMPSObject) {
						PersistentEMPSObjectId persistentEMPSObjectKey = new PersistentEMPSObjectId(((PersistentEMPSObject) key2).getId());
						if (value2 instanceof PersistentEMPSObject) {
							PersistentEMPSObjectId persistentEMPSObjectValue = new PersistentEMPSObjectId(((PersistentEMPSObject) value2).getId());
							newMap.put(persistentEMPSObjectKey, persistentEMPSObjectValue);
						} else {
							newMap.put(persistentEMPSObjectKey, value2);
						}
					} else {
						if (value2 instanceof PersistentEMPSObject) {
							PersistentEMPSObjectId persistentEMPSObjectValue = new PersistentEMPSObjectId(((PersistentEMPSObject) value2).getId());
							newMap.put(key2, persistentEMPSObjectValue);
						} else {
							newMap.put(key2, value2);
						}
					}
				}
				this.kriterien.put(key, newMap);
			} else {
				// Values that are neither persistent objects, sets nor maps are stored as the same
				// reference.
				this.kriterien.put(key, value);
			}
		}
	}

	/**
	 * Builds a new map on every call; each id is resolved with dataServer.getObject, so the result
	 * holds whatever objects that server returns for those ids.
	 */
	public Map<String, Object> getKriterien(DataServer dataServer) {
		Map<String, Object> ret = new HashMap<String, Object>();
		for (String key : kriterien.keySet()) {
			Object value = kriterien.get(key);
			if (value instanceof PersistentEMPSObjectId) {
				PersistentEMPSObjectId persistentEMPSObjectId = (PersistentEMPSObjectId) value;
				ret.put(key, dataServer.getObject(persistentEMPSObjectId.getId()));
			} else if (value instanceof Set<?>) {
				Set<?> set = (Set<?>) value;
				Set<Object> newSet = new HashSet<Object>();
				for (Object object : set) {
					if (object instanceof PersistentEMPSObjectId) {
						PersistentEMPSObjectId persistentEMPSObjectId = (PersistentEMPSObjectId) object;
						newSet.add(dataServer.getObject(persistentEMPSObjectId.getId()));
					} else {
						newSet.add(object);
					}
				}
				ret.put(key, newSet);
			} else if (value instanceof Map) {
				@SuppressWarnings("rawtypes")
				Map map = (Map) value;
				@SuppressWarnings({ "rawtypes", "unchecked" })
				Map newMap = new HashMap();
				for (Object key2 : map.keySet()) {
					Object value2 = map.get(key2);
					if (key2 instanceof PersistentEMPSObjectId) {
						PersistentEMPSObject persistentEMPSObjectKey = dataServer.getObject(((PersistentEMPSObjectId) key2).getId());
						if (value2 instanceof PersistentEMPSObjectId) {
							PersistentEMPSObject persistentEMPSObjectValue = dataServer.getObject(((PersistentEMPSObjectId) value2).getId());
							newMap.put(persistentEMPSObjectKey, persistentEMPSObjectValue);
						} else {
							newMap.put(persistentEMPSObjectKey, value2);
						}
					} else {
						if (value2 instanceof PersistentEMPSObjectId) {
							PersistentEMPSObject persistentEMPSObjectValue = dataServer.getObject(((PersistentEMPSObjectId) value2).getId());
							newMap.put(key2, persistentEMPSObjectValue);
						} else {
							newMap.put(key2, value2);
						}
					}
				}
				ret.put(key, newMap);
			} else {
				// Plain values come back as the same references held in the stored map.
				ret.put(key, value);
			}
		}
		return ret;
	}
}
