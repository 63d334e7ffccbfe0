/*
 * Swing action that opens the dialog for changing the type of the current query. createOrGetAction
 * keeps one instance per controller. update() sets the enabled state and picks a tooltip that
 * gives the reason when the action is disabled. The action is enabled only when a query is
 * selected in the tree, a current query exists, the basis data flag holds, and the list of
 * applicable types is not empty.
 */
package de.belnevex.emps.aam.gui.vorgang.aktionen;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.aam.gui.common.AbstractAamAction;
import de.belnevex.emps.aam.gui.vorgang.SelectVorgangstypDialog;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryBasisDataCollection;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;

import javax.swing.Action;

public class ChangeVorgangstypAction extends AbstractAamAction {
	
	public static String MABID = setEMPSModulAbbildId("$Vorgang.A_Aktionen.A_VorgangstypAendern");
	
	/**
	 * The constructor is private, so this static map is the only source of instances; repeated
	 * calls with the same controller return the same action.
	 */
	private static HashMap<AamController, ChangeVorgangstypAction> controler2instance = new HashMap<AamController, ChangeVorgangstypAction>();
	public static ChangeVorgangstypAction createOrGetAction(AamController controller) {
		ChangeVorgangstypAction ret = controler2instance.get(controller);
		if (ret == null) { ret = new ChangeVorgangstypAction(controller); controler2instance.put(controller, ret); }
		return ret;
	}
	
	private ChangeVorgangstypAction(AamController aamController) {
		super(aamController, true);
		
		putValue(Action.NAME, controller.tr("Vorgangstyp ändern"));
		putValue(Action.SMALL_ICON, controller.getLauncher().getGraphic().getIconsForAnything().getZahnrad());
	}

	@Override
	public void update() {
		boolean enabled = false;
		
		// Both the tree selection and the controller's current query are checked; if either fails,
		// the tooltip is removed and the action stays disabled.
		Object treeSelection = controller.getTreeSelection();
		if (treeSelection != null && treeSelection instanceof ProjectQuery && controller.getCurrentQuery() != null) {
			ProjectQueryBasisDataCollection basisData = controller.getBasisData();
			// anwendbare Vorgangstypen
			List<ProjectQueryType> moeglicheTypen = basisData.getDepandantEMPSObjects(35);
			
			// false, wenn die Bearbeitung des Vorgangs abgeschlossen ist
			if (!controller.getBasisData().getBool(34)) {
				
				// The flag is checked before the type list, so a query whose processing is closed
				// shows that reason even when no other types apply.
				putValue(
						Action.SHORT_DESCRIPTION, 
						StringUtils.createToolTip(
								getValue(Action.NAME).toString(), 
								controller.tr("<html>Der Vorgangstyp kann nicht geändert werden,<br> da die Bearbeitung des Vorgangs abgeschossen ist.</html>")));
			}
			else if(moeglicheTypen.isEmpty()){
				
				putValue(
						Action.SHORT_DESCRIPTION, 
						StringUtils.createToolTip(
								getValue(Action.NAME).toString(), 
								controller.tr("<html>Der Vorgangstyp kann nicht geändert werden,<br> es ist sind keine anderen Vorgangstypen anwendbar.</html>")));
			}
			else {
				// This is the only branch that enables the action; each other path leaves enabled
				// false.
				putValue(
						Action.SHORT_DESCRIPTION, 
						StringUtils.createToolTip(
								getValue(Action.NAME).toString(), 
								controller.tr("Vorgangstyp des aktuellen Vorgangs in einen anderen Vorgangstyp ändern.")));
				enabled = true;
			}
			
		} else {
			putValue(Action.SHORT_DESCRIPTION, null);
		}
		
		// Applied on every call, so a later update() can disable the action again.
		setEnabled(enabled);
	}

	@Override
	public void actionPerformed(ActionEvent e) { 
		// Creating the dialog is all that is done here; no result is read back.
		new SelectVorgangstypDialog(controller, null, true);
	}

}
