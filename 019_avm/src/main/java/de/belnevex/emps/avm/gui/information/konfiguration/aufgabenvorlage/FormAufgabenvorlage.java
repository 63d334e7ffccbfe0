/*
 * Wraps AufgabenvorlageBasisPanel in a tabbed pane that has a single tab, and adds no logic of its
 * own. Every form call (setObject, setEMPSModulAbbildId, removeAllEMPSObjectListener) is passed
 * straight on to that panel, which is created lazily and cached.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.aufgabenvorlage;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.Window;

/**
 * Panel zum editieren von einer {@link PaamAufgabenvorlage}
 */
public class FormAufgabenvorlage extends AbstractDefaultForm {

    private static final long serialVersionUID = 1L;
    /**
     * Index of the only tab; inserting at 0 into an empty pane makes it the first tab.
     */
    private static final int TAB_BASIS = 0;

    private JxTabbedPane tabbedPane;
    private AufgabenvorlageBasisPanel aufgabenvorlageBasisPanel;


    public FormAufgabenvorlage(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
        super(window, moduleInterface, launcherInterface);

        setLayout(new BorderLayout());

        // The same translated text serves as tab title and tooltip, and no icon is given.
        getTabbedPane().insertTab(TranslatorTexteAsm.BASIS(true), null, getAufgabenvorlageBasisPanel(), TranslatorTexteAsm.BASIS(true), TAB_BASIS);

        add(getTabbedPane(), BorderLayout.CENTER);
    }

    private AufgabenvorlageBasisPanel getAufgabenvorlageBasisPanel() {
        if (aufgabenvorlageBasisPanel == null) {
            // Created once and reused, so the tab and every forwarded call refer to the same
            // panel.
            aufgabenvorlageBasisPanel = new AufgabenvorlageBasisPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
        }
        return aufgabenvorlageBasisPanel;
    }

    private JxTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = new JxTabbedPane(getLauncherInterface());
        }
        return tabbedPane;
    }

    @Override
    public void removeAllEMPSObjectListener() {
        getAufgabenvorlageBasisPanel().removeAllEMPSObjectListener();
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject pObject) {
        // The object is forwarded unchanged; the type check and the enabling or disabling happen
        // in the basis panel.
        getAufgabenvorlageBasisPanel().setObject(pObject);
    }

    @Override
    public void setEMPSModulAbbildId(String pEMPSModulAbbildId, ModulabbildArgs... bindings) {
        // The superclass gets the id first, then the basis panel, which passes it on to its own
        // children.
        super.setEMPSModulAbbildId(pEMPSModulAbbildId, bindings);
        getAufgabenvorlageBasisPanel().setEMPSModulAbbildId(pEMPSModulAbbildId, bindings);

    }

}
