/*
 * Project tree over the tool-planning groups. It shares its root with the total-capacity tree but
 * lists children chosen by TYP_PROJEKTE. Nodes that are WerkzeugProjektelement are never expanded,
 * so each branch stops at the first project element, and children such elements may hold do not
 * appear in this tree.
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

		listenTo(dataServer);
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return super.getDataServer().getWerkzeugplanungsManagement().getWerkzeugplanungsgruppenRoot();
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(
			final IAbstractPersistentEMPSObject child) {
		if (child instanceof MsmTreeNode) {
			return ((MsmTreeNode) child).getParent();
		}
        return null;
    }

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(
			final IAbstractPersistentEMPSObject parent) {
		// The empty default covers both objects that are not MsmTreeNode and project elements.
		List<? extends IAbstractPersistentEMPSObject> retList = Collections.emptyList();

		if (parent instanceof MsmTreeNode) {
			final MsmTreeNode msmTreeNode = (MsmTreeNode) parent;

			if(!(msmTreeNode instanceof WerkzeugProjektelement)) {
				retList = ((MsmTreeNode) parent).getChildren(TYP_PROJEKTE);
			}
		}

		return retList;
	}

}
