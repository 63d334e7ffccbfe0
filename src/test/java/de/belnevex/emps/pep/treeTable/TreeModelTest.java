/*
 * Builds a PEP TreeModel for a team whose launcher's data server always returns a tree model
 * rooted at one team node, then calls buildTree. It checks that the root holds one child
 * afterwards and that the attached listener saw exactly one treeStructureChanged. The counter
 * field is shared between the listener and the assertion.
 */
package de.belnevex.emps.pep.treeTable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.HasPersonaleinsatzplandaten;

import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import org.junit.jupiter.api.Test;

/**
 * Building the PEP tree again replaces the old tree and tells the listeners.
 */
class TreeModelTest {

	/**
	 * Only treeStructureChanged of the listener added in the test increments this. JUnit makes a
	 * new test instance per method, so it starts at 0.
	 */
	private int strukturGeaendert;

	/**
	 * A proxy from TestStandIns.of that answers getId with 5L, empty user data and no children.
	 * Any other method gets null, or the zero value of a primitive return type.
	 */
	private final SimpleTreeNode teamKnoten = TestStandIns.of(SimpleTreeNode.class, methode -> switch (methode) {
		case "getId" -> 5L;
		case "getUserData" -> Map.of();
		case "getTreeNodeChildren" -> List.of();
		default -> null;
	});

	/**
	 * The team has the same id, 5L, as the node, and an empty list for
	 * getXPepPersonTeamObenUndUnten.
	 */
	private final HasPersonaleinsatzplandaten team = TestStandIns.of(HasPersonaleinsatzplandaten.class, methode -> switch (methode) {
		case "getId" -> 5L;
		case "getXPepPersonTeamObenUndUnten" -> List.of();
		default -> null;
	});

	/**
	 * Answers are looked up by exact method name, so "getDataserver" must match the interface's
	 * spelling; a mismatch would fall back to null. The DataServer works on a store without a
	 * database, and each call of getTreeModelOrgaOgmPep returns a new SimpleTreeModel rooted at
	 * teamKnoten.
	 */
	private final LauncherInterface launcher = TestStandIns.of(LauncherInterface.class, Map.of("getDataserver", new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		public SimpleTreeModel getTreeModelOrgaOgmPep(HasPersonaleinsatzplandaten team) {
			return new SimpleTreeModel(teamKnoten);
		}
	},
			"getTranslator", new Translator())::get);

	@Test
	void buildTreeAgainReplacesTheTree() {
		TreeModel model = new TreeModel(launcher, team);
		// The listener is attached after construction, so any event fired while the model is built
		// in the constructor is not counted.
		model.addTreeModelListener(new TreeModelListener() {
			@Override
			public void treeStructureChanged(TreeModelEvent e) {
				strukturGeaendert++;
			}

			@Override
			public void treeNodesRemoved(TreeModelEvent e) {
			}

			@Override
			public void treeNodesInserted(TreeModelEvent e) {
			}

			@Override
			public void treeNodesChanged(TreeModelEvent e) {
			}
		});

		model.buildTree();

		// One child under the root and one structure-change event mean the rebuild replaced the
		// tree once and notified once.
		assertEquals(1, model.getRoot().getChildCount());
		assertEquals(1, strukturGeaendert);
	}
}
