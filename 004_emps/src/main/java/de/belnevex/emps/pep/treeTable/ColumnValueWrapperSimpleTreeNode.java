/*
 * Column value base that returns the row object unchanged when it is an AbstractTreeNode, whatever
 * its user object, and null for anything else; the anonymous column subclasses then unwrap it.
 */
package de.belnevex.emps.pep.treeTable;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.tree.SimpleTreeNode;

class ColumnValueWrapperSimpleTreeNode extends ColumnValue<Object>
{

	@Override
	public Object getValue(Object e)
	{
		if (e instanceof AbstractTreeNode && ((AbstractTreeNode) e).getUserObject() != null && ((AbstractTreeNode) e).getUserObject() instanceof SimpleTreeNode)
		{
			return (AbstractTreeNode) e;
		}
		else if (e instanceof AbstractTreeNode)
		{
			return (AbstractTreeNode) e;
		}
		return null;
	}

}
