package de.belnevex.emps.server.dataModel.msm.util;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the virtual machine-management objects that dialogs fill before the real object is
 * created. The setters of the subclasses tell the registered listeners about each change.
 */
public abstract class MsmVirtualEMPSObject extends VirtualEMPSObject {

	private static final long serialVersionUID = -5571406233317830146L;

	/**
	 * Transient, so after deserialization the field is null and the getter creates a fresh, empty
	 * list.
	 */
	private transient List<VirtualEMPSObjectListener> virtualEMPSObjectListener;

	public MsmVirtualEMPSObject(ObjectStore objectStore) {
		super(objectStore);
	}

	public void addVirtualEMPSObjectListener(VirtualEMPSObjectListener listener) {
		getVirtualEMPSObjectListener().add(listener);
	}

	public void removeVirtualEMPSObjectListener(VirtualEMPSObjectListener listener) {
		getVirtualEMPSObjectListener().remove(listener);
	}

	/**
	 * Synchronized so that two threads cannot each create a list and lose a listener. The
	 * copy-on-write list lets listeners be added or removed while the list is being iterated.
	 */
	protected synchronized List<VirtualEMPSObjectListener> getVirtualEMPSObjectListener() {
		if (virtualEMPSObjectListener == null) {
			virtualEMPSObjectListener = new CopyOnWriteArrayList<>();
		}
		return virtualEMPSObjectListener;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// A virtual object has no logging targets.
		return Arrays.asList();
	}
}
