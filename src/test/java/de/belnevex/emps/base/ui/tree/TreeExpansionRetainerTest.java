/*
 * Builds the same three-level tree twice and puts a retainer on each. The first retainer sees an
 * expansion made by the user, and the second restores from the same settings. The launcher hands
 * every module the same Properties object, which is the only link between the two retainers, so
 * both must use the same module name and the key baum.
 */
package de.belnevex.emps.base.ui.tree;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Properties;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.TestStandIns;

import org.junit.jupiter.api.Test;

/**
 * A tree whose root is shown opens again the nodes that the user had opened.
 */
class TreeExpansionRetainerTest {

	private final Properties properties = new Properties();
	private final LauncherInterface launcher = TestStandIns.of(LauncherInterface.class, Map.of("getPropertiesForModule", properties)::get);
	private final ModuleInterface module = TestStandIns.of(ModuleInterface.class, Map.of("getModuleName", "Modul")::get);
	/**
	 * Names each node by its label text. Expands a node by building its path from the root.
	 */
	private final TreeExpansionRetainerStrategy strategy = new TreeExpansionRetainerStrategy() {
		@Override
		public String getSaveableTreeNodeString(Object treeNode) {
			return treeNode.toString();
		}

		@Override
		public boolean expandNode(Object node, JTree tree) {
			tree.expandPath(new TreePath(((DefaultMutableTreeNode) node).getPath()));
			return true;
		}
	};

	private static JTree tree() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Wurzel");
		DefaultMutableTreeNode team = new DefaultMutableTreeNode("Team");
		root.add(team);
		team.add(new DefaultMutableTreeNode("Person"));
		JTree tree = new JTree(root);
		// With the root shown, Wurzel is row 0 and Team is row 1; Team is the node with a child,
		// so it can be expanded.
		tree.setRootVisible(true);
		return tree;
	}

	@Test
	void aNodeOpenedUnderAShownRootIsOpenedAgain() {
		JTree before = tree();
		// Constructed before the expansion; the test relies on it noticing expandRow without any
		// further call on the retainer.
		new TreeExpansionRetainer(launcher, module, "baum", before, strategy);
		before.expandRow(1);

		JTree after = tree();
		new TreeExpansionRetainer(launcher, module, "baum", after, strategy).restoreSavedTreeStatus();

		// In the fresh tree, row 1 is Team again and starts collapsed, so only the restore can
		// have expanded it.
		assertTrue(after.isExpanded(1));
	}
}
