/*
 * Opens the settings dialog and forwards to it three callback interfaces of
 * AllgemeineEinstellungenPanel that the action received when it was built. The action holds no
 * selection: setObject ignores its argument and getObject returns null, so the dialog is always
 * given null.
 */
package de.belnevex.emps.avm.action.aufgabe;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.avm.AvmController;
import de.belnevex.emps.avm.action.AbstractAvmAction;
import de.belnevex.emps.avm.gui.dialogPanels.EinstellungenDialog;
import de.belnevex.emps.avm.gui.dialogPanels.einstellungen.AllgemeineEinstellungenPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;

import java.awt.event.ActionEvent;

public class OpenEinstellungenAction extends AbstractAvmAction {

    private static final long serialVersionUID = 1L;
    /**
     * These three interfaces are stored only to be handed to each new settings dialog; being
     * final, every dialog gets the same instances.
     */
    private final AllgemeineEinstellungenPanel.RegisterkartenScrollenInterface registerkartenScrollenInterface;
    private final AllgemeineEinstellungenPanel.RegisterkartenLinksInterface registerkartenLinksInterface;
    private final AllgemeineEinstellungenPanel.ToolbarAusblendenInterface toolbarAusblendenInterface;

    public OpenEinstellungenAction(AvmController controller, LauncherInterface launcherInterface,
                                   AllgemeineEinstellungenPanel.RegisterkartenScrollenInterface registerkartenScrollenInterface,
                                   AllgemeineEinstellungenPanel.RegisterkartenLinksInterface registerkartenLinksInterface,
                                   AllgemeineEinstellungenPanel.ToolbarAusblendenInterface toolbarAusblendenInterface) {
        super(controller, launcherInterface);
        this.registerkartenScrollenInterface = registerkartenScrollenInterface;
        this.registerkartenLinksInterface = registerkartenLinksInterface;
        this.toolbarAusblendenInterface = toolbarAusblendenInterface;


        // Ties the action to its entry in the configuration branch of the module image; the empty
        // argument array supplies no arguments.
        setEMPSModulAbbildId("M_AVM.L_AVM_Konfiguration.A_AVM_Einstellungen", new ModulabbildArgs[0]);
        putValue(javax.swing.Action.NAME, TranslatorTexteAsm.EINSTELLUNGEN(true));
        putValue(javax.swing.Action.SHORT_DESCRIPTION, TranslatorTexteAsm.EINSTELLUNGEN_TOOLTIP(true));
        putValue(javax.swing.Action.SMALL_ICON, super.getGraphic().getIconsForNavigation().getSettings());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new dialog is built on every call, so nothing carries over from earlier openings apart
        // from the shared interfaces.
        final EinstellungenDialog dialog = new EinstellungenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface(),
                registerkartenScrollenInterface,
                registerkartenLinksInterface,
                toolbarAusblendenInterface);
        // Settings do not depend on a selected object, so the dialog receives null.
        dialog.setObject(null);
        dialog.setVisible(true);
    }

    /**
     * Selection changes are ignored, and the enabled state is left as it is.
     */
    @Override
    public void setObject(Object object) {
    }

    @Override
    public Object getObject() {
        return null;
    }
}
