/*
 * Tree node that is built in memory with a fixed name and a fixed icon key and has neither
 * children nor user data. Its parent is kept only as an id and is resolved through getObject on
 * demand. The store given to the constructor takes precedence over the inherited one.
 */
package de.belnevex.emps.server.dataModel.msm.wpm.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.msm.tree.MsmTreeNode;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WpmKapazitaetsknoten extends VirtualEMPSObject implements
		Serializable, MsmTreeNode {
	private static final long serialVersionUID = 2117312100727491547L;

	private final ObjectStore objectStore;
	private final String name;
	/**
	 * Boxed so that null means no parent has been set, in which case getParent returns null.
	 */
	private Long parent;

	public WpmKapazitaetsknoten(final ObjectStore os, final String name) {
		super();
		this.objectStore = os;
		this.name = name;
	}

	@Override
	public ObjectStore getObjectStore() {
		// The store passed to the constructor wins, and the inherited store is used only when that
		// one was null.
		ObjectStore ret = this.objectStore;
		if (ret == null) {
			ret = super.getObjectStore();
		}
		return ret;
	}

	/**
	 * Accepts any Object and ignores anything that is not an ObjectStore. It sets only the
	 * inherited store, so getObjectStore sees the change only when the constructor received null.
	 */
	public void setObjectStore(final Object object) {
		if (object instanceof ObjectStore) {
			super.setObjectStore((ObjectStore) object);
		}
	}

	@Override
	public String getName() {
		return this.name;
	}

	public Long getParentId() {
		return this.parent;
	}

	public void setParentId(final long parent) {
		this.parent = parent;
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildren() {
		// Returns null rather than an empty list, for both overloads, so tree models that forward
		// getChildren hand null on for this node.
		return null;
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildren(
			final int typ) {
		return null;
	}

	@Override
	public String getIconKey() {
		return "wpm_kapazitaet";
	}

	@Override
	public PersistentEMPSObject getParent() {
		if (getParentId() != null) {
			return this.getObject(getParentId());
		}
		return null;
	}

	@Override
	public Map<Object, Object> getUserData() {
		return null;
	}

}
