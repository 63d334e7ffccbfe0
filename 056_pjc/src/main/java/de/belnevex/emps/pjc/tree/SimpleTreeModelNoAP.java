/*
 * Filtered view of a SimpleTreeModel that hides every child whose icon key starts with
 * "arbeitspaket" and numbers the rest consecutively.
 */
package de.belnevex.emps.pjc.tree;

import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;

public class SimpleTreeModelNoAP extends SimpleTreeModel
{

	public SimpleTreeModelNoAP(SimpleTreeNode root)
	{
		super(root);
	}

	@Override
	public int getChildCount(Object parent) {
		int childCount = super.getChildCount(parent);
		int ret = childCount;
		for (int i = 0; i < childCount; i++)
		{
			Object o = super.getChild(parent, i);
			SimpleTreeNode child = (SimpleTreeNode) o;
			if (child.getTreeNodeIconKey().startsWith("arbeitspaket"))
			{
				ret--;
			}
		}
		return ret;
	}

	/**
	 * Leaf status follows the filtered count, so a node whose only children are hidden shows as a
	 * leaf.
	 */
	@Override
	public boolean isLeaf(Object node) {
		return getChildCount(node) == 0;
	}


	/**
	 * Maps a visible index to the underlying one by raising index for each hidden child passed:
	 * with children A, ap, B and index 1, skipping ap raises index to 2, so B is returned; an
	 * index past the visible children yields null.
	 */
	@Override
	public Object getChild(Object parent, int index)
	{
		int childCount = super.getChildCount(parent);
		for (int i = 0; i < childCount; i++)
		{
			Object o = super.getChild(parent, i);
			SimpleTreeNode child = (SimpleTreeNode) o;
			// Arbeitspakete werden übersprungen, der gesuchte Index verschiebt sich entsprechend
			if (child.getTreeNodeIconKey().startsWith("arbeitspaket"))
			{
				index++;
			}

			if(i == index)
			{
				return child;
			}

		}
		return null;
	}

}
