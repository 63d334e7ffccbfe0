/*
 * Total-capacity tree over the tool-planning groups. It uses the same root as the project tree and
 * registers with the DataServer on construction. Parent lookup and child listing are delegated to
 * MsmTreeNode, with children chosen by TYP_GESAMTKAPAZITAET.
 */
package de.belnevex.emps.server.dataModel.msm.wpm.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.msm.tree.MsmTreeNode;

import java.util.Collections;
import java.util.List;

public class WpmTreeModelGesamtkapazitaet extends	AbstractWpmTreeModel {

	public WpmTreeModelGesamtkapazitaet(final String name,
			final DataServer dataServer) {
		super(name, dataServer);

		// Registration happens in the constructor, so the model is listening to the DataServer
		// from creation on.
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
		if (parent instanceof MsmTreeNode) {
			return ((MsmTreeNode) parent).getChildren(TYP_GESAMTKAPAZITAET);
		}
		// Objects that are not MsmTreeNode are treated as leaves.
		return Collections.emptyList();
	}

}
