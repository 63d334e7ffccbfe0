/*
 * Tree model for additional fields (Zusatzfelder), grouped under a single root node. The root is a
 * ZfeMainTreeNode with no class. Its models are further ZfeMainTreeNodes, each tied to a class
 * such as Person or Company. A ZusatzfeldImpl is placed under the model whose class name equals
 * the field's Typbegrenzung. Children, names, icons and user data are derived from that node type
 * each time, and the model listens to the data server for change events, which it passes on to the
 * base class unchanged.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.ZfeMainTreeNode;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ZfeTreeModel extends AbstractServerTreeModel {

	private final DataServer dataServer;
	private final ZfeMainTreeNode root;
	
	public ZfeTreeModel(String name, DataServer dataServer) {
		super(name);
		this.dataServer = dataServer;
		// The root takes the model's own name and has no parent.
		root = new ZfeMainTreeNode(name, dataServer, null);
		// Registers for the data server's events so that created, deleted and changed objects
		// reach the overrides at the end of this class.
		listenTo(dataServer);
	}
	
	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(
			IAbstractPersistentEMPSObject parent) {
		// A new list on each call; parents that are not ZfeMainTreeNodes get an empty list, which
		// makes fields leaves.
		List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();

		if(parent instanceof ZfeMainTreeNode){
			ZfeMainTreeNode knoten = (ZfeMainTreeNode) parent;
			retList.addAll(knoten.getChildren());
		}

		return retList;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	@Override
	public List<Integer> getChildCountComponents(
			IAbstractPersistentEMPSObject parent) {
		return null;
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		// Stays null for objects of other types and for class nodes whose class is neither Company
		// nor Person.
		String iconKey = null;
		if(object instanceof ZfeMainTreeNode) {
			ZfeMainTreeNode zfeMainTreeNode = (ZfeMainTreeNode) object;

			if(zfeMainTreeNode.getClazz() != null ) {
				if(zfeMainTreeNode.getClazz().equals(Company.class)) {
					iconKey = "company";
				} else if(zfeMainTreeNode.getClazz().equals(Person.class)) {
					iconKey = "man";
				}
			}
			else {
				iconKey = "folder";
			}
		}
		else if (object instanceof ZusatzfeldImpl) {
			iconKey = "icon";
		}
		return iconKey;
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		// Null, empty and whitespace-only names all map to the empty string; for example "  "
		// gives "". Other names are returned untrimmed.
		if(object != null && object.getName() != null && !object.getName().trim().isEmpty()) {
			return object.getName();
		}
		return "";
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		// A class node hangs under the root; the root itself, with no class, falls through to
		// null.
		if(child instanceof ZfeMainTreeNode) {
			ZfeMainTreeNode zfeMainTreeNode = (ZfeMainTreeNode) child;
			if(zfeMainTreeNode.getClazz() != null) {
				return getRootObject();
			}
		}
		else if(child instanceof ZusatzfeldImpl) {
			ZusatzfeldImpl kontaktZusatzfelder = (ZusatzfeldImpl) child;
			// Scans the root's models in order and returns the first class node whose canonical
			// class name equals the field's Typbegrenzung; with no match the field has no parent.
			for (PersistentEMPSObject tmpPersistentEMPSObject : ((ZfeMainTreeNode)getRootObject()).getModels()) {
				if(tmpPersistentEMPSObject instanceof ZfeMainTreeNode) {
					ZfeMainTreeNode zfeMainTreeNode = (ZfeMainTreeNode) tmpPersistentEMPSObject;
					if(zfeMainTreeNode.getClazz().getCanonicalName().equals(kontaktZusatzfelder.getTypbegrenzung())) {
						return zfeMainTreeNode;
					}
				}
			}
		}
		return null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		// The base map is the fallback for anything that is not a Person or Company class node.
		Map<?, ?> ret = super.getUserData(object);
		if(object instanceof ZfeMainTreeNode) {
			Class clazz = ((ZfeMainTreeNode) object).getClazz();
			
			if(clazz != null) {
				// For Person and Company class nodes a new map holding only the canonical class
				// name under OBJECT_CLASS replaces the base map entirely.
				Map<SimpleTreeNode.KEY, Object> map = new HashMap<SimpleTreeNode.KEY, Object>();

				if(clazz.equals(Person.class)) {
					map.put(SimpleTreeNode.KEY.OBJECT_CLASS, Person.class.getCanonicalName());
					return map;
				}
				else if(clazz.equals(Company.class)) {
					map.put(SimpleTreeNode.KEY.OBJECT_CLASS, Company.class.getCanonicalName());
					return map;
				}
			}
		}
		return ret;
	}
	
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		super.attributeChanged(theObject, attribute, obj);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
	}
}
