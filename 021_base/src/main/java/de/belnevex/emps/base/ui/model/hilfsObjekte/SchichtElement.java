/*
 * Tree node for shift plans in a view of persistent objects. A node without a class lists one
 * child model node; a node with a class lists the objects the data server returns for that class.
 * The node registers itself as a listener on the server when built and on each child it returns,
 * but its change callbacks do nothing.
 */
package de.belnevex.emps.base.ui.model.hilfsObjekte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Schichtplan;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SchichtElement extends PersistentEMPSObject implements EMPSObjectListener{

	DataServer server;
	Class clazz;
	private String iconkey;
	private final Translator dict;
	private final String name;
	/**
	 * Static, so all instances share it. It is built on the first getModels call with that
	 * caller's translator and server, then reused by every instance.
	 */
	private static Collection<SchichtElement> models;

	public SchichtElement(String name, Translator dict, DataServer server, Class clazz) {
		super(server.getObjectStore());
		this.server = server;
		this.clazz = clazz;
		this.dict = dict;
		this.name = name;
		// Every node created, including the model node built in getModels, becomes a server
		// listener here.
		server.addEMPSObjectListener(this);
	}

	private Collection<SchichtElement> getModels() {
		if(models == null) {
			models = Arrays.asList(
					new SchichtElement("Schichtmodelle", dict, server, Schichtplan.class)
					);
		}

		return models;
	}

	@Override
	public void removeFromSystem() {
	}

	@Override
	public String getName() {
		return name;
	}

	public String getToolTipText() {
		return "<html>" + getName() + "</html>";
	}

	public String getIconKey() {
		return iconkey;
	}

	public Class getClazz() {
		return clazz;
	}

	public Collection<? extends PersistentEMPSObject> getChildren() {
		Collection<? extends PersistentEMPSObject> ret = null;

		// Without a class, the node returns the shared model collection instead of querying the
		// server.
		if(clazz == null) {
			ret = getModels();
		} else {
			// Each call re-queries the server and adds this node as a listener to every returned
			// object again.
			ret = server.getAllEMPSObjects(clazz, null);
			for (PersistentEMPSObject object : ret) {
				object.addEMPSObjectListener(this);
			}
		}
		return ret;
	}

	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {

		return null;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	public List<? extends PersistentEMPSObject> getLoggingTargets() {

		// Returns an empty, fixed-size list.
		return Arrays.asList();
	}
}
