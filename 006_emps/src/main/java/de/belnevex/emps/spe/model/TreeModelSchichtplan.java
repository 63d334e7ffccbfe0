/*
 * Builds a tree with one SchichtElement root that holds Schichtplan objects, and registers itself
 * with the DataServer as an object listener. Children are read from the SchichtElement itself.
 * Each Schichtplan has the root as its parent, so createTreePath builds a path by following
 * getParent until it returns null.
 */
package de.belnevex.emps.spe.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.base.ui.model.hilfsObjekte.SchichtElement;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Schichtplan;

import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.TreePath;

public class TreeModelSchichtplan extends AdmileoTreeModel {

	private final DataServer dataserver;

	private final SchichtElement root;

	public TreeModelSchichtplan(DataServer data, Translator dict) {
		dataserver = data;

		root = new SchichtElement(dict.translate("Schichtmodelle"), dict, data, Schichtplan.class);

		dataserver.addEMPSObjectListener(this);

	}

	protected void getChildren(Object node, List<IAbstractPersistentEMPSObject> ret) {
		// Nodes that are not a SchichtElement add no children, so Schichtplan objects are leaves.
		if (node instanceof SchichtElement) {
			SchichtElement element = (SchichtElement) node;

			ret.addAll(element.getChildren());
		}
	}

	/**
	 * Only a Schichtplan has a parent; the root and all other objects return null, which ends the
	 * loop in createTreePath.
	 */
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject objekt) {
		if (objekt instanceof Schichtplan) {
			return root;
		}

		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	public TreePath createTreePath(IAbstractPersistentEMPSObject objekt) {

		// For a Schichtplan p the path starts as [p]. getParent then adds the root to give [root,
		// p], and getParent(root) returns null, which ends the loop.
		LinkedList<IAbstractPersistentEMPSObject> path = new LinkedList<IAbstractPersistentEMPSObject>();

		// The start object is added even if it is null or not in the tree, which gives a path with
		// that single element.
		path.addFirst(objekt);

		while (objekt != null) {

			objekt = getParent(objekt);

			if (objekt != null) {
				path.addFirst(objekt);
			}

		}

		if (path == null || path.size() == 0) {
			return new TreePath(getRoot());
		}
		else {
			return new TreePath(path.toArray());
		}
	}

}
