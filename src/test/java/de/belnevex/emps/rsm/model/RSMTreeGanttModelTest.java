/*
 * Checks that RSMTreeGanttModel's row count keeps matching the visible rows of its JTree when an
 * expanded node is removed. Also checks that a row for a plain tree node reports no overbooking.
 * The constructor builds a root, one team and two members, and expands the team so four rows are
 * visible.
 */
package de.belnevex.emps.rsm.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import de.belnevex.base.ui.MeisGraphic;

import org.junit.jupiter.api.Test;

/**
 * The gantt rows of the resource planning follow the rows of its tree: when an opened node is
 * removed, its shown children go with it. A row whose node is no planning object shows no
 * overbooking.
 */
class RSMTreeGanttModelTest {

	private final DefaultMutableTreeNode root = new DefaultMutableTreeNode("Firma");
	private final DefaultMutableTreeNode team = new DefaultMutableTreeNode("Team");
	private final DefaultTreeModel treeModel = new DefaultTreeModel(root);
	private final JTree tree = new JTree(treeModel);

	RSMTreeGanttModelTest() {
		root.add(team);
		team.add(new DefaultMutableTreeNode("Person 1"));
		team.add(new DefaultMutableTreeNode("Person 2"));
		treeModel.reload();
		tree.expandPath(new TreePath(new Object[] { root, team }));
	}

	@Test
	void removingAnOpenedTeamRemovesTheRowsOfItsMembers() {
		RSMTreeGanttModel model = new RSMTreeGanttModel(tree, null, MeisGraphic.createGraphic(null), null, null);
		// Four rows: root, team and both members. Removing the team leaves only the root, so the
		// count drops to 1.
		assertEquals(4, model.getRowCount());

		treeModel.removeNodeFromParent(team);

		assertEquals(tree.getRowCount(), model.getRowCount());
		assertEquals(1, model.getRowCount());
	}

	@Test
	void aRowWithoutPlanningObjectShowsNoOverbooking() {
		RSMTreeGanttModel model = new RSMTreeGanttModel(tree, null, MeisGraphic.createGraphic(null), null, null);
		model.setShowFertigstellung(false);

		// Row 0 is the root, whose user object is a plain String, so status 0 is expected.
		assertEquals(0, model.getUeberbuchungsStatus(0));
	}
}
