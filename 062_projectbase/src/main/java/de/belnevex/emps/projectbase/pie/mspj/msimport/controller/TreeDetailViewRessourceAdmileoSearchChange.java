/*
 * When a person is chosen in a search field, that person is linked to the selected resource
 * assignment. First every assignment in the tree with the same name and no linked resource is
 * collected. If there are others, the user is asked whether they should get the same person too.
 * Each affected node is marked for import and redrawn, and then the controller is told that the
 * model changed.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPTreeNodeRessourcenZuordnung;
import de.belnevex.emps.server.dataModel.Person;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class TreeDetailViewRessourceAdmileoSearchChange implements SearchListener<Person> {

	private final MSPController control;
	private final Translator translator;

	public TreeDetailViewRessourceAdmileoSearchChange(MSPController con, Translator translator) {
		this.control = con;
		this.translator = translator;
	}

	@Override
	public void objectChanged(Person thePerson) {
		DefaultMutableTreeNode selectedNode = this.control.getModel().getSelectedNode();
		MSPTreeNodeRessourcenZuordnung res = (MSPTreeNodeRessourcenZuordnung) selectedNode.getUserObject();

		// The list always includes the selected node itself, so a size above 1 means there are
		// other matches. The dialog reports size minus 1, for example 3 nodes give "2 weitere".
		List<DefaultMutableTreeNode> nodes = getNodesWithEqualName((DefaultMutableTreeNode) control.getModel().getTheTree().getRoot(), res.getName());
		// The search collects only assignments without a resource. So if the selected node already
		// has a resource, it is missing from the result and is put first here.
		if (!nodes.contains(selectedNode)) {
			nodes.add(0, selectedNode);
		}
		// Any answer other than No keeps the whole list, and that includes closing the dialog.
		if (nodes.size() > 1 && JOptionPane.showConfirmDialog(control.getUview(),
				String.format(translator.translate("<html>Es gibt %d weitere unaufgelöste Ressourcenzuordnungen mit dem Namen <b>\"%s\"</b>."
						+ "Möchten Sie diesen Elementen dieselbe Ressource zuordnen?"),
						nodes.size() - 1, res.getName()),
				translator.translate("Frage"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) {
			nodes = Collections.singletonList(selectedNode);
		}

		for (DefaultMutableTreeNode node : nodes) {
			MSPTreeNodeRessourcenZuordnung zuordnung = (MSPTreeNodeRessourcenZuordnung) node.getUserObject();
			zuordnung.setAdmileoRessource(thePerson);
			zuordnung.setImport(true);
			this.control.getModel().getTheTree().nodeChanged(node);
		}

		this.control.modelUpdated();
	}

	/**
	 * Recursive pre-order search over the descendants of root, not over root itself. Names are
	 * compared with ObjectUtils.equals. Every DefaultMutableTreeNode child is searched further
	 * whatever its user object is, while other child types are skipped together with their
	 * subtrees.
	 */
	private List<DefaultMutableTreeNode> getNodesWithEqualName(DefaultMutableTreeNode root, String name) {
		List<DefaultMutableTreeNode> nodesWithEqualName = new ArrayList<>();
		for (int i = 0; i < root.getChildCount(); i++) {
			TreeNode child = root.getChildAt(i);
			if (child instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode defaultMutableTreeNode = (DefaultMutableTreeNode) child;
				Object userObject = defaultMutableTreeNode.getUserObject();
				if (userObject instanceof MSPTreeNodeRessourcenZuordnung) {
					MSPTreeNodeRessourcenZuordnung ressourcenZuordnung = (MSPTreeNodeRessourcenZuordnung) userObject;
					if (ObjectUtils.equals(name, ressourcenZuordnung.getName())
							&& ressourcenZuordnung.getAdmileoRessource() == null) {
						nodesWithEqualName.add(defaultMutableTreeNode);
					}
				}
				nodesWithEqualName.addAll(getNodesWithEqualName(defaultMutableTreeNode, name));
			}
		}

		return nodesWithEqualName;
	}

}
