/*
 * Shows all PaamWorkflow objects as direct children of a virtual root labelled with the translated
 * Workflow text. The list is taken from the data server's PAAM management when getChildren is
 * called for the root. getParent sends each workflow back to that root, giving a flat two-level
 * tree.
 */
package de.belnevex.emps.avm.tree;

import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;

import java.util.List;

public class TreeModelPaamWorkflow extends AdmileoTreeModel {

	private final VirtualEMPSObject rootObject;
	private final DataServer dataServer;

	public TreeModelPaamWorkflow(DataServer dataServer) {
		rootObject = new VirtualKonfigurationsTreeObject<PaamWorkflow>(dataServer.getObjectStore(), TranslatorTexteAsm.WORKFLOW(true), PaamWorkflow.class);
		this.dataServer = dataServer;
		// Registration as an object listener follows the assignment of both fields.
		getDataServer().addEMPSObjectListener(this);
	}

	public DataServer getDataServer() {
		return dataServer;
	}

	@Override
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> children) {
		// No workflow has children here, because only the root parent adds anything to the list.
		if (parent.equals(getRootObject())) {
			children.addAll(getDataServer().getPaamManagement().getAllPaamWorkflows());
		}		
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		// A null parent marks the root, and any object that is not a PaamWorkflow also gets null.
		if (child.equals(getRootObject())) {
			return null;
		} else if (child instanceof PaamWorkflow) {
			return getRootObject();
		}
		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return rootObject;
	}

}
