/*
 * Base column value for the tree table: returns the row itself when it is an AbstractTreeNode,
 * else null; subclasses unwrap it further.
 */
package de.belnevex.emps.pep.treeTable;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.tree.SimpleTreeNode;

class ColumnValueWrapperSimpleTreeNode extends ColumnValue<Object> {
	
	
	@Override
	public Object getValue(Object e) {
		if(e instanceof AbstractTreeNode) {
			AbstractTreeNode treeNode = (AbstractTreeNode)e;
			if(treeNode.getUserObject() != null && treeNode.getUserObject() instanceof SimpleTreeNode) {
				return treeNode;
			}
			return treeNode;
		}
		return null;
	}
}
