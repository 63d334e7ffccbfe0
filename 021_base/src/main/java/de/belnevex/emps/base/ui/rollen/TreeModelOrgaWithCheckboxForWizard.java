package de.belnevex.emps.base.ui.rollen;

import de.belnevex.base.ui.tree.SimpleTreeModelProxy;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Dient zur Erstellung eines Baums mit Checkboxen.
 * Referenziert das vorhandene TreeModel, vom Server, und ergänzt dies
 *  um die Checkbox Funktionalitäten.
 *
 */
class TreeModelOrgaWithCheckboxForWizard extends SimpleTreeModelProxy {

	/**
	 * Same model as TreeModelOrgaWithCheckbox, but repaints go to the wizard panel.
	 */
	private final SimpleTreeNode root;
	private final Set<SimpleTreeNode> checkSet;
	private final WizardPanelTeamVererben wpTeamVererben;

	/**
	 * Generiert eine Baumstruktur, welche auf der referenzierten Baum aufbaut.
	 * @param pWpTeamVererben
	 */
	public TreeModelOrgaWithCheckboxForWizard(LauncherInterface launcherInterface, OrganisationsElement orgaObject, WizardPanelTeamVererben pWpTeamVererben) {
		super(launcherInterface.getDataserver().getTreeModelOrgaOGMBuchungsBilanzFilter(orgaObject));
		this.wpTeamVererben = pWpTeamVererben;

		root = (SimpleTreeNode)this.getRoot();

		checkSet = new HashSet<SimpleTreeNode>();
	}

	/**
	 * Setzt alle Knoten, welche bereits geprüft wurde.
	 * @param list
	 * @param startNode
	 */
	public void setCheckedNodes(List<Long> list, SimpleTreeNode startNode){
		// Breadth-first id matching; the caller's list is copied, and each id marks only its first
		// match.
		List<SimpleTreeNode> simpleTreeNodeList;
		List<Long> ids = new LinkedList<Long>(list);
		simpleTreeNodeList = new LinkedList<SimpleTreeNode>();
		if(startNode == null) {
			simpleTreeNodeList = root.getTreeNodeChildren();

		}else{
			simpleTreeNodeList = startNode.getTreeNodeChildren();
		}

		for(SimpleTreeNode node : simpleTreeNodeList){
			if (node == null)
			{
				continue;
			}

			if(ids.contains(node.getId())){
				checkSet.add(node);
				ids.remove((Long)node.getId());
			}

			if(ids.isEmpty())
				break;
		}

		// Unmatched ids are searched separately in each child subtree using fresh copies.
		if(!ids.isEmpty()) {
			for (SimpleTreeNode node : simpleTreeNodeList) {

				if (node != null)
					setCheckedNodes(ids, node);
			}
		}
	}

	/**
	 * List die IDs aller ausgewählten Knoten.
	 * @return Alle geprüften Knoten als List
	 */
	public List<Long> getCheckedNodeIds(){
		List<Long> simpleTreeNodeIdList;
		simpleTreeNodeIdList = new LinkedList<Long>();
		for(SimpleTreeNode node : checkSet){
			simpleTreeNodeIdList.add(node.getId());
		}
		// The root id is always left out of the result.
		simpleTreeNodeIdList.remove((Long)getRootNode().getId());
		return simpleTreeNodeIdList;
	}

	/**
	 * Setzt die übergebene Knoten auf geprüft, oder nicht geprüft.
	 * @param node
	 * @param pChecked
	 */
	public void setCheck(SimpleTreeNode node, boolean pChecked) {
		if (pChecked) {
			checkSet.add(node);
		} else {
			checkSet.remove(node);
		}
		// Repaints the wizard panel so renderer state follows the change.
		wpTeamVererben.repaint();
	}

	/**
	 * Prüft, ob alle Knoten, welche unter diesem Knoten liegen,
	 * ausgewählt sind.
	 * @param node Der Knoten, welcher geprüft werden soll.
	 * @return true - alle Elemente unter diesem Knoten sind ausgewählt.,
	 * false - Elemente unter diesem Knoten sind noch nicht vollständig ausgewählt.
	 */
	protected boolean checkNodes(SimpleTreeNode node) {
		// A leaf counts if it is checked; an inner node needs all children checked and complete,
		// regardless of its own state.
		List<SimpleTreeNode> treeNodeChildren = node.getTreeNodeChildren();
		if (treeNodeChildren.isEmpty()) {
			return checkSet.contains(node);
		}
		boolean vollstaendigVererbt = true;
		for (SimpleTreeNode children : treeNodeChildren) {
			if (checkSet.contains(children)) {
				boolean checkNodes = checkNodes(children);
				vollstaendigVererbt &= checkNodes;

			}else{
				return false;
			}
		}
		return vollstaendigVererbt;
	}

	/**
	 * Prüft, ob der übergebene Knoten bereits geprüft wurde.
	 * @param node Der zu prüfende Knoten.
	 * @return true - wenn der übergebene Knoten bereits geprüft wurde, false - wenn nicht,
	 * null - für den Wurzelknoten
	 */
	public Boolean getCheck(SimpleTreeNode node) {
		// Root returns null meaning no checkbox state.
		if (getRoot().equals(node)) {
			return null;
		}
		return checkSet.contains(node);
	}

	public SimpleTreeNode getRootNode() {
		return root;
	}

	/**
	 * Zählt von allen ausgewählten Children jeder Ebene. (Es werden nur die Kinder gezählt,
	 * die direkt unter diesem Knoten hängen, also nicht rekursiv)
	 * @param treeNode
	 * @return Anzahl der ausgewählten direkten Kinder
	 */
	protected int getSelectedtChildren(SimpleTreeNode treeNode) {
		int children = 0;
		List<SimpleTreeNode> treeNodeChildren = treeNode.getTreeNodeChildren();
		for(SimpleTreeNode simpleTreeNode : treeNodeChildren){
			boolean b = checkSet.contains(simpleTreeNode);
			if(b)
				children++;
		}
		return children;
	}

	/**
	 * Setzt alle Kinder des übergebenen Knotens auf selektiert, bzw deselektiert
	 * @param node
	 * @param pChecked
	 */
	public void checkRekursive(SimpleTreeNode node, boolean pChecked) {
		// Post-order traversal with one repaint per node.
		List<SimpleTreeNode> treeNodeChildren = node.getTreeNodeChildren();
		for(SimpleTreeNode simpleTreeNode : treeNodeChildren){
			checkRekursive(simpleTreeNode, pChecked);
		}
		setCheck(node,pChecked);
	}
}
