/*
 * Runs a five-step modeless wizard that copies parameter data from a template tree element to a
 * target element, sending data to the server in two rounds. The action is enabled only for a
 * selected PaamBaumelement that allows the transfer. When triggered, it seeds the template page
 * with that element and shows the wizard. Panels are built lazily by their getters and linked by
 * listeners: template, target and field choices flow into the first parameter table. Leaving that
 * table sends its rows to the server and loads the reply into the second table, which sends a
 * second round. A background worker waits for the wizard to close, reports the outcome of both
 * rounds and then resets all state.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterDatenuebernahme;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.DatenuebernahmenParameterDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenParameterDatenuebernahmeDialogAction extends DefaultMabAction
{
    private static final long serialVersionUID = 1L;
    private static final Logger log = LoggerFactory.getLogger(OpenParameterDatenuebernahmeDialogAction.class);

    /**
     * Handed to both parameter-table panels when they are created.
     */
    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

    /**
     * The wizard and panel fields are created on first use by their getters and set back to null
     * by dispose, so a run after a closed wizard starts with new objects.
     */
    private AscWizard ascWizard;
    private VorlageWaehlenWizardPanel vorlageWaehlenWizardPanel;
    private ZielWaehlenWizardPanel zielWaehlenWizardPanel;
    private DatenfelderWaehlenWizardPanel datenfelderWaehlenWizardPanel;
    private ParameterAuswahlWizardPanel parameterTabelleWizardPanel;
    private ParameterAuswahl2WizardPanel parameterTabelle2WizardPanel;

    /**
     * Set to true only in the first round's done() after the server reply arrived; it is read and
     * reset when the wizard closes.
     */
    private boolean ersteDatenuebernahmeErfolgreich;
    /**
     * Not set by the second server call; done() of the closing worker copies the wizard's finished
     * state into it.
     */
    private boolean zweiteDatenuebernahmeErfolgreich;

    /**
     * The current selection from setObject; it is null for group nodes, virtual elements and any
     * other selection.
     */
    private PaamBaumelement paamBaumelement;

    public OpenParameterDatenuebernahmeDialogAction(ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface)
    {
        super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
        putValue(Action.SMALL_ICON, getGraphic().getIconsForPaam().getDatenuebernahme().getIconArrowRight());
        putValue(Action.NAME, TranslatorTextePaam.XXX_OEFFNEN(true, super.translate("Datenübernahme von Parametern")));
    }

    public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface()
    {
        return defaultPaamBaumelementInfoInterface;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // A second trigger while the wizard is open only brings it to the front, so a single run
        // owns the panels and flags at a time.
        if(ascWizard != null && ascWizard.isVisible())
        {
            ascWizard.toFront();
            return;
        }

        // Seeding the template from the current selection and clearing the target means each run
        // starts from the selected element, with no target carried over from a previous run.
        getVorlageWaehlenWizardPanel().setVorlagenSystem(getObject());
        getZielWaehlenWizardPanel().setZielSystem(null);
        // The list order is the step order: template, target, data fields, first parameter table,
        // second parameter table.
        List<AscWizardPanel> wizardPanels = new ArrayList<>();
        wizardPanels.add(getVorlageWaehlenWizardPanel());
        wizardPanels.add(getZielWaehlenWizardPanel());
        wizardPanels.add(getDatenfelderWaehlenWizardPanel());
        wizardPanels.add(getParameterTabelleWizardPanel());
        wizardPanels.add(getParameterTabelle2WizardPanel());
        getAscWizard().setPanels(wizardPanels);
        getAscWizard().setVisible(true);

        // This worker does no transfer itself; its done() is the single place where the result is
        // reported and dispose is called after the wizard has closed.
        AscSwingWorker<Void, Void> worker = new AscSwingWorker<Void, Void>(getAscWizard(), getTranslator(), translate("Die Datenübernahme wird ausgeführt"), getAscWizard().getRootPane())
        {
            @Override
            protected Void doInBackground() throws Exception
            {
                // Polls every 100 ms because setVisible on the modeless wizard returns at once, so
                // this loop is what waits for the wizard to close.
                while(getAscWizard().isVisible())
                {
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException e)
                    {
                        log.error("Caught Exception", e);
                        JOptionPane.showMessageDialog(getAscWizard(), translate("Die Datenübernahme wurde unerwartet beendet.") + "\n" + translate("Es wurden keine Änderungen durchgeführt."),
                                TranslatorTextePaam.WARNUNG(true), JOptionPane.WARNING_MESSAGE);
                    }
                }
                return null;
            }

            @Override
            protected void done()
            {
                super.done();

                String translate = translate("Die Datenübernahme ist beendet.");
                String ersteTrue = translate("Die erste Datenübernahme wurde erfolgreich abgeschlossen.");
                String zweiteTrue = translate("Die zweite Datenübernahme wurde erfolgreich abgeschlossen.");
                String ersteFalse = translate("Die erste Datenübernahme wurde abgebrochen.");
                String zweiteFalse = translate("Die zweite Datenübernahme wurde abgebrochen.");
                // Example: the first round succeeded and the user finished the wizard, so both
                // flags are true and both success lines are shown. If the user closes before
                // leaving the first table, both flags are false and only the single cancellation
                // text is shown.
                zweiteDatenuebernahmeErfolgreich = getAscWizard().isFinished();
                // The four branches cover every combination of the two flags, so exactly one
                // message is shown.
                if(ersteDatenuebernahmeErfolgreich && zweiteDatenuebernahmeErfolgreich)
                    JOptionPane.showMessageDialog(getAscWizard(), translate + "\n" + ersteTrue + "\n" + zweiteTrue, TranslatorTextePaam.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
                else if(!ersteDatenuebernahmeErfolgreich && zweiteDatenuebernahmeErfolgreich)
                    JOptionPane.showMessageDialog(getAscWizard(), translate + "\n" + ersteFalse + "\n" + zweiteTrue, TranslatorTextePaam.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
                else if(ersteDatenuebernahmeErfolgreich && !zweiteDatenuebernahmeErfolgreich)
                    JOptionPane.showMessageDialog(getAscWizard(), translate + "\n" + ersteTrue + "\n" + zweiteFalse, TranslatorTextePaam.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
                else if(!ersteDatenuebernahmeErfolgreich && !zweiteDatenuebernahmeErfolgreich)
                    JOptionPane.showMessageDialog(getAscWizard(), translate("Die Datenübernahme wurde abgebrochen."), TranslatorTextePaam.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);

                // Runs after the user dismisses the message, because showMessageDialog blocks
                // until then.
                dispose();
            }
        };
        worker.execute();
    }

    /**
     * Releases the wizard and all panels and clears both flags, so the next actionPerformed
     * rebuilds everything. The two table panels are finished before their references are dropped,
     * so they must already exist, which holds once actionPerformed has run.
     */
    private void dispose()
    {
        getAscWizard().dispose();
        vorlageWaehlenWizardPanel = null;
        zielWaehlenWizardPanel = null;
        datenfelderWaehlenWizardPanel = null;
        parameterTabelleWizardPanel.finish();
        parameterTabelleWizardPanel = null;
        parameterTabelle2WizardPanel.finish();
        parameterTabelle2WizardPanel = null;
        ersteDatenuebernahmeErfolgreich = false;
        zweiteDatenuebernahmeErfolgreich = false;
        ascWizard = null;
    }

    /**
     * Builds the modeless 700 x 550 wizard on first use. It also gives the template and target
     * panels the wizard as their parent window, which creates those panels if they do not exist
     * yet.
     */
    private AscWizard getAscWizard()
    {
        if(ascWizard == null)
        {
            ascWizard = new AscWizardBuilder(getParentWindow(), getLauncherInterface(), getLauncherInterface().getTranslator())
                    .modalityType(Dialog.ModalityType.MODELESS)
                    .modulColor(AscWizard.DialogColor.blau)
                    .title(super.translate("Datenübernahme von Parametern"))
                    .size(new Dimension(new Dimension(700,550)))
                    .get();
            ascWizard.setIconImage(getGraphic().getIconsForPaam().getDatenuebernahme().getIconArrowRight().getImage());
            getVorlageWaehlenWizardPanel().setParentWindow(ascWizard);
            getZielWaehlenWizardPanel().setParentWindow(ascWizard);
        }
        return ascWizard;
    }

    /**
     * Its listener forwards each new template to the field panel and the first table, so the later
     * steps follow that choice.
     */
    private VorlageWaehlenWizardPanel getVorlageWaehlenWizardPanel()
    {
        if(vorlageWaehlenWizardPanel == null)
        {
            vorlageWaehlenWizardPanel = new VorlageWaehlenWizardPanel(getAscWizard(), getModuleInterface(), getLauncherInterface(), new VorlageWaehlenWizardPanel.VorlagenSystemListener() {
                @Override
                public void vorlagenSystemChanged(PaamBaumelement vorlagenSystem)
                {
                    getDatenfelderWaehlenWizardPanel().setVorlagenSystem(vorlagenSystem);
                    getParameterTabelleWizardPanel().setVorlagenSystem(vorlagenSystem);
                }
            });
        }
        return vorlageWaehlenWizardPanel;
    }

    /**
     * Its listener forwards each new target to the field panel and the first table, mirroring the
     * template panel.
     */
    private ZielWaehlenWizardPanel getZielWaehlenWizardPanel()
    {
        if(zielWaehlenWizardPanel == null)
        {
            zielWaehlenWizardPanel = new ZielWaehlenWizardPanel(getAscWizard(), getModuleInterface(), getLauncherInterface(), new ZielWaehlenWizardPanel.ZielSystemListener() {
                @Override
                public void zielSystemChanged(PaamBaumelement zielSystem)
                {
                    getDatenfelderWaehlenWizardPanel().setZielSystem(zielSystem);
                    getParameterTabelleWizardPanel().setZielSystem(zielSystem);
                }
            });
        }
        return zielWaehlenWizardPanel;
    }

    /**
     * All four listener callbacks go to the first table only. The second table gets its rows from
     * the server reply, not from these choices.
     */
    private DatenfelderWaehlenWizardPanel getDatenfelderWaehlenWizardPanel()
    {
        if(datenfelderWaehlenWizardPanel == null)
        {
            datenfelderWaehlenWizardPanel = new DatenfelderWaehlenWizardPanel(getAscWizard(), getModuleInterface(), getLauncherInterface(), new DatenfelderWaehlenWizardPanel.DatenfelderWaehlenListener() {
                @Override
                public void zielDatenfeldChanged(PaamManagement.DatenfeldEnum zielDatenfeldEnum)
                {
                    getParameterTabelleWizardPanel().setZielDatenfeldEnum(zielDatenfeldEnum);
                }

                @Override
                public void vorlagenDatenfeldChanged(PaamManagement.DatenfeldEnum vorlagenDatenfeldEnum)
                {
                    getParameterTabelleWizardPanel().setVorlagenDatenfeldEnum(vorlagenDatenfeldEnum);
                }

                @Override
                public void verarbeitungstypFehltIgnorierenChanged(boolean selected)
                {
                    getParameterTabelleWizardPanel().setIsVerarbeitungstypFehltIgnorieren(selected);
                }

                @Override
                public void formelUebernehmenErlaubtChanged(boolean selected)
                {
                    getParameterTabelleWizardPanel().setIsFormelUebernehmenErlaubt(selected);
                }
            });
        }
        return datenfelderWaehlenWizardPanel;
    }

    /**
     * When the user presses next, this panel sends all its rows to the server on a worker thread
     * and loads the returned list into the second table.
     */
    private ParameterAuswahlWizardPanel getParameterTabelleWizardPanel()
    {
        if(parameterTabelleWizardPanel == null)
        {
            parameterTabelleWizardPanel = new ParameterAuswahlWizardPanel(getAscWizard(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface(), new ParameterAuswahlWizardPanel.DoAfterNextButtonPressed() {
                @Override
                public void doAfterNextButtonPressed()
                {
                    new AscSwingWorker<List<DatenuebernahmenParameterDataCollection>, Void>(getAscWizard(), getTranslator(), translate("Datenübernahme wird ausgeführt"), getAscWizard().getRootPane()) {
                        @Override
                        protected List<DatenuebernahmenParameterDataCollection> doInBackground() throws Exception
                        {
                            // Runs off the event thread; the returned list becomes the second
                            // table's content in done().
                            return getDataServer().getPaamManagement().doParameterDatenuebernahme(getParameterTabelleWizardPanel().getAllDatenuebernahmeDataCollection());
                        }

                        @Override
                        protected void done()
                        {
                            try
                            {
                                // The flag is set only after get() returned, so a failed server
                                // call counts as a cancelled first round; the exception is logged.
                                getParameterTabelle2WizardPanel().setAllDatenuebernahmeDataCollection(get());
                                ersteDatenuebernahmeErfolgreich = true;
                            }
                            catch (InterruptedException e)
                            {
                                log.error("Caught Exception", e);
                            }
                            catch (ExecutionException e)
                            {
                                log.error("Caught Exception", e);
                            }
                            super.done();
                        }
                    }.start();
                }
            });
        }
        return parameterTabelleWizardPanel;
    }

    /**
     * Pressing next sends the second table's rows to the server. Success is not recorded here; the
     * closing worker takes it from the wizard's finished state.
     */
    private ParameterAuswahl2WizardPanel getParameterTabelle2WizardPanel()
    {
        if(parameterTabelle2WizardPanel == null)
        {
            parameterTabelle2WizardPanel = new ParameterAuswahl2WizardPanel(getAscWizard(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface(), new ParameterAuswahlWizardPanel.DoAfterNextButtonPressed() {
                @Override
                public void doAfterNextButtonPressed()
                {
                    new AscSwingWorker<Void, Void>(getAscWizard(), getTranslator(), translate("Datenübernahme von Parametern"), getAscWizard().getRootPane()) {
                        @Override
                        protected Void doInBackground() throws Exception
                        {
                            // The server's return value is not used in this round.
                            getDataServer().getPaamManagement().doParameterDatenuebernahme(getParameterTabelle2WizardPanel().getAllDatenuebernahmeDataCollection());
                            return null;
                        }

                        @Override
                        protected void done()
                        {
                            super.done();
                        }
                    }.start();
                }
            });
        }
        return parameterTabelle2WizardPanel;
    }

    @Override
    protected void changeToolTipText()
    {
        super.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_DATENUEBERNAHME_OEFFNEN(true));
    }

    /**
     * Clears the selection and disables the action first, so any input other than an allowed
     * PaamBaumelement leaves it disabled. The group-node test comes before the general
     * PaamBaumelement test, so a group node is rejected even if it also matches that type.
     */
    public void setObject(Object selectedObject)
    {
        paamBaumelement = null;
        setEnabled(false);
        if(selectedObject instanceof PaamGruppenknoten)
        {
            setEnabled(false);
        }
        else if(selectedObject instanceof PaamBaumelement)
        {
            paamBaumelement = (PaamBaumelement) selectedObject;
            // getObject already returns the element assigned just above, so the check applies to
            // the new selection.
            if(getObject().isParameterDatenuebernahmeErlaubt(true))
                setEnabled(true);
        }
        else if(selectedObject instanceof VirtualPaamElement)
        {
            setEnabled(false);
        }
        // The tooltip is refreshed on every selection change, whether the action ends up enabled
        // or not.
        changeToolTipText();
    }

    public PaamBaumelement getObject()
    {
        return paamBaumelement;
    }
}
