/*
 * Presents the active machine tree to the tree framework. The root is the Maschinengruppe root of
 * the machine management, and children, names, icons, parents and user data are read from
 * MsmTreeNode objects, while any other object is treated as a leaf with no name or icon. The
 * constructor registers the model on the DataServer and on every Maschinenstatus that exists at
 * that moment; statuses created later are registered when objectCreated sees them. Status
 * creation, change and deletion refresh the subtree under the parent of the status's machine, and
 * each day change refreshes the whole tree from the root.
 */
package de.belnevex.emps.server.dataModel.msm.msm.tree;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.DayChangeListener;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinengruppe;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinenstatus;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;
import de.belnevex.emps.server.dataModel.msm.tree.MsmTreeNode;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsmTreeModelAktiv extends AbstractServerTreeModel {

	private final DataServer dataServer;


	public MsmTreeModelAktiv( String name, DataServer dataServer) {
		super(name);
		this.dataServer = dataServer;
		listenTo(dataServer);
		// The machines and their statuses are a snapshot taken at construction; each status is
		// registered individually so its own changes and deletion reach this model.
		List<Werkzeugmaschine> allWerkzeugmaschinen = dataServer.getMaschinenManagement().getAllWerkzeugmaschinen();
		for (Werkzeugmaschine wzm: allWerkzeugmaschinen) {
			List<Maschinenstatus> allStatus = wzm.getMaschinenstatus();
			for (Maschinenstatus status: allStatus) {
				listenTo(status);
			}
		}
		// Refreshes from the root on every day change, even when no object event arrived.
		dataServer.addDayChangeListener(new DayChangeListener() {
			@Override
			public void dayChanged(DateUtil newDate) {
				fireStructureChanged(getRoot());
			}
		});
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		// Objects that are not MsmTreeNode get an empty child list, which makes them leaves.
		if (parent instanceof MsmTreeNode) {
			return ((MsmTreeNode) parent).getChildren();
		} else {
			return Collections.emptyList();
		}
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return dataServer.getMaschinenManagement().getMaschinengruppeRoot();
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
		// Non-node objects get the immutable empty map, while nodes get a fresh HashMap copy, so
		// callers may change the result without touching the node's own map.
		Map<Object, Object> userData = Collections.emptyMap();
		if (object instanceof MsmTreeNode) {
			MsmTreeNode node = (MsmTreeNode)object;
			userData = new HashMap<>();
			userData.putAll(node.getUserData());
		}
		return userData;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Maschinengruppe){
			Maschinengruppe gruppe = (Maschinengruppe) theObject;
			// A new group refreshes only its parent's subtree; for example, a group added directly
			// under the root refreshes from the root down.
			fireStructureChanged(gruppe.getParent());
		}

		if(theObject instanceof Maschinenstatus){
			Maschinenstatus status = (Maschinenstatus)theObject;
			// The new status is registered before the refresh, so its later changes and deletion
			// also arrive in attributeChanged and objectDeleted.
			listenTo(status);
			fireStructureChanged(status.getWerkzeugmaschine().getParent());
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof Maschinenstatus) {
			Maschinenstatus status = (Maschinenstatus) theObject;
			// The structure refresh is fired before super.attributeChanged runs, so the default
			// handling follows the refresh.
			fireStructureChanged(status.getWerkzeugmaschine().getParent());
		}
		super.attributeChanged(theObject, attribute, obj);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Maschinenstatus) {
			Maschinenstatus status = (Maschinenstatus) theObject;
			// The subtree is refreshed before super.objectDeleted runs the default handling.
			fireStructureChanged(status.getWerkzeugmaschine().getParent());
		}
		super.objectDeleted(theObject);
	}

}
