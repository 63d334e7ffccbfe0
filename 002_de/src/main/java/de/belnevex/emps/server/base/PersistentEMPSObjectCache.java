/*
 * Contract of the object cache. It returns objects by id, builds and caches objects from raw value
 * lists, lists the attribute keys of a class, and exposes the cached map and method receivers.
 */
package de.belnevex.emps.server.base;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public interface PersistentEMPSObjectCache {
	public PersistentEMPSObject getObject(long id, boolean isOriginalObject);
	public PersistentEMPSObject getAndCacheObjectFromValues(Long objectID, List values);
	public List<String> getKeysForClass(String className);
	public Map<Long, PersistentEMPSObject> getCache();
	public Object getMethodReceiver(long receiverID);
	public PersistentEMPSObject getRootMethodReceiver() throws ClassNotFoundException, IOException, NoSuchMethodException, IllegalAccessException, InvocationTargetException;
}
