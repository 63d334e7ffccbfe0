/*
 * Builds a separate virtual tree of archived machines. A root node "ROOT" holds one folder node
 * per entry of getWerkzeugmaschinenArchivedByYear, in the TreeMap's key order, and each folder
 * lists the machines of that entry. The folder nodes are inner ArchivKnoten objects that exist
 * only in this model, while the machines are the stored objects. The tree is never patched in
 * place: any attribute change on a Werkzeugmaschine and any creation, change or deletion of a
 * Maschinenstatus empties the root, rebuilds all folders and refreshes from the root. A day change
 * also refreshes from the root but keeps the current folders.
 */
package de.belnevex.emps.server.dataModel.msm.msm.tree;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.DayChangeListener;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinenstatus;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;
import de.belnevex.emps.server.dataModel.msm.tree.MsmTreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MsmTreeModelArchiv extends AbstractServerTreeModel {

	private final DataServer dataServer;
	/**
	 * Created once and reused; initTree only replaces its children, so the root object handed to
	 * the framework stays the same object across rebuilds.
	 */
	private final ArchivKnoten root;

	/**
	 * Non-static because its constructor takes the ObjectStore from the enclosing model's
	 * dataServer, so dataServer must be assigned before any node is created.
	 */
	private class ArchivKnoten extends VirtualEMPSObject implements MsmTreeNode {

		private final String name;
		private final PersistentEMPSObject parent;
		/**
		 * Mutable and returned directly by getChildren, so the framework sees the very list that
		 * addChild and removeAllChildren change.
		 */
		private final List<PersistentEMPSObject> children;

		public ArchivKnoten(String name, PersistentEMPSObject parent) {
			super(dataServer.getObjectStore());
			this.name = name;
			this.parent = parent;
			children = new ArrayList<>();
		}

		@Override
		public List<PersistentEMPSObject> getChildren() {
			return children;
		}

		/**
		 * The typ argument is ignored; every typ yields the full child list.
		 */
		@Override
		public List<? extends IAbstractPersistentEMPSObject> getChildren(int typ) {
			return getChildren();
		}

		@Override
		public String getIconKey() {
			return "folder";
		}

		@Override
		public PersistentEMPSObject getParent() {
			return parent;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public Map<Object, Object> getUserData() {
			// Folder nodes carry no user data; the model's getUserData checks for this null before
			// copying.
			return null;
		}

		public void addChild(PersistentEMPSObject child){
			children.add(child);
		}

		public void removeAllChildren(){
			children.clear();
		}

		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			// Folders have no logging targets; Arrays.asList() with no arguments gives an empty
			// fixed-size list.
			return Arrays.asList();
		}

	}

	public MsmTreeModelArchiv(String name, DataServer dataServer) {
		super(name);
		this.dataServer = dataServer;
		// Must follow the dataServer assignment because ArchivKnoten reads dataServer in its
		// constructor; the root has a null parent.
		root = new ArchivKnoten("ROOT", null);
		initTree();
		listenTo(dataServer);
		List<Werkzeugmaschine> allWerkzeugmaschinen = dataServer.getMaschinenManagement().getAllWerkzeugmaschinen();
		for (Werkzeugmaschine wzm: allWerkzeugmaschinen) {
			List<Maschinenstatus> allStatus = wzm.getMaschinenstatus();
			for (Maschinenstatus status: allStatus) {
				listenTo(status);
			}
		}
		dataServer.addDayChangeListener(new DayChangeListener() {
			@Override
			public void dayChanged(DateUtil newDate) {
				fireStructureChanged(getRoot());
			}
		});
	}

	/**
	 * Rebuilds from scratch on each call, and the year folders are new objects every time, so
	 * folders from an earlier build stop being part of the tree. Example: a map with keys A and B
	 * holding two machines and one machine gives ROOT with two folders of two children and one
	 * child.
	 */
	private void initTree(){
		root.removeAllChildren();
		TreeMap<String, Collection<Werkzeugmaschine>> map = dataServer.getMaschinenManagement().getWerkzeugmaschinenArchivedByYear();
		for (Map.Entry<String, Collection<Werkzeugmaschine>> entry: map.entrySet()){
			ArchivKnoten jahr = new ArchivKnoten(entry.getKey(), root);
			for (Werkzeugmaschine wzm: entry.getValue()){
				jahr.addChild(wzm);
			}
			root.addChild(jahr);
		}
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		if (parent instanceof MsmTreeNode) {
			return ((MsmTreeNode) parent).getChildren();
		} else {
			return Collections.emptyList();
		}
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		return null;
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		if (object instanceof MsmTreeNode) {
			return ((MsmTreeNode) object).getIconKey();
		} else {
			return null;
		}
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		if (object instanceof MsmTreeNode) {
			return ((MsmTreeNode) object).getName();
		} else {
			return null;
		}
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof MsmTreeNode) {
			return ((MsmTreeNode) child).getParent();
		} else {
			return null;
		}
	}

	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		Map<Object, Object> userData = Collections.emptyMap();
		if (object instanceof MsmTreeNode) {
			MsmTreeNode node = (MsmTreeNode)object;
			userData = new HashMap<>();
			// Needed because ArchivKnoten.getUserData returns null; in that case the caller gets
			// an empty HashMap rather than the immutable empty map.
			if (node.getUserData() != null) {
				userData.putAll(node.getUserData());
			}
		}
		return userData;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Maschinenstatus) {
			Maschinenstatus status = (Maschinenstatus)theObject;
			// The new status is registered before the rebuild, so its later changes and deletion
			// trigger rebuilds as well.
			listenTo(status);
			initTree();
			fireStructureChanged(getRoot());
		}
		super.objectCreated(theObject);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Any attribute of any Werkzeugmaschine, whatever its name, triggers a full rebuild and
		// root refresh, and super.attributeChanged still runs afterwards.
		if (theObject instanceof Werkzeugmaschine) {
			initTree();
			fireStructureChanged(getRoot());
		}
		if (theObject instanceof Maschinenstatus) {
			initTree();
			fireStructureChanged(getRoot());
		}
		super.attributeChanged(theObject, attribute, obj);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Maschinenstatus) {
			initTree();
			fireStructureChanged(getRoot());
		}
		super.objectDeleted(theObject);
	}

}
