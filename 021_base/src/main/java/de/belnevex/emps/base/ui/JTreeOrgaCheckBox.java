/*
 * Shows the organisation tree below orgaElement, taken from the dataserver's filtered tree model,
 * as an editable tree in a scroll pane. Check marks are not stored in the nodes: the anonymous
 * model proxy answers getCheck from the selektierte set and sends setCheck to setCheckRekursiv.
 * That method changes the set for a node and its whole subtree and tells the model about each
 * changed node so it is repainted. Callers read the result through getOrganisationsElemente, which
 * copies the set.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.ui.tree.SimpleTreeModelProxy;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JScrollPane;

/**
 * Organisationsbaum unterhalb eines Organisationselements mit Checkboxen; ein Haken setzt oder
 * entfernt den Haken auch fuer alle Elemente darunter.
 */
public class JTreeOrgaCheckBox extends JMABPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the nodes' real objects, not the nodes, so contains depends on those objects' equals
	 * and hashCode; insertion order gives the check order, and checking an object again keeps its
	 * first position.
	 */
	private final Set<IAbstractPersistentEMPSObject> selektierte = new LinkedHashSet<>();
	private final SimpleTreeModelProxy treeModel;
	private final JEMPSTree tree;

	public JTreeOrgaCheckBox(ModuleInterface moduleInterface, LauncherInterface launcher, OrganisationsElement orgaElement, boolean rootVisible) {
		super(launcher, new BorderLayout());
		// The field initialiser for selektierte has already run at this point, so the overriding
		// getCheck and setCheck can use the set as soon as the tree asks for them.
		treeModel = new SimpleTreeModelProxy(launcher.getDataserver().getTreeModelOrgaOGMBuchungsBilanzFilter(orgaElement)) {
			@Override
			public Boolean getCheck(SimpleTreeNode node) {
				return selektierte.contains(node.getRealObject());
			}

			@Override
			public void setCheck(SimpleTreeNode node, boolean check) {
				setCheckRekursiv(node, check);
			}
		};
		tree = new JEMPSTree(treeModel, rootVisible);
		tree.setCellRenderer(new SimpleTreeCellRenderer(launcher.getDataserver(), launcher.getGraphic(), null));
		tree.setEditable(true);
		add(new JScrollPane(tree), BorderLayout.CENTER);
	}

	/**
	 * Depth-first over the subtree; a node whose real object is not an
	 * IAbstractPersistentEMPSObject is neither stored nor repainted, but its children are still
	 * visited.
	 */
	private void setCheckRekursiv(SimpleTreeNode node, boolean check) {
		if (node.getRealObject() instanceof IAbstractPersistentEMPSObject) {
			if (check) {
				selektierte.add((IAbstractPersistentEMPSObject) node.getRealObject());
			} else {
				selektierte.remove(node.getRealObject());
			}
			// Each changed node is reported on its own so its check box is redrawn.
			treeModel.treeNodeChanged(node);
		}
		for (SimpleTreeNode child : node.getTreeNodeChildren()) {
			setCheckRekursiv(child, check);
		}
	}

	/**
	 * Setzt oder entfernt den Haken fuer alle Elemente des Baums.
	 */
	public void selectAllOrganisationsElemente(boolean select) {
		// Starts at the model root, so the root's object is checked too if it is persistent, even
		// when rootVisible is false.
		setCheckRekursiv((SimpleTreeNode) treeModel.getRoot(), select);
	}

	/**
	 * Die angehakten Firmen, Teams und Personen in der Reihenfolge des Anhakens.
	 */
	public List<IAbstractPersistentEMPSObject> getOrganisationsElemente() {
		// A copy, so changing the returned list does not change what is checked.
		return new ArrayList<>(selektierte);
	}
}
