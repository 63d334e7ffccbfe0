/*
 * Builds the project tree of tool planning: the root is the Werkzeugplanungsgruppen root from the
 * data server's tool-planning management, and each node is asked for its TYP_PROJEKTE children.
 * Parents also come from the node itself, so moving up and down the tree both go through
 * MsmTreeNode. Any WerkzeugProjektelement, including subclasses, is shown as a leaf.
 */
package de.belnevex.emps.server.dataModel.msm.wpm.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.tree.MsmTreeNode;

import java.util.Collections;
import java.util.List;

public class WpmTreeModelProjekte extends AbstractWpmTreeModel {


	public WpmTreeModelProjekte(final String name, final DataServer dataServer) {
		super(name, dataServer);

		// Registers the model with the same data server that its root is read from.
		listenTo(dataServer);
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return super.getDataServer().getWerkzeugplanungsManagement().getWerkzeugplanungsgruppenRoot();
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(final IAbstractPersistentEMPSObject child) {
		if(child instanceof MsmTreeNode) {
			return ((MsmTreeNode)child).getParent();
		}
		return null;
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(final IAbstractPersistentEMPSObject parent) {
		// Defaults to an immutable empty list, which is what parents that are not MsmTreeNode
		// instances and project elements receive.
		List<? extends IAbstractPersistentEMPSObject> retList = Collections.emptyList();
		if(parent instanceof MsmTreeNode) {
			final MsmTreeNode msmTreeNode = (MsmTreeNode) parent;
			final Class<?> cls = msmTreeNode.getClass();
			// isAssignableFrom also matches subclasses of WerkzeugProjektelement, so none of them
			// is expanded.
			if(!WerkzeugProjektelement.class.isAssignableFrom(cls)) {
				retList = ((MsmTreeNode)parent).getChildren(AbstractWpmTreeModel.TYP_PROJEKTE);
			}
		}
		return retList;
	}
}
