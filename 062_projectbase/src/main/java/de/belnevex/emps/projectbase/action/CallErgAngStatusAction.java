package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.project.ErgAngStatusDialog;

import java.awt.event.ActionEvent;

/**
 * Aktion, um das Fenster Erg. Ang. aufzurufen
 */
public class CallErgAngStatusAction extends ProjektAbstractAction {

    /**
     * Konstruktor der Aktion
     *
     * @param modInterface Das ModulInterface des Modul
     * @param launcher Das LauncherInterface des Modul
     */
    public CallErgAngStatusAction(ModuleInterface modInterface,LauncherInterface launcher) {
        super(modInterface, launcher);

        putValue(NAME, tr("Status der ergänzenden Angaben"));
        putValue(SHORT_DESCRIPTION, getValue(NAME));
        putValue(SMALL_ICON, null);
    }

    @Override
    protected void doUpdate() {
        // Needs a selected organisational unit, which the dialog receives.
        setEnabled(selectedOK != null);
    }

    public void actionPerformed(ActionEvent e) {
    	// The dialog is only constructed and never referenced afterwards.
    	@SuppressWarnings("unused")
        ErgAngStatusDialog ergAngStatus = new ErgAngStatusDialog(modInterface, launcher, selectedOK);
    }

}
