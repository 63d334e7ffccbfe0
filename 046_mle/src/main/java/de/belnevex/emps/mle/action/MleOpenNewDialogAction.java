/*
 * Opens the category's creation dialog so a new object of the selected category can be created. If
 * the selected object implements MleCreationInterface, it decides: it must implement creation and
 * show the action for that object. Otherwise the selected category decides. In both cases a
 * selected category is also required.
 */
package de.belnevex.emps.mle.action;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.MleController;
import de.belnevex.emps.mle.data.MleCreationInterface;
import de.belnevex.emps.mle.gui.dialog.DefaultCreationDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class MleOpenNewDialogAction extends AbstractMleAction {
	private static final long serialVersionUID = 1L;

	public MleOpenNewDialogAction(LauncherInterface launcherInterface, MleController mleController) {
		super(launcherInterface, mleController);
		this.putValue(AbstractAction.SMALL_ICON, super.getLauncherInterface().getGraphic().getIconsForAnything().getZahnrad().getIconAdd());

		super.setEMPSModulAbbildId("$MLE_Funktionen.A_MLE_OpenNewDialogAction", new ModulabbildArgs[0]);
	}

	@Override
	public void setObject(PersistentEMPSObject object) {
		super.setObject(object);
		boolean isErlaubt = false;

		if(super.getObject() instanceof MleCreationInterface) {
			@SuppressWarnings("rawtypes")
			MleCreationInterface mleCreationInterface = (MleCreationInterface)super.getObject();
			// The object's own answer wins: a false here is not overridden by the category check
			// below.
			isErlaubt = mleCreationInterface.isCreationInterfaceImplemented() && mleCreationInterface.isCreationActionVisible(object);
		} else if(super.getCategory() != null && super.getCategory().isCreationInterfaceImplemented()) {
			isErlaubt = true;
		}

		// Example: the object allows creation but no category is selected, so the action stays
		// disabled, since the label needs the category name.
		if(super.getCategory() != null && isErlaubt) {
			this.putValue(AbstractAction.NAME, String.format(getLauncherInterface().
					getTranslator().translate("%1s anlegen"), super.getCategory().getName()));
			this.putValue(AbstractAction.SHORT_DESCRIPTION, String.format(getLauncherInterface().getTranslator()
					.translate("Öffnet einen Dialog, mit dem ein Objekt der Kategorie %1s anlegt werden kann."),
					super.getCategory().getName()));
			setEnabled(true);
		} else {
			this.putValue(AbstractAction.NAME, getLauncherInterface().getTranslator().translate("Aktion nicht möglich (anlegen)"));
			this.putValue(AbstractAction.SHORT_DESCRIPTION, getLauncherInterface().getTranslator().translate("Aktion nicht möglich (anlegen)"));
			setEnabled(false);
		}

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The click does not repeat the permission check; only a null category stops it.
		if(super.getCategory() == null) {
			return;
		}

		DefaultCreationDialog dialog = super.getCategory().getCreationDialog(super.getMleController().getFrame(), super.getModuleInterface());
		// The dialog is given the category, not the selected object, as its target.
		dialog.setObject(super.getCategory());
		dialog.setVisible(true);
		// If the dialog is modal, setVisible returns once it closes, and dispose then releases its
		// window resources.
		dialog.dispose();
		dialog = null;
	}

	@Override
	protected String getMabId() {
		return "A_MLE_OpenNewDialogAction";
	}


}
