/*
 * Read-only Swing tree model over the skills below the data server's skills root, showing only
 * skills whose real project-management visibility is TRUE. Every query builds the filtered child
 * list again, so the tree follows the current data without sending change events.
 */
package de.belnevex.emps.pjp.gui.dialog.skills;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Skills;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree of the skills visible in project management, below the skills root of the data server.
 * Children are read live on each call; no change events are sent.
 */
class SkillsTreeModel implements TreeModel {

	private final DataServer dataServer;

	SkillsTreeModel(DataServer dataServer) {
		this.dataServer = dataServer;
	}

	/**
	 * A null visibility flag counts as hidden. Because of the cast, every node passed in must be a
	 * Skills. Each call builds a new list with one pass over the children.
	 */
	private List<Skills> getChildren(Object parent) {
		return ((Skills) parent).getChildren().stream()
				.filter(skill -> Boolean.TRUE.equals(skill.getVisibleInProjectManagementReal()))
				.collect(Collectors.toList());
	}

	@Override
	public Object getRoot() {
		return dataServer.getSkillsRoot();
	}

	@Override
	public Object getChild(Object parent, int index) {
		return getChildren(parent).get(index);
	}

	@Override
	public int getChildCount(Object parent) {
		return getChildren(parent).size();
	}

	@Override
	public boolean isLeaf(Object node) {
		// A skill whose children are all hidden gets a count of zero and so shows as a leaf.
		return getChildCount(node) == 0;
	}

	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		// List.indexOf returns -1 when the child is not among the visible children.
		return getChildren(parent).indexOf(child);
	}

	@Override
	public void addTreeModelListener(TreeModelListener l) {
	}

	@Override
	public void removeTreeModelListener(TreeModelListener l) {
	}
}
