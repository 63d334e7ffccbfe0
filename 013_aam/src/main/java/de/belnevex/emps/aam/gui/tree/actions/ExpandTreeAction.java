/*
 * Offers a Swing action that expands the whole subtree below the selected tree node, with one
 * instance per controller held in a lazily created static map. Once built, the action listens to
 * selection changes on the controller's tree. It enables itself only while the selected node has
 * at least one child in the GUI tree model.
 */
package de.belnevex.emps.aam.gui.tree.actions;

import de.belnevex.emps.aam.logic.AamController;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Öffnet den Teilbaum unter dem ausgewählten Knoten komplett.
 *
 */

public class ExpandTreeAction extends AbstractAction implements TreeSelectionListener {

	private static HashMap<AamController, ExpandTreeAction> controler2instance;

	/**
	 * Reuses the controller's instance, since every construction would register one more selection
	 * listener on the tree.
	 */
	public static ExpandTreeAction createOrGetAction(AamController ctrl) {
		if (controler2instance == null) {
			controler2instance = new HashMap<AamController, ExpandTreeAction>();
		}
		ExpandTreeAction ret = controler2instance.get(ctrl);
		if (ret == null) {
			ret = new ExpandTreeAction(ctrl);
			controler2instance.put(ctrl, ret);
		}
		return ret;
	}

	private final AamController controller;
	private ExpandTreeAction(AamController ctrl) {
		this.controller = ctrl;
		this.controller.getTree().addTreeSelectionListener(this);
		Icon icon = this.controller.getGraphic().getIconsForNavigation().getArrowRight();
		this.putValue(SMALL_ICON, icon);
		String text = this.controller.tr("Teilbaum komplett \u00f6ffnen");
		this.putValue(SHORT_DESCRIPTION, text);
		this.putValue(LONG_DESCRIPTION, text);
		this.putValue(NAME, text);

		setEnabled(false);
	}



	@Override
	public void actionPerformed(ActionEvent e) {
		controller.getTree().oeffneTeilbaumKomplett(controller.getTree().getSelectionPath());
	}



	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// Consults the tree's live selection, not the event. No selection, or a node with a child
		// count of 0, leaves the action disabled.
		TreePath selectionPath = controller.getTree().getSelectionPath();
		if (selectionPath != null && controller.getGui().getTreeModel().getChildCount(selectionPath.getLastPathComponent()) > 0) {
			setEnabled(true);
		}
		else {
			setEnabled(false);
		}
	}

}
