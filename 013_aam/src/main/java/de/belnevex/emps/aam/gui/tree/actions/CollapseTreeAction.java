/*
 * Offers a Swing action that collapses the whole subtree below the selected tree node, with one
 * instance per controller kept in a lazily created static map. The constructor registers the
 * action as a selection listener on the controller's tree. Each selection change then checks
 * whether the selected node has children, and the action is enabled only when it does.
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
 * Schließt den Teilbaum unter dem ausgewählten Knoten komplett.
 *
 */
public class CollapseTreeAction extends AbstractAction implements TreeSelectionListener {

	private static HashMap<AamController, CollapseTreeAction> controler2instance;
	
	/**
	 * Caching matters because each construction adds another selection listener to the tree.
	 * Repeated calls with the same controller therefore return the first instance.
	 */
	public static CollapseTreeAction createOrGetAction(AamController ctrl) {
		if (controler2instance == null) {
			controler2instance = new HashMap<AamController, CollapseTreeAction>();
		}
		CollapseTreeAction ret = controler2instance.get(ctrl);
		if (ret == null) {
			ret = new CollapseTreeAction(ctrl);
			controler2instance.put(ctrl, ret);
		}
		return ret;
	}
	
	private final AamController controller;
	private CollapseTreeAction(AamController ctrl) {
		this.controller = ctrl;
		this.controller.getTree().addTreeSelectionListener(this);
		Icon icon = controller.getGraphic().getIconsForNavigation().getArrowLeft();
		this.putValue(SMALL_ICON, icon);
		String text = controller.tr("Teilbaum komplett schlie\u00dfen");
		this.putValue(SHORT_DESCRIPTION, text);
		this.putValue(LONG_DESCRIPTION, text);
		this.putValue(NAME, text);
	
		setEnabled(false);
	}
	
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		controller.getTree().schliesseTeilbaumKomplett(controller.getTree().getSelectionPath());
	}



	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// Reads the tree's current selection rather than the event. An empty selection, or a leaf
		// whose child count in the GUI tree model is 0, disables the action.
		TreePath selectionPath = controller.getTree().getSelectionPath();
		if (selectionPath != null && controller.getGui().getTreeModel().getChildCount(selectionPath.getLastPathComponent()) > 0) {
			setEnabled(true);
		}
		else {
			setEnabled(false);
		}
	}

}
