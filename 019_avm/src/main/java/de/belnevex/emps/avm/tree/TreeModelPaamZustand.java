/*
 * Builds a flat tree of PaamZustand objects under one virtual root with the translated Zustand
 * label. getChildren asks the PAAM management for all states when the root is expanded. getParent
 * maps every PaamZustand back to that root.
 */
package de.belnevex.emps.avm.tree;

import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustand;

import java.util.List;

public class TreeModelPaamZustand extends AdmileoTreeModel {

	private final VirtualEMPSObject rootObject;
	private final DataServer dataServer;

	public TreeModelPaamZustand(DataServer dataServer) {
		rootObject = new VirtualKonfigurationsTreeObject<PaamZustand>(dataServer.getObjectStore(), TranslatorTexteAsm.ZUSTAND(true), PaamZustand.class);
		this.dataServer = dataServer;
		// The listener is added last, once the root and the data server reference are set.
		getDataServer().addEMPSObjectListener(this);
	}

	public DataServer getDataServer() {
		return dataServer;
	}

	@Override
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> children) {
		if (parent.equals(getRootObject())) {
			// Only the root gets children, so each PaamZustand is a leaf with no further levels.
			children.addAll(getDataServer().getPaamManagement().getAllPaamZustaende());
		}
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		// Both the root and objects of other classes have null as their parent.
		if (child.equals(getRootObject())) {
			return null;
		} else if (child instanceof PaamZustand) {
			return getRootObject();
		}
		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return rootObject;
	}
}
