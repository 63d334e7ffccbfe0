/*
 * Shows capacity views in a tabbed pane with four tabs: total capacity per manufacturing process,
 * total capacity per resource, utilisation per manufacturing process, and an overview. The
 * constructor creates all four panels through lazy getters and inserts them at fixed indices. A
 * change listener on the pane refreshes only the panel of the selected tab by calling
 * setObject(null). setObject on the form ignores its argument and triggers the same refresh.
 * Listener removal is passed on to all four panels.
 */
package de.belnevex.emps.wpm.gui.forms;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.wpm.gui.components.kapazitaet.auslastungProFertigungsverfahren.AuslastungProFertigungsverfahrenChartPanel;
import de.belnevex.emps.wpm.gui.forms.kapazitaetForm.AuslastungProFertigungsverfahrenPanel;
import de.belnevex.emps.wpm.gui.forms.kapazitaetForm.GesamtkapazitaetPanel;
import de.belnevex.emps.wpm.gui.forms.kapazitaetForm.GesamtkapazitaetProRessourcePanel;
import de.belnevex.emps.wpm.gui.forms.kapazitaetForm.UebersichtsPanel;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class KapazitaetForm extends AbstractDefaultForm implements ChangeListener {
    private static final long serialVersionUID = 1L;

    /**
     * These constants serve both as insert positions in the constructor and as the indices
     * compared in stateChanged. The tabs are inserted in ascending order 0 to 3, which keeps
     * position and constant aligned. Reordering the inserts without renumbering would make a tab
     * refresh the wrong panel.
     */
    public static final int GESAMTKAPAZITAET_PRO_FERTIGUNGSVERFAHREN = 0;
    public static final int GESAMTKAPAZITAET_PRO_RESSOURCE = 1;
    public static final int AUSLASTUNG_PRO_FERTIGUNGSVERFAHREN = 2;
    public static final int UEBERSICHTS_GANTT = 3;

    private JxTabbedPane jxTabbedPane;

    private GesamtkapazitaetPanel gesamtkapazitaetPanel;
    private GesamtkapazitaetPanel gesamtkapazitaetProRessourcePanel;
    private GesamtkapazitaetPanel auslastungProFertigungsverfahrenPanel;
    private AuslastungProFertigungsverfahrenChartPanel auslastungProFertigungsverfahrenChartPanel;
    private UebersichtsPanel uebersichtsPanel;

    public KapazitaetForm(Window parent, ModuleInterface modInterface, LauncherInterface launchInterface) {
        super(parent, modInterface, launchInterface);
        this.setLayout(new BorderLayout());
        // The module image id is registered with an empty argument array.
        this.setEMPSModulAbbildId("M_WPM.D_WPM_Kapazitaetsknoten", new ModulabbildArgs[0]);

        // The insertTab arguments are the title, no icon, the panel, a tooltip identical to the
        // title, and the index constant.
        getTabbedPane().insertTab(TranslatorTexteMsm.GESAMTKAPAZITAET_PRO_FERTIGUNGSVERFAHREN(true),
                                  null,
                                  getGesamtkapazitaetProFertigungsverfahrenPanel(),
                                  TranslatorTexteMsm.GESAMTKAPAZITAET_PRO_FERTIGUNGSVERFAHREN(true),
                                  GESAMTKAPAZITAET_PRO_FERTIGUNGSVERFAHREN);
        getTabbedPane().insertTab(TranslatorTexteMsm.GESAMTKAPAZITAET_PRO_RESSOURCE(true),
                                  null,
                                  getGesamtkapazitaetProRessourcePanel(),
                                  TranslatorTexteMsm.GESAMTKAPAZITAET_PRO_RESSOURCE(true),
                                  GESAMTKAPAZITAET_PRO_RESSOURCE);
        getTabbedPane().insertTab(TranslatorTexteMsm.AUSLASTUNG_PRO_FERTIGUNGSVERFAHREN(true),
                                  null,
                                  getAuslastungProFertigungsverfahrenPanel(),
                                  TranslatorTexteMsm.AUSLASTUNG_PRO_FERTIGUNGSVERFAHREN(true),
                                  AUSLASTUNG_PRO_FERTIGUNGSVERFAHREN);
        getTabbedPane().insertTab(TranslatorTexteMsm.UEBERSICHTSDARSTELLUNG(true),
                                  null,
                                  getUebersichtsPanel(),
                                  TranslatorTexteMsm.UEBERSICHTSDARSTELLUNG(true),
                                  UEBERSICHTS_GANTT);

        this.add(getTabbedPane(), BorderLayout.CENTER);
        // The listener is registered only after all four tabs exist, so every selection change
        // that reaches stateChanged finds its panel already built.
        getTabbedPane().addChangeListener(this);
    }

    private JxTabbedPane getTabbedPane() {
        if (jxTabbedPane == null) {
            jxTabbedPane = new JxTabbedPane(getLauncherInterface());
        }
        return jxTabbedPane;
    }

    @Override
    public void stateChanged(ChangeEvent evt) {
        // Fuellt die Tabs des JTabbedPane je nach Wahl des benutzers
        Integer selIndex = getTabbedPane().getSelectedIndex();

        if (selIndex == null) {
            return;
        }

        // Only the visible tab's panel is reloaded; the other tabs reload when they are selected.
        // For example, selecting the third tab (index 2) refreshes only the utilisation panel.
        if (GESAMTKAPAZITAET_PRO_FERTIGUNGSVERFAHREN == selIndex) {
            getGesamtkapazitaetProFertigungsverfahrenPanel().setObject(null);
        }
        else if (GESAMTKAPAZITAET_PRO_RESSOURCE == selIndex) {
            getGesamtkapazitaetProRessourcePanel().setObject(null);
        }
        else if (AUSLASTUNG_PRO_FERTIGUNGSVERFAHREN == selIndex) {
            getAuslastungProFertigungsverfahrenPanel().setObject(null);
        }
        else if (UEBERSICHTS_GANTT == selIndex) {
            getUebersichtsPanel().setObject(null);
        }
    }

    /**
     * Despite its generic name, this field holds the panel for the per-manufacturing-process tab,
     * which is at index 0.
     */
    private GesamtkapazitaetPanel getGesamtkapazitaetProFertigungsverfahrenPanel() {
        if (gesamtkapazitaetPanel == null) {
            gesamtkapazitaetPanel = new GesamtkapazitaetPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
        }
        return gesamtkapazitaetPanel;
    }

    private GesamtkapazitaetPanel getGesamtkapazitaetProRessourcePanel() {
        if (gesamtkapazitaetProRessourcePanel == null) {
            // The field is typed as GesamtkapazitaetPanel, but it stores the per-resource
            // subclass; the utilisation getter below does the same with its own subclass.
            gesamtkapazitaetProRessourcePanel = new GesamtkapazitaetProRessourcePanel(getParentWindow(),
                                                                                      getModuleInterface(),
                                                                                      getLauncherInterface());
        }
        return gesamtkapazitaetProRessourcePanel;
    }

    private GesamtkapazitaetPanel getAuslastungProFertigungsverfahrenPanel() {
        if (auslastungProFertigungsverfahrenPanel == null) {
            auslastungProFertigungsverfahrenPanel = new AuslastungProFertigungsverfahrenPanel(getParentWindow(),
                                                                                              getModuleInterface(),
                                                                                              getLauncherInterface());
        }
        return auslastungProFertigungsverfahrenPanel;
    }

    /**
     * This getter is lazy like the others; the constructor's insertTab call is the first caller.
     */
    private UebersichtsPanel getUebersichtsPanel() {
        if (uebersichtsPanel == null) {
            uebersichtsPanel = new UebersichtsPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
        }
        return uebersichtsPanel;
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject abstractPersistentEMPSObject) {
        // The passed object is never used. stateChanged does not read its event, so passing null
        // simply reloads the panel of the currently selected tab.
        stateChanged(null);
    }

    @Override
    public void removeAllEMPSObjectListener() {
        // All four panels are detached, not just the selected one, because all were created in the
        // constructor. A getter would build a panel first if it were still missing.
        getGesamtkapazitaetProFertigungsverfahrenPanel().removeAllEMPSObjectListener();
        getGesamtkapazitaetProRessourcePanel().removeAllEMPSObjectListener();
        getAuslastungProFertigungsverfahrenPanel().removeAllEMPSObjectListener();
        getUebersichtsPanel().removeAllEMPSObjectListener();
    }

}
