/*
 * Offers a delete action for the project query selected in the controller's tree, with one
 * instance per controller. Selection changes swap in the delete icon of the selected query's type
 * and enable the action only when the query permits deletion. When triggered, the permission is
 * checked again. If deletion is refused, an error dialog is shown; otherwise the query is removed
 * from the system only after the user confirms.
 */
package de.belnevex.emps.aam.gui.tree.actions;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.aam.gui.common.AbstractAamAction;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class DeleteQueryAction extends AbstractAamAction implements TreeSelectionListener {



	private static HashMap<AamController, DeleteQueryAction> controler2instance;
	public static String MABID = setEMPSModulAbbildId("$Vorgang.A_Aktionen.A_Del");
	/**
	 * Returns the cached instance for the controller, so the constructor, which registers a tree
	 * selection listener, runs only once per controller.
	 */
	public static DeleteQueryAction createOrGetAction(AamController ctrl) {
		if (controler2instance == null) {
			controler2instance = new HashMap<AamController, DeleteQueryAction>();
		}
		
		DeleteQueryAction ret = controler2instance.get(ctrl);
		if (ret == null) {
			ret = new DeleteQueryAction(ctrl);
			controler2instance.put(ctrl, ret);
		}
		return ret;
	}
	
	private final AamController controller; 
	
	private DeleteQueryAction(AamController controller) {
		super(controller, false);
		this.controller = controller;
		this.controller.getTree().addTreeSelectionListener(this);
		Icon icon = controller.getGraphic().getGraphicsQueryChange().getIconAnfrage().getIconDelete();
		this.putValue(Action.SMALL_ICON, icon);
		this.putValue(Action.NAME, controller.tr("Vorgang löschen"));
		this.putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip(getValue(Action.NAME).toString(), controller.tr("Ausgewählten Vorgang löschen.")));
		
		// Stays disabled until the first selection event, since no query is known yet.
		setEnabled(false);
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		Object treeSelection = controller.getTreeSelection();
		if (treeSelection != null && treeSelection instanceof ProjectQuery) {
			ProjectQuery query = (ProjectQuery) treeSelection;
			
			// The check is repeated here rather than relying only on the enabled state, so a query
			// that refuses deletion never reaches removeFromSystem through this method.
			if (!query.mayDelete()) {
				String msg = controller.tr("Vorgang %s kann nicht gelöscht werden");
				msg = String.format(msg, query.getNummer());
				JOptionPane.showMessageDialog(controller.getGui(), msg, controller.tr("Fehler beim Löschen"), JOptionPane.ERROR_MESSAGE);
			}
			else {
				
				String msg = controller.tr("Soll der Vorgang %s wirklich gelöscht werden?");
				msg = String.format(msg, query.getNummer());
				int antwort = JOptionPane.showConfirmDialog(controller.getGui(), msg, controller.tr("Vorgang löschen?"), JOptionPane.YES_NO_OPTION);
				// The Yes button returns 0, the same value as OK_OPTION, so Yes removes the query.
				// No, or closing the dialog, leaves it untouched.
				if (antwort == JOptionPane.OK_OPTION) {				
					query.removeFromSystem();
				}
			}
			
		}
	}



	@Override
	public void valueChanged(TreeSelectionEvent e) {
		
		Object treeSelection = controller.getTreeSelection();
		if (treeSelection != null && treeSelection instanceof ProjectQuery) {
			ProjectQuery query = (ProjectQuery) treeSelection;
			Icon icon = query.getType().getIcon(controller.getGraphic()).getIconDelete();
			this.putValue(Action.SMALL_ICON, icon);
			setEnabled(query.mayDelete());
		}
		else {
			setEnabled(false);
		}
	}

	@Override
	public void update() {
	}

}
