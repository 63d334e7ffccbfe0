/*
 * Connects the measure list chosen elsewhere with the basis view and writes edits back into a
 * single measure. setMassnahme stores the list, picks the one editable measure if there is exactly
 * one, calls fill to populate or lock the fields, and passes the list on to the combination
 * controller. The text, description and combo listeners write committed values into that measure.
 * Status changes go through confirmation dialogs, may update the owning risk, and end with a
 * refill. The view, the changes controller and the combination controller are created lazily and
 * all use the same component set from the view.
 */
package de.belnevex.emps.rcm.massnahme.basisPanel;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.rcm.guiKomponenten.RisikoBasisKomponenten;
import de.belnevex.emps.rcm.massnahme.aenderungenPanel.AenderungenPanelController;
import de.belnevex.emps.rcm.massnahme.entitaeten.MassnahmeStatusItem;
import de.belnevex.emps.rcm.massnahme.massnahmenKombination.MassnahmenKombinationController;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Massnahme;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.util.List;

import javax.swing.JFrame;

/**
 * Der Controller für das Basis-Panel der Maßnahmen. Er befüllt das View-Objekt und überträgt Änderungen an den
 * Feldern in die ausgewählte Maßnahme.
 */
public class MassnahmenBasisPanelController implements CommitListener, EditorListener, ComboBoxCommitListener
{
    /**
     * Edit target. It is only set when the list holds exactly one measure; every listener writes
     * into it.
     */
    private Massnahme massnahme = null;
    /**
     * The list currently shown. fill uses it to decide locking, visibility and the summed change
     * values.
     */
    private List<Massnahme> massnahmen = null;
    private MassnahmenBasisPanelGui panel;
    private final JFrame parent;
    private final LauncherInterface launcher;
    private final ModuleInterface moduleInterface;
    private AenderungenPanelController aenderungenPanelController;
    private MassnahmenKombinationController kombiController;
    /**
     * Makes sure listeners are registered only once, because a second init call would add
     * duplicate listeners.
     */
    private boolean init;

    public MassnahmenBasisPanelController(LauncherInterface launcher, ModuleInterface moduleInterface, JFrame parent)
    {
        this.launcher = launcher;
        this.moduleInterface = moduleInterface;
        this.parent = parent;
    }

    /**
     * Mit dieser Methode wird das View-Objekt des Pakets vom Controller an andere Panels angedockt.
     * 
     * @return View-Objekt als JMABPanel
     */
    public JMABPanel getGui()
    {
        return getBasisPanel();
    }

    /**
     * Creates the view on first use. The view reads launcher, module and parent through this
     * controller's getters, which the constructor has already set.
     */
    private MassnahmenBasisPanelGui getBasisPanel()
    {
        if (null == panel)
        {
            panel = new MassnahmenBasisPanelGui(this);
        }
        return panel;
    }

    /**
     * Registers all listeners and fixes the component type from the risk: a chance gives CHANCE,
     * anything else RISIKO. The call is ignored when it has already run or when risk is null. It
     * uses the panel field directly, so getGui or another view getter must have created the view
     * first.
     */
    public void init(Risiko risiko)
    {
        if (init || null == risiko)
        {
            return;
        }
        init = true;

        RisikoBasisKomponenten.KOMPONENTEN_TYP typ = risiko.getIstChance() ? RisikoBasisKomponenten.KOMPONENTEN_TYP.CHANCE
                : RisikoBasisKomponenten.KOMPONENTEN_TYP.RISIKO;
        panel.init(typ);
        panel.getBeschreibungField().addBeschreibungsEditorListener(this);
        panel.getNameField().addCommitListener(this);
        panel.getStatusField().addCommitListener(this);
        panel.getKostenField().addCommitListener(this);
        panel.getAenderungKostenField().addCommitListener(this);
        panel.getAenderungDauerField().addCommitListener(this);
        panel.getAenderungWahrscheinlichkeitField().addCommitListener(this);
        // The puffer combo gets its own listener: the first selected object becomes the measure's
        // puffer element, and an empty or missing selection clears it to null.
        panel.getPufferComboBox().addCommitListener(new ComboBoxCommitListener()
        {
            @Override
            public void valueCommited(AscComboBox comboBox)
            {
                Object[] selected = comboBox.getSelectedObjects();
                if (null != selected && 0 < selected.length)
                {
                    massnahme.setPufferelement((ProjektElement) selected[0]);
                }
                else
                {
                    massnahme.setPufferelement(null);
                }
            }
        });

        // The changes controller uses the same type, so its fields match the chance or risk
        // variant.
        getAenderungenPanelController().init(typ);
    }

    /**
     * Mit dieser Methode kann die vom Controller an das View-Objekt übergebene Liste mit Maßnahmen gesetzt werden.
     * 
     * @param massnahmen
     *            Liste mit Maßnahmen
     */
    public void setMassnahme(List<Massnahme> massnahmen)
    {
        // A null list clears both fields. For example, a list of three measures keeps the list but
        // leaves no edit target, so fill locks and empties the editable fields.
        if (null == massnahmen)
        {
            this.massnahme = null;
            this.massnahmen = null;
        }
        else if (1 == massnahmen.size())
        {
            this.massnahme = massnahmen.get(0);
        }
        else
        {
            this.massnahme = null;
        }
        // The list is stored before fill runs, because fill reads only this field.
        this.massnahmen = massnahmen;

        fill();

        // The combination controller receives the same list, including null.
        getMassnahmenKombinationController().setMassnahmen(massnahmen);
    }

    /**
     * Das View-Objekt befüllen.
     */
    private void fill()
    {
        // Fields are unlocked only for exactly one measure. Null, empty or multiple lists lock and
        // empty them.
        if (null != massnahmen && 1 == massnahmen.size())
        {
            getBasisPanel().getKomponenten().setLockableComponentsLocked(false);
        }
        else
        {
            getBasisPanel().getKomponenten().setLockableComponentsLocked(true);
            getBasisPanel().getKomponenten().emptyLockableFields();
        }
        // For a null or empty list the method stops after locking, and the visibility settings
        // below stay as they were.
        if (null != massnahmen && 0 < massnahmen.size())
        {
            boolean isSingleMassnahme = 1 == massnahmen.size();
            // Starts true, so with several measures it stays true only if none of them is still
            // running.
            boolean massnahmeBeendet = true;

            double beendetKosten = 0;
            long beendetWkeit = 0;
            long beendetDauer = 0;

            if (isSingleMassnahme)
            {
                Massnahme massnahme = massnahmen.get(0);
                massnahmeBeendet = massnahme.isBeendet();

                // A missing change value counts as 0 in the figures passed to the finished panel.
                beendetKosten = null == massnahme.getAenderungKosten() ? 0 : massnahme.getAenderungKosten().doubleValue();
                beendetDauer = null == massnahme.getAenderungDauer() ? 0 : massnahme.getAenderungDauer().longValue();
                beendetWkeit = null == massnahme.getAenderungWahrscheinlichkeit() ? 0 : massnahme.getAenderungWahrscheinlichkeit()
                        .longValue();

                getBasisPanel().getNameField().setValue(massnahme.getName());
                getBasisPanel().getBeschreibungField().setText(massnahme.getBeschreibung());
                getBasisPanel().getKostenField().setValue(massnahme.getKosten());
                getBasisPanel().getAenderungKostenField().setValue(massnahme.getAenderungKosten());
                getBasisPanel().getAenderungDauerField().setValue(massnahme.getAenderungDauer());
                getBasisPanel().getAenderungWahrscheinlichkeitField().setValue(massnahme.getAenderungWahrscheinlichkeit());

                AscComboBox statusField = getBasisPanel().getStatusField();
                // The status items are rebuilt from the statuses this measure allows, with
                // translated labels.
                statusField.removeAllItems();
                for (Massnahme.MASSNAHMESTATUS status : massnahme.getPossibleStatusItems())
                {
                    statusField.addItem(new MassnahmeStatusItem(Massnahme.getMassnahmeStatus(status), tr(Massnahme
                            .getStatusText(status))));
                }

                if (massnahme.isBeendet())
                {
                    getBasisPanel().lockFields();
                }

                // A closed risk also disables the status combo, on top of the field lock that
                // ended measures get.
                if (massnahme.getRisiko().isAbgeschlossen())
                {
                    getBasisPanel().lockFields();
                    statusField.setEnabled(false);
                }

                // The puffer combo is refilled from the risk's project element before the stored
                // element is selected.
                getBasisPanel().fillPufferComboBox(massnahme.getRisiko().getProjektElement());
                getBasisPanel().getPufferComboBox().setSelectedItem(massnahme.getPufferelement());
            }
            else
            {
                // Measures that have not ended clear the flag and are left out of the sums. For
                // example, two ended measures with cost changes 100 and 50 plus one open measure
                // give a sum of 150, but the default panel is shown.
                for (Massnahme m : massnahmen)
                {
                    if (!m.isBeendet())
                    {
                        massnahmeBeendet = false;
                        continue;
                    }

                    beendetKosten += null == m.getAenderungKosten() ? 0 : m.getAenderungKosten().doubleValue();
                    beendetDauer += null == m.getAenderungDauer() ? 0 : m.getAenderungDauer().longValue();
                    beendetWkeit += null == m.getAenderungWahrscheinlichkeit() ? 0 : m.getAenderungWahrscheinlichkeit()
                            .longValue();
                }
            }

            if (massnahmeBeendet)
            {
                getAenderungenPanelController().showBeendetPanel(beendetKosten, beendetDauer, beendetWkeit);
            }
            else
            {
                getAenderungenPanelController().showDefaultPanel();
            }

            // Change fields can only be edited for a single measure that has not ended. Name,
            // status, description and puffer are shown only for a single measure, and the two
            // total fields only for several.
            boolean editable = isSingleMassnahme && !massnahmeBeendet;
            getBasisPanel().getNameField().setVisible(isSingleMassnahme);
            getBasisPanel().getStatusField().setVisible(isSingleMassnahme);
            getBasisPanel().getBeschreibungField().setVisible(isSingleMassnahme);
            getBasisPanel().getPufferComboBox().setVisible(isSingleMassnahme);
            getBasisPanel().getAenderungDauerField().setEditable(editable);
            getBasisPanel().getAenderungKostenField().setEditable(editable);
            getBasisPanel().getAenderungWahrscheinlichkeitField().setEditable(editable);
            getBasisPanel().getGesamtsummeField().setVisible(!isSingleMassnahme);
            getBasisPanel().getGesamtsummeGewichtetField().setVisible(!isSingleMassnahme);
        }
    }

    private String tr(String key)
    {
        return launcher.getTranslator().translate(key);
    }

    @Override
    public void valueCommited(AscTextField textField)
    {
        // The client property "massnahme" holds the data element key the field writes to.
        String field = (String) textField.getClientProperty("massnahme");
        // For the three change fields an incomplete set shows the mandatory-field dialog and
        // restores the field from the measure's stored value, so nothing is written.
        if ((field.equals("aenderung_kosten") || field.equals("aenderung_wahrscheinlichkeit") || field.equals("aenderung_dauer"))
                && !getBasisPanel().getKomponenten().checkAenderungenFieldsFilled())
        {
            getBasisPanel().showAenderungsfelderPflichtDialog();
            textField.setValue(massnahme.getDataElement(field));
            return;
        }
        massnahme.setDataElement(field, textField.getValue());
    }

    @Override
    public void textChanged(String text)
    {
        // The passed text is ignored; the current text is read back from the view.
        text = getBasisPanel().getBeschreibungsFieldValue();
        massnahme.setBeschreibung(text);
    }

    @Override
    public void valueCommited(AscComboBox comboBox)
    {
        // Only reacts to the status combo when its selection is a status item, so other combos and
        // foreign items are ignored.
        if (comboBox.equals(getBasisPanel().getStatusField()) && comboBox.getSelectedItem() instanceof MassnahmeStatusItem)
        {
            MassnahmeStatusItem statusItem = (MassnahmeStatusItem) comboBox.getSelectedItem();
            // Selecting the current status again ends here, without any dialog or refill.
            if (statusItem.getStatus().equals(Massnahme.getMassnahmeStatus(massnahme.getMassnahmeStatus())))
            {
                return;// keine statusänderung
            }
            // Cancelling and completing both need confirmation, and afterwards the risk is told
            // that the measure has ended. If the user declines, the status stays unchanged but
            // fill still runs.
            if (statusItem.getStatus().equals(Massnahme.getMassnahmeStatus(Massnahme.MASSNAHMESTATUS.ABGEBROCHEN)))
            {
                if (getBasisPanel().showBestaetigeAbbrechenDialog())
                {
                    massnahme.setStatus(statusItem.getStatus().getStatus().name());
                    massnahme.getRisiko().massnahmeBeendet();
                }
            }
            else if (statusItem.getStatus().equals(Massnahme.getMassnahmeStatus(Massnahme.MASSNAHMESTATUS.ABGESCHLOSSEN)))
            {
                if (getBasisPanel().showBestaetigeAbschliessenDialog())
                {
                    massnahme.setStatus(statusItem.getStatus().getStatus().name());
                    massnahme.getRisiko().massnahmeBeendet();
                }
            }
            else if (statusItem.getStatus().equals(Massnahme.getMassnahmeStatus(Massnahme.MASSNAHMESTATUS.IN_DURCHFUEHRUNG))
                    && massnahme.getRisiko().getStatus().equals(Risiko.RISIKOSTATUS.ERFASST.toString()))
            {
                if (getBasisPanel().showBestaetigeRisikostatusaenderungDialog())
                {
                    massnahme.setStatus(statusItem.getStatus().getStatus().name());
                    massnahme.getRisiko().setStatus(Risiko.RISIKOSTATUS.IN_BEARBEITUNG.toString());
                }
            }
            else
            {
                // All other transitions are applied without asking.
                massnahme.setStatus(statusItem.getStatus().getStatus().name());
            }
            // The refill applies locks, the finished panel and the new status list for the changed
            // status.
            fill();
        }
    }

    public LauncherInterface getLauncher()
    {
        return launcher;
    }

    public ModuleInterface getModuleInterface()
    {
        return moduleInterface;
    }

    public JFrame getParentWindow()
    {
        return parent;
    }

    /**
     * Mit dieser Methode wird das View-Objekt zurückgegeben.
     * 
     * @return JMABPanel mit dem View-Objekt
     */
    public JMABPanel getMassnahmenBasisPanel()
    {
        return getBasisPanel();
    }

    /**
     * Mit dieser Methode kann das Änderungs-Panel zurückgegeben werden.
     * 
     * @return JMABPanel mit dem Änderungs-Panel-Objekt
     */
    public JMABPanel getAenderungenPanel()
    {
        return getAenderungenPanelController().getGui();
    }

    /**
     * Created once, with the view's component set, so both panels work on the same fields.
     */
    private AenderungenPanelController getAenderungenPanelController()
    {
        if (null == aenderungenPanelController)
        {
            aenderungenPanelController = new AenderungenPanelController(launcher, moduleInterface, parent, getBasisPanel()
                    .getKomponenten());
        }
        return aenderungenPanelController;
    }

    /**
     * Forwards the risk to both sub-controllers and creates them if needed.
     */
    public void setRisiko(Risiko risiko)
    {
        getAenderungenPanelController().setRisiko(risiko);
        getMassnahmenKombinationController().setRisiko(risiko);
    }

    /**
     * Built with the shared component set and the changes controller, which is created first if it
     * does not exist yet.
     */
    MassnahmenKombinationController getMassnahmenKombinationController()
    {
        if (null == kombiController)
        {
            kombiController = new MassnahmenKombinationController(launcher, moduleInterface, parent, getBasisPanel()
                    .getKomponenten(), getAenderungenPanelController());
        }
        return kombiController;
    }
}
