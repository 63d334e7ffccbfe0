package de.belnevex.emps.avm.tree;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;

/**
 * Virtual root of an AVM configuration tree; it stands for all objects of type T, which hang below
 * it, and carries the type's display name.
 */
public class VirtualKonfigurationsTreeObject<T extends PersistentEMPSObject> extends VirtualEMPSObject {

	/**
	 * The display name; getName and toString both return it.
	 */
	private final String name;
	private final Class<T> type;

	public VirtualKonfigurationsTreeObject(ObjectStore objectStore, String name, Class<T> type) {
		super(objectStore);
		this.name = name;
		this.type = type;
	}

	@Override
	public String getName() {
		return name;
	}

	public Class<T> getType() {
		return type;
	}

	@Override
	public Object getDataElement(String key) {
		return null;
	}

	@Override
	public String toString() {
		return name;
	}
}
