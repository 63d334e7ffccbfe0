/*
 * Tree model that keeps the tick state of additional-field nodes in one set, which it owns. A
 * group's state is not stored but derived from its children. Ticking a group passes the same value
 * down to every child. After each change, every node in the tree is reported as changed, so the
 * view redraws the derived group states.
 */
package de.belnevex.emps.zfe.view.components;

import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zusatzfelderVerknuepfen.ZfeSimpleTreeNodeZfeGruppe;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zusatzfelderVerknuepfen.ZfeSimpleTreeNodeZfeZusatzfeld;

import java.util.HashSet;
import java.util.Set;

public final class ZfeSimpleTreeModel extends SimpleTreeModel {
	/**
	 * Membership goes by the nodes' equals and hashCode. A freshly built node that equals a ticked
	 * one therefore counts as ticked too.
	 */
	private final Set<ZfeSimpleTreeNodeZfeZusatzfeld> checkedFelder = new HashSet<>();

	public ZfeSimpleTreeModel(SimpleTreeNode treeNode) {
		super(treeNode);
	}
	
	private void allTreeNodesChanged() {
		allTreeNodesChanged((SimpleTreeNode) getRoot());
	}
	
	/**
	 * Walks depth first from the given node and reports each node as changed, parents before their
	 * children.
	 */
	private void allTreeNodesChanged(SimpleTreeNode root) {
		treeNodeChanged(root);
		for (SimpleTreeNode child :root.getTreeNodeChildren()) {
			allTreeNodesChanged(child);
		}
	}
	
	public Set<ZfeSimpleTreeNodeZfeZusatzfeld> getCheckedFelder() {
		return checkedFelder;
	}
	
	/**
	 * Returns null for a node that is neither a field nor a group. Callers must therefore handle a
	 * Boolean, not a boolean.
	 */
	public Boolean getCheck(SimpleTreeNode obj) {
		if (obj instanceof ZfeSimpleTreeNodeZfeZusatzfeld) {
			ZfeSimpleTreeNodeZfeZusatzfeld zusatzfeld = (ZfeSimpleTreeNodeZfeZusatzfeld)obj;
			return checkedFelder.contains(zusatzfeld);
		} else if (obj instanceof ZfeSimpleTreeNodeZfeGruppe) {
			ZfeSimpleTreeNodeZfeGruppe gruppe = (ZfeSimpleTreeNodeZfeGruppe)obj;
			boolean check = false;
			for (SimpleTreeNode child :gruppe.getTreeNodeChildren()) {
				// A group counts as ticked if any child is ticked. For example, fields A
				// (unticked) and B (ticked) give false | true = true. A group with no children
				// gives false.
				check |= getCheck(child);
			}
			return check;
		} else {
			return null;
		}
	}
	
	public void setCheck(SimpleTreeNode node, boolean check) {
		if (node instanceof ZfeSimpleTreeNodeZfeZusatzfeld) {
			ZfeSimpleTreeNodeZfeZusatzfeld zusatzfeld = (ZfeSimpleTreeNodeZfeZusatzfeld)node;
			if (check) {
				checkedFelder.add(zusatzfeld);
			} else {
				checkedFelder.remove(zusatzfeld);
			}
			// The whole tree is refreshed, not just this node, because every enclosing group's
			// derived state may have flipped.
			allTreeNodesChanged();
		} else 
		if (node instanceof ZfeSimpleTreeNodeZfeGruppe) {
			ZfeSimpleTreeNodeZfeGruppe gruppe = (ZfeSimpleTreeNodeZfeGruppe)node;
			for (SimpleTreeNode child :gruppe.getTreeNodeChildren()) {
				// Recursion reaches fields nested in subgroups. Each field it reaches also
				// triggers its own full-tree refresh.
				setCheck(child, check);
			}
			allTreeNodesChanged();
		}	
	}
	
	
	
}
