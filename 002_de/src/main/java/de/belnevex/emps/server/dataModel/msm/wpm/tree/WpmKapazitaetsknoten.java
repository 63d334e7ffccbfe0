/*
 * A tree node that lives only in memory as a VirtualEMPSObject and carries a fixed name, an icon
 * key and an optional parent id. It has no children, no user data and no logging targets, so a
 * tree shows it as a labelled leaf. The parent is resolved late: setParentId stores only the id,
 * and getParent looks the object up when it is asked for.
 */
package de.belnevex.emps.server.dataModel.msm.wpm.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.msm.tree.MsmTreeNode;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class WpmKapazitaetsknoten extends VirtualEMPSObject implements Serializable, MsmTreeNode {

	private static final long serialVersionUID = 2117312100727491547L;
	private final ObjectStore objectStore;

	private final String name;
	/**
	 * Stays null until setParentId is called, and until then getParent returns null.
	 */
	private Long parent;


	public WpmKapazitaetsknoten(final ObjectStore os, final String name) {
		super(os);
		// Kept apart from the inherited store so that getObjectStore can prefer the value given to
		// the constructor.
		this.objectStore = os;
		this.name = name;
	}

	@Override
	public ObjectStore getObjectStore() {
		// A null store from the constructor falls back to the inherited one.
		ObjectStore ret = objectStore;
		if(ret == null) {
			ret = super.getObjectStore();
		}
		return ret;
	}

	/**
	 * Only the inherited store is updated, so while the constructor store is non-null
	 * getObjectStore keeps returning that one; arguments that are not an ObjectStore are ignored.
	 */
	public void setObjectStore(final Object object) {
		if(object instanceof ObjectStore) {
			super.setObjectStore((ObjectStore) object);
		}
	}

	@Override
	public String getName() {
		return name;
	}

	public Long getParentId() {
		return parent;
	}

	public void setParentId(final long parent) {
		this.parent = parent;
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildren() {
		return null;
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildren(final int typ) {
		return null;
	}

	@Override
	public String getIconKey() {
		return "wpm_kapazitaet"; //$NON-NLS-1$
	}

	@Override
	public PersistentEMPSObject getParent() {
		if(getParentId() != null) {
			// The stored id is resolved through the inherited getObject lookup on each call.
			return getObject(getParentId().longValue());
		}
		return null;
	}

	@Override
	public Map<Object, Object> getUserData() {
		return null;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
