/*
 * Base class for the nodes of the PEP tree table. It wraps a Swing mutable tree node and tags it
 * with a fixed Typ. It defines sorting, equality and hashing from the node's toString() text.
 * Equality and hashing also include the Typ, so two nodes with the same label but different Typ
 * stay distinct. Sorting ignores both Typ and letter case.
 */
package de.belnevex.emps.pep.treeTable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

public abstract class AbstractTreeNode extends DefaultMutableTreeNode implements Comparable<AbstractTreeNode>
{
	private final Typ typ;

	public enum Typ
	{
		TEAM, PEP_GRUPPE, PERSON, X_FLM_PERSON, X_FLM_FIRMA, X_PEP_GRUPPE
	}

	public AbstractTreeNode(Typ typ)
	{
		this.typ = typ;
	}

	public AbstractTreeNode(Object userObject, Typ typ)
	{
		super(userObject);
		this.typ = typ;
	}

	public Typ getTyp()
	{
		return typ;
	}

	/**
	 * Casts each child, so every child must be an AbstractTreeNode or a ClassCastException is
	 * thrown. The result is a new list in child order.
	 */
	List<AbstractTreeNode> getChildren()
	{
		List<AbstractTreeNode> ret = new ArrayList<AbstractTreeNode>();
		for (int i = 0, to = getChildCount(); i < to; i++)
		{
			AbstractTreeNode childAt = (AbstractTreeNode) getChildAt(i);
			ret.add(childAt);
		}

		return ret;
	}

	/**
	 * Example: labels "team A" and "Team a" compare as 0 here, yet equals is false for them
	 * because equals compares the text case-sensitively.
	 */
	@Override
	public int compareTo(AbstractTreeNode o)
	{
		return toString().compareToIgnoreCase(o.toString());
	}

	/**
	 * Built from the same two inputs as equals, so equal nodes get equal hashes. A null Typ just
	 * drops its term.
	 */
	@Override
	public int hashCode()
	{
		if (typ != null)
		{
			return toString().hashCode() + typ.hashCode() + 1;
		}

		return toString().hashCode() + 1;
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean equals = false;
		if (obj instanceof AbstractTreeNode)
		{
			AbstractTreeNode node = (AbstractTreeNode) obj;
			equals = node.toString().equals(toString()) && node.getTyp() == this.getTyp();
		}
		return equals;
	}
}
