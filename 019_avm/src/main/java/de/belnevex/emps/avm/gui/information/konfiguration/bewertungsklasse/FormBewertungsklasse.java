/*
 * Wraps one BewertungsklasseBasisPanel as the only tab, "Basis", of a tabbed pane and passes
 * object binding, listener removal and the module image id on to it. The form holds no data of its
 * own. The constructor takes the parent window, then the launcher interface, then the module
 * interface, and hands them to the basis panel in that order.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.bewertungsklasse;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.Window;

public class FormBewertungsklasse extends AbstractForm {

    private static final long serialVersionUID = 1L;
    /**
     * Index of the basis tab. It is the first tab inserted, so index 0 is valid.
     */
    private static final int TAB_BASIS = 0;
    private final Window parentWindow;
    private final LauncherInterface launcherInterface;
    private final ModuleInterface moduleInterface;
    private JxTabbedPane tabbedPane;
    private BewertungsklasseBasisPanel bewertungsklasseBasisPanel;

    public FormBewertungsklasse(Window parentWindow, LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
        super(launcherInterface);
        this.parentWindow = parentWindow;
        this.launcherInterface = launcherInterface;
        this.moduleInterface = moduleInterface;

        setLayout(new BorderLayout());

        // Title and tooltip are the same translated text, and the tab has no icon.
        getTabbedPane().insertTab(TranslatorTexteAsm.BASIS(true), null, getBewertungsklasseBasisPanel(), TranslatorTexteAsm.BASIS(true), TAB_BASIS);

        add(getTabbedPane(), BorderLayout.CENTER);
    }

    private BewertungsklasseBasisPanel getBewertungsklasseBasisPanel() {
        if (bewertungsklasseBasisPanel == null) {
            bewertungsklasseBasisPanel = new BewertungsklasseBasisPanel(getParentWindow(), getLauncherInterface(), getModuleInterface());
        }

        return bewertungsklasseBasisPanel;
    }

    public Window getParentWindow() {
        return parentWindow;
    }

    public LauncherInterface getLauncherInterface() {
        return launcherInterface;
    }

    public ModuleInterface getModuleInterface() {
        return moduleInterface;
    }

    private JxTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = new JxTabbedPane(getLauncherInterface());
        }

        return tabbedPane;
    }

    @Override
    public void removeAllEMPSObjectListener() {
        getBewertungsklasseBasisPanel().removeAllEMPSObjectListener();
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject persistentEMPSObject) {
        // No type check here: the basis panel ignores anything that is not a PaamBewertungsklasse.
        getBewertungsklasseBasisPanel().setObject(persistentEMPSObject);
    }

    @Override
    public void setEMPSModulAbbildId(String modulAbbildId, ModulabbildArgs... argumente) {
        // The superclass receives the id first, then the basis panel, which passes it on to its
        // own fields.
        super.setEMPSModulAbbildId(modulAbbildId, argumente);
        getBewertungsklasseBasisPanel().setEMPSModulAbbildId(modulAbbildId, argumente);
    }
}
