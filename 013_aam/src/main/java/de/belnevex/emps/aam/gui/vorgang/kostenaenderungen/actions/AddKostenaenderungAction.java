/*
 * Creates a new Kostenaenderung for the controller's current query. It opens
 * NewEditKostenaenderungDialog as an application-modal dialog placed relative to the main GUI.
 * Instances are cached per controller via createOrGetAction. update enables the action only while
 * a current query exists and getBool(34) of the basis data is true.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.actions;

import de.belnevex.emps.aam.gui.common.AbstractAamAction;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.dialog.NewEditKostenaenderungDialog;
import de.belnevex.emps.aam.logic.AamController;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.Action;

public class AddKostenaenderungAction extends AbstractAamAction{

	public static String MABID = setEMPSModulAbbildId("$Vorgang.L_Kostenaenderungen.A_NeueKostenaenderung");

	private static HashMap<AamController, AddKostenaenderungAction> controler2instance = new HashMap<AamController, AddKostenaenderungAction>();

	/**
	 * Returns the cached instance for the controller, creating and storing it on the first call.
	 */
	public static AddKostenaenderungAction createOrGetAction(AamController controller){
		AddKostenaenderungAction ret = controler2instance.get(controller);
		if(ret == null){
			ret = new AddKostenaenderungAction(controller);
			controler2instance.put(controller, ret);
		}
		return ret;
	}

	public AddKostenaenderungAction(AamController aamController) {
		super(aamController, true);
		putValue(Action.NAME, controller.tr("Neue Kostenänderung"));
		putValue(Action.SMALL_ICON, controller.getGraphic().getIconsForNavigation().getAdd());
		putValue(Action.SHORT_DESCRIPTION, controller.tr("<html><b>Neue Kostenänderung</b><br>Neue Konstenänderung anlegen.</html>"));
	}

	@Override
	public void update() {
		// Stays false when there is no current query, so getBool(34) is consulted only once a
		// query is set.
		boolean enable = false;
		if(controller.getCurrentQuery() != null){
			enable = controller.getBasisData().getBool(34);
		}
		setEnabled(enable);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		NewEditKostenaenderungDialog newEditPlanaenderungDialog = new NewEditKostenaenderungDialog(controller, controller.getGui(), controller.getCurrentQuery());
		newEditPlanaenderungDialog.setLocationRelativeTo(controller.getGui());
		// Set before setVisible so the dialog opens modal; application modality blocks input to
		// the application's other windows until it closes.
		newEditPlanaenderungDialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		newEditPlanaenderungDialog.setVisible(true);
	}
}
