package de.belnevex.emps.base.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.LauncherRRMMultiplexer;

import org.junit.jupiter.api.Test;

/**
 * A module tree whose selected node stands for no stored object (a grouping node) has no selected object, and
 * what the user selects in a tree becomes the selection of the launcher that the module buttons and rights read.
 */
class JEMPSTreeTest {

	private final DefaultMutableTreeNode root = new DefaultMutableTreeNode("Wurzel");
	private final DefaultMutableTreeNode team = new DefaultMutableTreeNode("Team");
	private final JEMPSTree tree = new JEMPSTree(new DefaultTreeModel(root), true);

	JEMPSTreeTest() {
		root.add(team);
	}

	@Test
	void aGroupingNodeGivesNoSelectedObject() {
		tree.setSelectionPath(new TreePath(root));

		assertNull(tree.getSelectedObject());
	}

	@Test
	void theTreeSelectionBecomesTheLaunchersUserSelection() {
		LauncherRRMMultiplexer launcher = new LauncherRRMMultiplexer((LauncherInterface) Proxy.newProxyInstance(
				LauncherInterface.class.getClassLoader(), new Class<?>[] { LauncherInterface.class }, (proxy, method, args) -> {
					Class<?> type = method.getReturnType();
					return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
				}));
		tree.setRrmLauncher(launcher);

		tree.setSelectionPath(new TreePath(new Object[] { root, team }));
		assertEquals(team, launcher.getUserSelectedObject());

		tree.clearSelection();
		assertNull(launcher.getUserSelectedObject());
	}
}
