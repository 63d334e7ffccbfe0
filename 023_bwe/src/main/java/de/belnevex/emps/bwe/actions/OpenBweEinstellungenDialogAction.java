/*
 * Opens the module's settings dialog, BweEinstellungenDialog, and keeps at most one instance of
 * it. The dialog field serves both as the open dialog and as the flag for it. A second click
 * brings the existing dialog to the front. The dialog's DoActionListener hides it, disposes it and
 * clears the field, so the next click builds a new one.
 */
package de.belnevex.emps.bwe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.bwe.gui.dialoge.BweEinstellungenDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;

/**
 * Oeffnet den Einstellungen-Dialog des Moduls
 *
 */
public class OpenBweEinstellungenDialogAction extends DefaultMabAction {


    private static final long serialVersionUID = 1L;

	/**
	 * Non-null while a settings dialog exists; cleared by the dialog's own listener.
	 */
	private BweEinstellungenDialog dialog;

	public OpenBweEinstellungenDialogAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		super.putValue(SMALL_ICON, super.getGraphic().getIconsForAnything().getZahnrad());
		super.putValue(NAME, TranslatorTexteBwe.EINSTELLUNGEN(true));
		super.putValueShortDescription((String) super.getValue(NAME),
				TranslatorTexteBwe.OEFFNET_EINEN_DIALOG_IN_DEM_DIE_EINSTELLUNGEN_VORGENOMMEN_WERDEN_KOENNEN(true), null);
	}

    @Override
    public void actionPerformed(ActionEvent e) {

    	// Prevents a second settings dialog from opening beside the first.
    	if (dialog != null) {
    		dialog.toFront();
    		return;
    	}

    	dialog = new BweEinstellungenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());
    	dialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				dialog.setVisible(false);
				dialog.dispose();
				// Resetting the field lets the next actionPerformed create a fresh dialog; without
				// it, clicks would only call toFront on a disposed window.
				dialog = null;
			}
		});

    	dialog.setVisible(true);
    }

}
