/*
 * Builds a tree for PaamBewertungsklasse objects that can nest to any depth. The PAAM management's
 * root entries sit under a virtual root with the translated Bewertungsklasse label. Deeper levels
 * come from each object's own getChildren and getParent. A top-level entry, whose own parent is
 * null, is shown under the virtual root, which keeps getParent consistent with getChildren.
 */
package de.belnevex.emps.avm.tree;

import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;

import java.util.List;

public class TreeModelPaamBewertungsklasse extends AdmileoTreeModel {

	private final VirtualEMPSObject rootObject;
	private final DataServer dataServer;

	public TreeModelPaamBewertungsklasse(DataServer dataServer) {
		rootObject = new VirtualKonfigurationsTreeObject<PaamBewertungsklasse>(dataServer.getObjectStore(), TranslatorTexteAsm.BEWERTUNGSKLASSE(true), PaamBewertungsklasse.class);
		this.dataServer = dataServer;
		// Registration happens only after rootObject and dataServer are assigned.
		getDataServer().addEMPSObjectListener(this);
	}

	public DataServer getDataServer() {
		return dataServer;
	}

	@Override
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> children) {
		if (parent.equals(getRootObject())) {
			// Only entries without a parent are listed under the virtual root. Each
			// Bewertungsklasse then contributes its own children, so every level is expanded on
			// demand.
			children.addAll(getDataServer().getPaamManagement().getAllPaamBewertungsklassenRoots());
		} else if (parent instanceof PaamBewertungsklasse) {
			PaamBewertungsklasse paamBewertungsklasse = (PaamBewertungsklasse)parent;
			children.addAll(paamBewertungsklasse.getChildren());
		}
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child.equals(getRootObject())) {
			return null;
		} else if (child instanceof PaamBewertungsklasse) {
			PaamBewertungsklasse paamBewertungsklasse = (PaamBewertungsklasse)child;
			// A null parent marks a top-level entry, so it is mapped to the virtual root rather
			// than returned as null. Returning null here would detach top-level entries from the
			// tree.
			if (paamBewertungsklasse.getParent() == null) {
				return getRootObject();
			} else {
				return paamBewertungsklasse.getParent();
			}
		}
		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return rootObject;
	}
}
