package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.List;

/**
 * A virtual node of the company tree (CompanyTreeModel): the root or a letter node.
 */
public interface CompanyTreeNode {

	/**
	 * Both implementations build a new list on every call.
	 */
	List<? extends PersistentEMPSObject> getChildren();
}
