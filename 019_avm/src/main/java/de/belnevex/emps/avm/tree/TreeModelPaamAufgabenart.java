/*
 * Builds a two-level tree for PaamAufgabenart: a virtual root labelled with the translated
 * Aufgabenart text, with every Aufgabenart from the data server's PAAM management listed directly
 * beneath it. getChildren and getParent describe that same shape from both directions.
 */
package de.belnevex.emps.avm.tree;

import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;

import java.util.List;

public class TreeModelPaamAufgabenart extends AdmileoTreeModel {

	private final VirtualEMPSObject rootObject;
	private final DataServer dataServer;

	public TreeModelPaamAufgabenart(DataServer dataServer) {
		rootObject = new VirtualKonfigurationsTreeObject<PaamAufgabenart>(dataServer.getObjectStore(), TranslatorTexteAsm.AUFGABENART(true), PaamAufgabenart.class);
		this.dataServer = dataServer;
		// The model is registered as an object listener only after both fields are set, so it is
		// complete by the time the data server holds a reference to it.
		getDataServer().addEMPSObjectListener(this);
	}

	public DataServer getDataServer() {
		return dataServer;
	}

	@Override
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> children) {
		// Only the root has children. For any other parent the list is left as passed in, so each
		// Aufgabenart is a leaf.
		if (parent.equals(getRootObject())) {
			children.addAll(getDataServer().getPaamManagement().getAllPaamAufgabenarten());
		}
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		// Anything that is neither the root nor a PaamAufgabenart has no parent in this tree.
		if (child.equals(getRootObject())) {
			return null;
		} else if (child instanceof PaamAufgabenart) {
			return getRootObject();
		}
		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return rootObject;
	}

}
