/*
 * Shows one PaamAufgabenvorlage as a component tree with two nodes: a multilingual name and
 * description panel, and a VorlagendatenPanel. The tree and both panels are built lazily by their
 * getters and then cached, so the constructor, setEMPSModulAbbildId, setObject and setEnabled all
 * reach the same instances in any call order. setObject passes a matching template down to both
 * panels and enables them; anything else only disables. The enabled state is pushed from this form
 * to both child panels.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.aufgabenvorlage;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.avm.gui.information.konfiguration.aufgabenvorlage.vorlagendatenPanel.VorlagendatenPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenvorlage;

import java.awt.BorderLayout;
import java.awt.Window;

public class AufgabenvorlageBasisPanel extends AbstractDefaultForm {
    private static final long serialVersionUID = 1L;

    private ComponentTree componentTree;
    private Text_Multilanguage nameBeschreibungPanel;
    private VorlagendatenPanel vorlagendatenPanel;

    private PaamAufgabenvorlage paamAufgabenvorlage;

    public AufgabenvorlageBasisPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
        super(parentWindow, moduleInterface, launcherInterface);
        setLayout(new BorderLayout());
        add(getComponentTree(), BorderLayout.CENTER);
        // Passing null takes the else branch of setObject, so the form and both child panels start
        // disabled until a template is set.
        setObject(null);
    }

    @Override
    public void setEMPSModulAbbildId(String pEMPSModulAbbildId, ModulabbildArgs... bindings) {
        // The superclass is updated first, then the tree and both panels get the same id and
        // bindings; calling the getters here also builds any part not created yet.
        super.setEMPSModulAbbildId(pEMPSModulAbbildId, bindings);
        getComponentTree().setEMPSModulAbbildId(pEMPSModulAbbildId, bindings);
        getNameBeschreibungPanel().setEMPSModulAbbildId(pEMPSModulAbbildId, bindings);
        getVorlagendatenPanel().setEMPSModulAbbildId(pEMPSModulAbbildId, bindings);
    }

    private ComponentTree getComponentTree() {
        if (componentTree == null) {
            // Nodes are inserted with the cached panels from the getters, so the tree shows the
            // very instances that setObject and setEnabled later update.
            componentTree = new ComponentTree(getRRMHandler(), "aufgabenvorlage_basis_panel", getLauncherInterface()
                    .getPropertiesForModule(getModuleInterface().getModuleName()));
            componentTree.insertNode(TranslatorTexteAsm.BASIS(true), getNameBeschreibungPanel(), true, true, -2.0, 0);
            componentTree.insertNode(TranslatorTexteAsm.VORLAGENDATEN(true), getVorlagendatenPanel(), true, true,
                    -1.0, 1);
        }
        return componentTree;
    }

    private Text_Multilanguage getNameBeschreibungPanel() {
        if (nameBeschreibungPanel == null) {
            nameBeschreibungPanel = new Text_Multilanguage(getLauncherInterface(), getParentWindow(), getModuleInterface(), true, true);
            // Fixes which kind of free text this panel works on, right after creation and before
            // any object is assigned.
            nameBeschreibungPanel.setFreierTexteTyp(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
        }
        return nameBeschreibungPanel;
    }

    private VorlagendatenPanel getVorlagendatenPanel() {
        if (vorlagendatenPanel == null) {
            vorlagendatenPanel = new VorlagendatenPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
        }
        return vorlagendatenPanel;
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject pObject) {
        // Only a PaamAufgabenvorlage is accepted; for null or any other type the form is just
        // disabled, and the field and both panels keep the template they were given last.
        if (pObject instanceof PaamAufgabenvorlage) {
            setEnabled(true);
            this.paamAufgabenvorlage = (PaamAufgabenvorlage) pObject;
            getNameBeschreibungPanel().setObject(paamAufgabenvorlage);
            getVorlagendatenPanel().setObject(paamAufgabenvorlage);
        } else {
            setEnabled(false);
        }
    }

    @Override
    public void removeAllEMPSObjectListener() {
        // Listener removal is forwarded only to the data panel.
        getVorlagendatenPanel().removeAllEMPSObjectListener();
    }

    @Override
    public void setEnabled(boolean pEnabled) {
        // The superclass state is set first, then both child panels follow the same flag.
        super.setEnabled(pEnabled);

        getNameBeschreibungPanel().setEnabled(pEnabled);
        getVorlagendatenPanel().setEnabled(pEnabled);
    }

}
