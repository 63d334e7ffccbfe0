/*
 * Opens BerichtsvorlageHochladenDialog, the upload dialog for a report template. The constructor
 * sets the translated label, the tooltip and the save icon. The action holds no selection state of
 * its own, so it needs no setObject call before use.
 */
package de.belnevex.emps.bwe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.bwe.gui.dialoge.BerichtsvorlageHochladenDialog;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Oeffnet den Dialog zum hochladen der Berichtsvorlage
 *
 *
 */
public class OpenBerichtsvorlageHochladenDialogAction extends DefaultMabAction {


    private static final long serialVersionUID = 1L;

	public OpenBerichtsvorlageHochladenDialogAction(ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);

		putValue(Action.NAME, TranslatorTexteBwe.XXX_HOCHLADEN(true, TranslatorTexteBwe.BERICHTSVORLAGE(true)));
		putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForBerichtswesen().getBerichtsvorlage().getIconSave());
		putValue(Action.SHORT_DESCRIPTION, TranslatorTexteBwe.XXX_HOCHLADEN(true, TranslatorTexteBwe.BERICHTSVORLAGE(true)));
	}

    @Override
    public void actionPerformed(ActionEvent e) {

    	// A new dialog is created on every call and parented to the module window; nothing from a
    	// previous dialog is reused here.
    	BerichtsvorlageHochladenDialog berichtsvorlageHochladenDialog = new BerichtsvorlageHochladenDialog(getParentWindow(), getModuleInterface(), super.getLauncherInterface());

    	berichtsvorlageHochladenDialog.setVisible(true);

    }
}
