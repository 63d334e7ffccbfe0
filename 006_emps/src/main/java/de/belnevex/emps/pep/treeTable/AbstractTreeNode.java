/*
 * Base tree node for the tree table that tags each node with a fixed Typ and derives ordering,
 * hashing and equality from its toString() text.
 */
package de.belnevex.emps.pep.treeTable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

public abstract class AbstractTreeNode extends DefaultMutableTreeNode  implements Comparable<AbstractTreeNode> {
	public static enum Typ {TEAM, PERSON, X_FLM_PERSON, X_FLM_FIRMA};
	private final Typ typ;

	public AbstractTreeNode(Typ typ) {
		this.typ = typ;
	}

	public AbstractTreeNode(Object userObject, Typ typ) {
		super(userObject);
		this.typ = typ;
	}

	public Typ getTyp() {
		return typ;
	}

	/**
	 * Copies the direct children in order; every child must be an AbstractTreeNode or the cast
	 * throws.
	 */
	List<AbstractTreeNode> getChildren() {
		List<AbstractTreeNode> ret = new ArrayList<AbstractTreeNode>();
		int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			AbstractTreeNode childAt = (AbstractTreeNode) getChildAt(i);
			ret.add(childAt);
		}
		return ret;
	}

	/**
	 * Orders by text ignoring case and typ, so nodes that differ only in case or typ compare as 0.
	 */
	@Override
	public int compareTo(AbstractTreeNode o) {
		return toString().compareToIgnoreCase(o.toString());
	}

	@Override
	public int hashCode() {
		if(typ != null)
			return toString().hashCode() + typ.hashCode() + 1;
		return toString().hashCode()+1;
	}

	/**
	 * Equal means same text and same typ, which keeps it consistent with hashCode.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean equals = false;

		if(obj instanceof AbstractTreeNode) {
			AbstractTreeNode node = (AbstractTreeNode) obj;
			equals = ((node.toString().equals(toString())) && node.getTyp() == getTyp());
		}

		return equals;
	}
}
