package de.belnevex.emps.base.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import de.belnevex.base.ui.frameworkBasics.navigation.AscTreeSelectionListener;
import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.LauncherRRMMultiplexer;

import org.junit.jupiter.api.Test;

/**
 * A module tree whose selected node stands for no stored object (a grouping node) has no selected object, and
 * what the user selects in a tree becomes the selection of the launcher that the module buttons and rights read, and
 * of the frame whose actions read it. A tree whose hidden root had no children shows the children inserted later
 * (EPE's first export of a type, DKE's first module).
 */
class JEMPSTreeTest {

	private final DefaultMutableTreeNode root = new DefaultMutableTreeNode("Wurzel");
	private final DefaultMutableTreeNode team = new DefaultMutableTreeNode("Team");
	private final JEMPSTree tree = new JEMPSTree(new DefaultTreeModel(root), true);

	JEMPSTreeTest() {
		// JUnit builds a new instance per test, so each test starts with root and one child.
		root.add(team);
	}

	@Test
	void aGroupingNodeGivesNoSelectedObject() {
		// The root is a grouping node here.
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

		// The launcher gets the selected node itself.
		tree.setSelectionPath(new TreePath(new Object[] { root, team }));
		assertEquals(team, launcher.getUserSelectedObject());

		// Clearing the selection also clears the launcher's selection.
		tree.clearSelection();
		assertNull(launcher.getUserSelectedObject());
	}

	@Test
	void anActionListeningAfterTheFrameReadsTheNodeNowSelected() {
		Object[] frameSelection = new Object[1];
		// The frame's listener is added first, so it has already run when the next listener reads
		// the frame.
		tree.addTreeSelectionListener(new AscTreeSelectionListener(new FrameUpdateInterface() {
			@Override
			public void updateForm(Object selectedObject) {
				frameSelection[0] = selectedObject;
			}

			@Override
			public boolean isFormChangeAllowed(Object newSelection) {
				return true;
			}
		}));
		Object[] actionSaw = new Object[1];
		// as DKE's actions, added after the navigation's listener, read the selection from the frame
		tree.addTreeSelectionListener(e -> actionSaw[0] = frameSelection[0]);

		tree.setSelectionPath(new TreePath(root));
		// Even a grouping node reaches the frame as the selection.
		assertEquals(root, actionSaw[0]);

		tree.setSelectionPath(new TreePath(new Object[] { root, team }));
		assertEquals(team, actionSaw[0]);
	}

	@Test
	void aHiddenRootWithoutChildrenShowsTheChildrenInsertedLater() throws Exception {
		DefaultMutableTreeNode leererRoot = new DefaultMutableTreeNode("Exporttyp");
		DefaultTreeModel model = new DefaultTreeModel(leererRoot);
		JEMPSTree exporte = new JEMPSTree(model, false);

		// on the event thread, as the tree's model is changed
		SwingUtilities.invokeAndWait(() -> model.insertNodeInto(new DefaultMutableTreeNode("Export 1"), leererRoot, 0));
		SwingUtilities.invokeAndWait(() -> model.insertNodeInto(new DefaultMutableTreeNode("Export 2"), leererRoot, 1));
		// Lets any update queued by the insertions run before the rows are counted.
		SwingUtilities.invokeAndWait(() -> { });

		// The root is hidden, so the rows are just the two inserted children, with Export 2 at row
		// 1.
		assertEquals(2, exporte.getRowCount());
		assertEquals("Export 2", exporte.getPathForRow(1).getLastPathComponent().toString());
	}
}
