package de.belnevex.emps.server.base;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives the virtual objects (those not stored in the database) their ids and finds them by id.
 * The ids are negative and far below the ids of the server method receivers, the server's below
 * those of a client, which looks up every id here first; an object that is no longer used is
 * forgotten.
 */
public final class VirtualObjectManager {

	private static final long FIRST_ID = -1_000_000_000_000L;

	private static final VirtualObjectManager instance = new VirtualObjectManager();

	private final Map<VirtualEMPSObject, Long> idForObject = new WeakHashMap<>();

	private final Map<Long, WeakReference<VirtualEMPSObject>> objectForId = new ConcurrentHashMap<>();

	private long nextId = FIRST_ID;

	private VirtualObjectManager() {
	}

	public static VirtualObjectManager getInstance() {
		return instance;
	}

	/**
	 * Called at the server's start: its next ids are below any a client gives.
	 */
	public synchronized void numberAsServer() {
		// min keeps an id sequence that has already gone lower from rising again. A server starts
		// at -2_000_000_000_000.
		nextId = Math.min(nextId, 2 * FIRST_ID);
	}

	/**
	 * The id of the object, given on first request.
	 */
	public synchronized long getIdFor(VirtualEMPSObject object) {
		Long id = idForObject.get(object);
		if (id == null) {
			// Ids count downwards: a client gives -1_000_000_000_000 first, then
			// -1_000_000_000_001.
			id = nextId--;
			idForObject.put(object, id);
			objectForId.put(id, new WeakReference<>(object));
		}
		return id;
	}

	/**
	 * The virtual object of the id, or null if there is none (any more).
	 */
	public PersistentEMPSObject getObjectFor(long id) {
		// Ids above FIRST_ID are never given here, so they need no lookup.
		if (id > FIRST_ID) {
			return null;
		}
		// objectForId is a ConcurrentHashMap, so this read runs without the lock that guards
		// nextId and idForObject.
		WeakReference<VirtualEMPSObject> ref = objectForId.get(id);
		if (ref == null) {
			return null;
		}
		VirtualEMPSObject object = ref.get();
		if (object == null) {
			// A cleared reference drops its stale entry here.
			objectForId.remove(id);
		}
		return object;
	}
}
