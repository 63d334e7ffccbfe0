/*
 * A menu action that runs a six-step wizard comparing the parameters of a reference tree element
 * with those of a comparison element. setObject stores the selected element and decides whether
 * the action is enabled, and actionPerformed seeds the first panel with it. Each panel is built
 * lazily by its getter, and listeners connect the panels: choosing a reference or comparison
 * element pushes it into every later panel, and each duplicate-check panel sets flags and switches
 * later panels on or off. The wizard is modeless, so a SwingWorker polls until it closes. Then
 * done() opens a duplicate-elements dialog for each flagged element and dispose drops the wizard
 * and every panel, so the next invocation builds fresh ones.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterVergleichsanalyse;

import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.doppelteElemente.OpenDoppelteElementeDialogAction;
import de.belnevex.emps.base.ui.paam.parameter.excel.projektierungsExportImport.PruefeAufDoppelteParameterWizardPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Menüaktion um die Vergleichsanalyse zu bedienen
 *
 *
 */

public class OpenParameterVergleichsanalyseAction extends DefaultMabAction {

    private static final long serialVersionUID = 1L;
    private static final Logger log = LoggerFactory.getLogger(OpenParameterVergleichsanalyseAction.class);

    /**
     * Passed on to the attribute panel, the comparison-table panel and each duplicate-elements
     * dialog opened in done().
     */
    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
    /**
     * Built on demand by getAscWizard and set back to null by dispose; the panel fields below
     * follow the same create-on-demand and drop-on-dispose pattern.
     */
    private AscWizard ascWizard;
    private ReferenzelementWaehlenWizardPanel referenzelementWaehlenWizardPanel;
    private PruefeAufDoppelteParameterWizardPanel pruefeAufDoppelteParameterReferenzelementWizardPanel;
    /**
     * Set to true by the reference check listener when duplicates of the reference element should
     * be shown after the wizard. done() reads it, and it is cleared again by dispose and whenever
     * a new reference element is chosen.
     */
    private boolean isDoppelteParameterReferenzelementAnzeigen = false;
    /**
     * Only the reference check listener changes this: false after it chose to close the wizard,
     * true after either continue outcome.
     */
    private boolean isAssistentReferenzelementFortsetzen = true;
    private VergleichselementWaehlenWizardPanel vergleichselementWaehlenWizardPanel;
    private PruefeAufDoppelteParameterWizardPanel pruefeAufDoppelteParameterVergleichselementWizardPanel;
    /**
     * Counterpart of the reference flag for the comparison element; done() reads it, and dispose
     * and a new comparison element clear it.
     */
    private boolean isDoppelteParameterVergleichselementAnzeigen = false;
    private boolean isAssistentVergleichselementFortsetzen = true;
    private VergleichensattributeWaehlenWizardPanel vergleichensattributeWaehlenWizardPanel;
    private ParameterVergleichenWizardPanel parameterVergleichenWizardPanel;
    /**
     * The element captured by setObject. It stays null unless the selection reaches the
     * PaamBaumelement branch there.
     */
    private PaamBaumelement paamBaumelement;

    public OpenParameterVergleichsanalyseAction(
            final ModuleInterface moduleInterface,
            final LauncherInterface launcherInterface,
            final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
        // The module's frame is passed up as the parent window, and getAscWizard later uses it as
        // the owner of the wizard dialog.
        super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

        // Icon and name are fixed here; the tooltip is set only through changeToolTipText, which
        // setObject calls on every selection.
        super.putValue(AbstractAction.SMALL_ICON, getGraphic().getIconsForPaam().getVergleichsanalyse());
        super.putValue(AbstractAction.NAME, TranslatorTextePaam.XXX_OEFFNEN(true, TranslatorTextePaam.VERGLEICHSANALYSE_FUER_PARAMETER(true)));
    }

    public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
        return defaultPaamBaumelementInfoInterface;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // getAscWizard builds a new, still hidden wizard when none exists, so after dispose this
        // check is false and a fresh run starts.
        if (getAscWizard().isVisible()) {
            //nicht erneut ueber dieselbe menueaktion anzeigen
            getAscWizard().toFront();
            return;
        }

        // The current selection becomes the initial reference. Calling this getter also creates
        // the wizard, because every panel getter passes getAscWizard() to its constructor.
        getReferenzelementWaehlenWizardPanel().setReferenzSystem(getObject());

        // List order is step order: choose reference, check it, choose comparison, check it,
        // choose attributes, compare. Each chooser's next-button override starts the check of the
        // panel directly after it, so the two must stay adjacent.
        final List<AscWizardPanel> wizardPanels = new ArrayList<AscWizardPanel>();
        wizardPanels.add(getReferenzelementWaehlenWizardPanel());
        wizardPanels.add(getPruefeAufDoppelteParameterReferenzelementWizardPanel());
        wizardPanels.add(getVergleichselementWaehlenWizardPanel());
        wizardPanels.add(getPruefeAufDoppelteParameterVergleichselementWizardPanel());
        wizardPanels.add(getVergleichensattributeWaehlenWizardPanel());
        wizardPanels.add(getParameterVergleichenWizardPanel());
        getAscWizard().setPanels(wizardPanels);

        // The builder makes the dialog MODELESS, so setVisible returns at once and the worker
        // below is what waits for the user to close it.
        getAscWizard().setVisible(true);
        // The worker moves the wait off the Swing thread; blocking there would freeze the modeless
        // wizard it is waiting on.
        final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // Polls visibility every 100 ms. An interrupt is logged and the loop goes on, so
                // only hiding the wizard ends this method.
                while (getAscWizard().isVisible()) {
                    try {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException e1) {
                        log.error("Caught Exception", e1);
                    }
                }
                return null;
            }

            @Override
            protected void done() {
                // The duplicate dialogs open only when the wizard reports that it finished.
                // Otherwise the run ends with dispose alone.
                if (getAscWizard().isFinished()) {
                    // Each flagged element gets its own dialog action, with the element read from
                    // its check panel. If both flags are set, two dialogs open, reference first.
                    if (isDoppelteParameterReferenzelementAnzeigen) {
                        final OpenDoppelteElementeDialogAction action = new OpenDoppelteElementeDialogAction(
                                getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
                        action.setObject(getPruefeAufDoppelteParameterReferenzelementWizardPanel().getPaamBaumelement());
                        // A null event is passed because the action is triggered from code rather
                        // than by a user event.
                        action.actionPerformed(null);
                    }
                    if (isDoppelteParameterVergleichselementAnzeigen) {
                        final OpenDoppelteElementeDialogAction action = new OpenDoppelteElementeDialogAction(
                                getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
                        action.setObject(getPruefeAufDoppelteParameterVergleichselementWizardPanel().getPaamBaumelement());
                        action.actionPerformed(null);
                    }
                    if (isAssistentReferenzelementFortsetzen && isAssistentVergleichselementFortsetzen) {

                    }
                }
                // Runs in every case, finished or not, so each invocation of actionPerformed
                // starts from new panels.
                dispose();
                super.done();
            }
        };
        worker.execute();
    }

    /**
     * Disposes the dialog and drops every panel and the wizard, so the next run creates new ones.
     * The duplicate-display flags are reset here, so no dialog from an earlier run opens again.
     */
    private void dispose() {
        getAscWizard().dispose();
        isDoppelteParameterReferenzelementAnzeigen = false;
        isDoppelteParameterVergleichselementAnzeigen = false;

        this.referenzelementWaehlenWizardPanel = null;
        this.pruefeAufDoppelteParameterReferenzelementWizardPanel = null;
        this.vergleichselementWaehlenWizardPanel = null;
        this.pruefeAufDoppelteParameterVergleichselementWizardPanel = null;
        this.vergleichensattributeWaehlenWizardPanel = null;
        this.parameterVergleichenWizardPanel = null;
        this.ascWizard = null;
    }

    /**
     * Creates the wizard on first use: modeless, blue, 700 by 550, titled and iconed like the
     * action.
     */
    private AscWizard getAscWizard() {
        if (ascWizard == null) {
            ascWizard = new AscWizardBuilder(
                    getParentWindow(), getLauncherInterface(), getLauncherInterface().getTranslator()).
                    modalityType(Dialog.ModalityType.MODELESS).
                    modulColor(AscWizard.DialogColor.blau).
                    title(super.translate(TranslatorTextePaam.VERGLEICHSANALYSE_FUER_PARAMETER(true))).
                    size(new Dimension(new Dimension(700, 550))).get();
            ascWizard.setIconImage(getGraphic().getIconsForPaam().getVergleichsanalyse().getImage());
        }
        return ascWizard;
    }

    /**
     * The listener clears the reference duplicate flag and forwards the new reference to the check
     * panel and to the three panels that need it. A result flagged for an earlier reference
     * therefore never carries over to a new one.
     */
    private ReferenzelementWaehlenWizardPanel getReferenzelementWaehlenWizardPanel() {
        if (referenzelementWaehlenWizardPanel == null) {
            referenzelementWaehlenWizardPanel = new ReferenzelementWaehlenWizardPanel(getAscWizard(), getModuleInterface(),
                    getLauncherInterface(), new ReferenzelementWaehlenWizardPanel.ReferenzSystemListener() {
                        @Override
                        public void referenzSystemChanged(final PaamBaumelement referenzsystem) {
                            isDoppelteParameterReferenzelementAnzeigen = false;
                            getPruefeAufDoppelteParameterReferenzelementWizardPanel().setPaamBaumelement(referenzsystem);
                            getVergleichselementWaehlenWizardPanel().setReferenzsystem(referenzsystem);
                            getVergleichensattributeWaehlenWizardPanel().setReferenzsystem(referenzsystem);
                            getParameterVergleichenWizardPanel().setReferenzsystem(referenzsystem);
                        }
                    }) {
                private static final long serialVersionUID = 1L;

                @Override
                public boolean nextButtonTriggered() {
                    // The check for the chosen reference starts when the user leaves this step,
                    // before the default next handling moves on to the check panel.
                    getPruefeAufDoppelteParameterReferenzelementWizardPanel().startCheck();
                    return super.nextButtonTriggered();
                }
            };
        }
        return referenzelementWaehlenWizardPanel;
    }

    /**
     * The listener maps the three check outcomes onto the rest of the wizard. For example,
     * ASSISTENT_SCHLIESSEN_DOPPELTE_ELEMENTE_ANZEIGEN deactivates all four later panels, so the
     * wizard can end here, and it sets the flag so done() shows the reference duplicates. Both
     * continue outcomes reactivate those panels; only the ASSISTENT_FORSETZEN outcome also keeps
     * the duplicates flag set.
     */
    private PruefeAufDoppelteParameterWizardPanel getPruefeAufDoppelteParameterReferenzelementWizardPanel() {
        if (pruefeAufDoppelteParameterReferenzelementWizardPanel == null) {
            pruefeAufDoppelteParameterReferenzelementWizardPanel = new PruefeAufDoppelteParameterWizardPanel(getAscWizard(), getModuleInterface(),
                    getLauncherInterface(), new PruefeAufDoppelteParameterWizardPanel.PruefeAufDoppelteParameterListener() {
                        @Override
                        public void valueChanged(final PruefeAufDoppelteParameterWizardPanel.PruefeAufDoppelteParameterNextType type) {
                            switch (type) {
                                case ASSISTENT_SCHLIESSEN_DOPPELTE_ELEMENTE_ANZEIGEN:
                                    getVergleichselementWaehlenWizardPanel().setActive(false);
                                    getPruefeAufDoppelteParameterVergleichselementWizardPanel().setActive(false);
                                    getVergleichensattributeWaehlenWizardPanel().setActive(false);
                                    getParameterVergleichenWizardPanel().setActive(false);
                                    // Buttons are refreshed after the activity changes, so next
                                    // and finish reflect the reduced set of active panels.
                                    getAscWizard().updateButtonStatesAndLabels();
                                    isDoppelteParameterReferenzelementAnzeigen = true;
                                    isAssistentReferenzelementFortsetzen = false;
                                    break;
                                case ASSISTENT_FORSETZEN_DOPPELTE_ELEMENTE_ANZEIGEN:
                                    getVergleichselementWaehlenWizardPanel().setActive(true);
                                    getPruefeAufDoppelteParameterVergleichselementWizardPanel().setActive(true);
                                    getVergleichensattributeWaehlenWizardPanel().setActive(true);
                                    getParameterVergleichenWizardPanel().setActive(true);
                                    getAscWizard().updateButtonStatesAndLabels();
                                    isDoppelteParameterReferenzelementAnzeigen = true;
                                    isAssistentReferenzelementFortsetzen = true;
                                    break;
                                case NUR_ASSISTENT_FORSETZEN:
                                    getVergleichselementWaehlenWizardPanel().setActive(true);
                                    getPruefeAufDoppelteParameterVergleichselementWizardPanel().setActive(true);
                                    getVergleichensattributeWaehlenWizardPanel().setActive(true);
                                    getParameterVergleichenWizardPanel().setActive(true);
                                    getAscWizard().updateButtonStatesAndLabels();
                                    isDoppelteParameterReferenzelementAnzeigen = false;
                                    isAssistentReferenzelementFortsetzen = true;
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
        return pruefeAufDoppelteParameterReferenzelementWizardPanel;
    }

    private VergleichselementWaehlenWizardPanel getVergleichselementWaehlenWizardPanel() {
        if (vergleichselementWaehlenWizardPanel == null) {
            vergleichselementWaehlenWizardPanel = new VergleichselementWaehlenWizardPanel(getAscWizard(), getModuleInterface(),
                    getLauncherInterface(), new VergleichselementWaehlenWizardPanel.VergleichsSystemListener() {
                        @Override
                        public void vergleichsSystemChanged(final PaamBaumelement vergleichssystem) {
                            // The comparison flag is cleared first, so duplicates reported for an
                            // earlier comparison element are not shown for this one.
                            isDoppelteParameterVergleichselementAnzeigen = false;
                            getPruefeAufDoppelteParameterVergleichselementWizardPanel().setPaamBaumelement(vergleichssystem);
                            getVergleichensattributeWaehlenWizardPanel().setVergleichssystem(vergleichssystem);
                            getParameterVergleichenWizardPanel().setVergleichssystem(vergleichssystem);
                        }
                    }) {
                private static final long serialVersionUID = 1L;

                @Override
                public boolean nextButtonTriggered() {
                    // The same pattern as the reference step: leaving this step starts the check
                    // of the comparison element on the panel that follows.
                    getPruefeAufDoppelteParameterVergleichselementWizardPanel().startCheck();
                    return super.nextButtonTriggered();
                }
            };
        }
        return vergleichselementWaehlenWizardPanel;
    }

    /**
     * This check panel never deactivates later panels. Each outcome only refreshes the wizard
     * buttons and this panel's own next button, and records whether duplicates are shown and
     * whether the wizard goes on.
     */
    private PruefeAufDoppelteParameterWizardPanel getPruefeAufDoppelteParameterVergleichselementWizardPanel() {
        if (pruefeAufDoppelteParameterVergleichselementWizardPanel == null) {
            pruefeAufDoppelteParameterVergleichselementWizardPanel = new PruefeAufDoppelteParameterWizardPanel(getAscWizard(), getModuleInterface(),
                    getLauncherInterface(), new PruefeAufDoppelteParameterWizardPanel.PruefeAufDoppelteParameterListener() {
                        @Override
                        public void valueChanged(final PruefeAufDoppelteParameterWizardPanel.PruefeAufDoppelteParameterNextType type) {
                            switch (type) {
                                case ASSISTENT_SCHLIESSEN_DOPPELTE_ELEMENTE_ANZEIGEN:
                                    getAscWizard().updateButtonStatesAndLabels();
                                    getPruefeAufDoppelteParameterVergleichselementWizardPanel().updateNextButton();
                                    isDoppelteParameterVergleichselementAnzeigen = true;
                                    isAssistentVergleichselementFortsetzen = false;
                                    break;
                                case ASSISTENT_FORSETZEN_DOPPELTE_ELEMENTE_ANZEIGEN:
                                    getAscWizard().updateButtonStatesAndLabels();
                                    getPruefeAufDoppelteParameterVergleichselementWizardPanel().updateNextButton();
                                    isDoppelteParameterVergleichselementAnzeigen = true;
                                    isAssistentVergleichselementFortsetzen = true;
                                    break;
                                case NUR_ASSISTENT_FORSETZEN:
                                    getAscWizard().updateButtonStatesAndLabels();
                                    getPruefeAufDoppelteParameterVergleichselementWizardPanel().updateNextButton();
                                    isDoppelteParameterVergleichselementAnzeigen = false;
                                    isAssistentVergleichselementFortsetzen = true;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }) {
                private static final long serialVersionUID = 1L;

                @Override
                public boolean nextButtonTriggered() {
                    // Behaves like the inherited handler; the check itself is started from the
                    // comparison chooser instead.
                    return super.nextButtonTriggered();
                }
            };
        }
        return pruefeAufDoppelteParameterVergleichselementWizardPanel;
    }

    /**
     * The final step. It receives the reference, the comparison element and the chosen attributes
     * from the other panels' listeners rather than from this getter.
     */
    private ParameterVergleichenWizardPanel getParameterVergleichenWizardPanel() {
        if (parameterVergleichenWizardPanel == null) {
            parameterVergleichenWizardPanel = new ParameterVergleichenWizardPanel(getAscWizard(), getModuleInterface(),
                    getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
        }
        return parameterVergleichenWizardPanel;
    }

    /**
     * The listener forwards each change of the selected comparison columns straight to the
     * comparison-table panel.
     */
    private VergleichensattributeWaehlenWizardPanel getVergleichensattributeWaehlenWizardPanel() {
        if (vergleichensattributeWaehlenWizardPanel == null) {
            vergleichensattributeWaehlenWizardPanel = new VergleichensattributeWaehlenWizardPanel(getAscWizard(), getModuleInterface(),
                    getLauncherInterface(), getDefaultPaamBaumelementInfoInterface(), new VergleichensattributeWaehlenWizardPanel.VergleichensattributeChangeListener() {
                @Override
                public void selectedVergleichensattributeChanged(final List<ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns> columns) {
                    getParameterVergleichenWizardPanel().setSelectedVergleichensattribute(columns);

                }
            });
        }
        return vergleichensattributeWaehlenWizardPanel;
    }

    /**
     * Called at the end of every setObject, so the tooltip is set even when the selection disables
     * the action.
     */
    protected void changeToolTipText() {
        super.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_VERGLEICHSANALYSE_FUER_PARAMETER(true));
    }

    /**
     * Each call starts from a null element and a disabled action, so nothing from an earlier
     * selection survives. For example, a group node leaves the action disabled with no element,
     * while a tree element that allows complete parameter data Excel export enables it.
     */
    public void setObject(final Object selectedObject) {
        this.paamBaumelement = null;
        setEnabled(false);
        // This branch is tested before the PaamBaumelement branch, so a group node can never reach
        // the enabling branch below.
        if (selectedObject instanceof PaamGruppenknoten) {
            setEnabled(false);
        }
        else if (selectedObject instanceof PaamBaumelement) {
            paamBaumelement = (PaamBaumelement) selectedObject;
            // getObject returns the element assigned on the line above, so this tests the new
            // selection.
            if (getObject().isCompleteParameterdatenExcelExportErlaubt()) {
                setEnabled(true);
            }
        }
        else if (selectedObject instanceof VirtualPaamElement) {
            setEnabled(false);
        }
        changeToolTipText();
    }


    /**
     * Returns null whenever the last selection did not pass the PaamBaumelement branch;
     * actionPerformed hands this value to the reference panel as is.
     */
    public PaamBaumelement getObject() {
        return this.paamBaumelement;
    }
}
