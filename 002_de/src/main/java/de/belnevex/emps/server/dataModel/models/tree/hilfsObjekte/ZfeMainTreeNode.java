/*
 * Virtual tree nodes for additional contact fields. A node with no class acts as the root and
 * lists two shared nodes, "Firma" for Company and "Person" for Person. Each of those lists the
 * server's additional contact fields for its class. Equality and hash combine the base class
 * result with the name, and the listener callbacks do nothing.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ZfeMainTreeNode extends VirtualEMPSObject implements EMPSObjectListener{
	
	private final String name;
	private final Class clazz;
	private final DataServer dataServer;

	
	public ZfeMainTreeNode(String name, DataServer dataServer, Class clazz) {
		super(dataServer.getObjectStore());
		this.name = name;
		this.dataServer = dataServer;
		this.clazz = clazz;
	}
	

	/**
	 * A null class selects the root path. Company or Person asks the server again on every call.
	 * Any other class yields the immutable empty list.
	 */
	public Collection<? extends PersistentEMPSObject> getChildren() {
		Collection<? extends PersistentEMPSObject> retList = Collections.EMPTY_LIST;
		if(getClazz() == null ) {
			retList = getModels();
		}
		else {
			if(getClazz().equals(Person.class) || getClazz().equals(Company.class)) {
				return dataServer.getAllKontaktZusatzfelder(getClazz());
			}
		}
		
		return retList;
	}
	
	
	/**
	 * Shared by all nodes and built on the first call, using the DataServer of whichever node
	 * called first. Later calls return the same two nodes.
	 */
	private static Collection<? extends PersistentEMPSObject> models;
	public Collection<? extends PersistentEMPSObject> getModels() {
		if (models == null) {
			models = Arrays.asList(new ZfeMainTreeNode("Firma", dataServer, Company.class), new ZfeMainTreeNode("Person", dataServer, Person.class));
		}
		return models;
	}

	public Class getClazz() {
		return clazz;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Mixes the name into the base hash with factor 31, in line with equals comparing the
		// name.
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		final ZfeMainTreeNode other = (ZfeMainTreeNode) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * All three callbacks are empty, so listener events leave the node unchanged.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
