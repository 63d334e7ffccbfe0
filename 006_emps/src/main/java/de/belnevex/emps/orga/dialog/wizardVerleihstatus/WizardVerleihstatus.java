/*
 * Builds a multi-page wizard that edits one VWorkcontract model, with the Verleihstatus flag set,
 * for a given person, and creates the contract when the wizard finishes and the model is new. The
 * constructor builds the model and the wizard, adds five panels in a fixed page order, and
 * registers this object as the finish listener. A caller may pass an existing contract through
 * setWorkcontract and then calls setVisible. That sets the title, fills the model and gives the
 * same model to every panel, so all pages edit one shared object, which finished() then reads.
 */
package de.belnevex.emps.orga.dialog.wizardVerleihstatus;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardFinishedListener;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.model.VWorkcontract;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelBeschreibung;
import de.belnevex.emps.orga.dialog.wizardPanels.workcontract.WizardPanelWorkcontractDaten;
import de.belnevex.emps.orga.dialog.wizardPanels.workcontract.WizardPanelWorkcontractGueltigkeit;
import de.belnevex.emps.orga.dialog.wizardPanels.workcontract.WizardPanelWorkcontractTeam;
import de.belnevex.emps.orga.dialog.wizardPanels.workcontract.WizardPanelWorkcontractZeiterfassung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.util.ArrayList;
import java.util.List;

public class WizardVerleihstatus implements AscWizardFinishedListener {

    /**
     * Resolved once when the class loads; preparePanels passes this text through
     * translator.translate again when no contract is set.
     */
    private static final String NEU = new TranslatableString("Neuer Personenstatus").getString();

    private final WizardPanelWorkcontractGueltigkeit wizardPanelGueltigkeit;
    private final WizardPanelWorkcontractTeam wizardPanelTeam;
    private final WizardPanelWorkcontractDaten wizardPanelWorkcontractDaten;
    private final WizardPanelWorkcontractZeiterfassung wizardPanelWorkcontractZeiterfassung;
    private final Person person;
    private final AscWizard wizard;
    private final VWorkcontract vWorkcontract;
    @SuppressWarnings("unused")
    private final LauncherInterface launcherInterface;
    private final Translator translator;
    private final WizardPanelBeschreibung wizardPanelBeschreibung;

    public WizardVerleihstatus(LauncherInterface launcherInterface, ModuleInterface moduleInterface, Person person) {
        this.launcherInterface = launcherInterface;
        this.person = person;
        this.translator = launcherInterface.getTranslator();

        // flm false and verleihStatus true go to the Team and Daten panels, and flm goes to
        // Zeiterfassung, so each page sets itself up for this status case; verleihStatus also
        // marks the model.
        boolean flm = false;
        boolean verleihStatus = true;
        vWorkcontract = new VWorkcontract(person);
        vWorkcontract.setVerleihstatus(verleihStatus);

        // This title only lasts until preparePanels sets the new-or-edit title before each
        // showing.
        wizard = new AscWizardBuilder(moduleInterface.getFrame(), launcherInterface, launcherInterface.getTranslator())
                .modulColor(AscWizard.DialogColor.gruen)
                .title(launcherInterface.getTranslator().translate("Neuer Verleihstatus"))
                .pack()
                .get();

        // The order of additions below is the page order of the wizard.
        List<AscWizardPanel> wizardPanels = new ArrayList<AscWizardPanel>();

        wizardPanelGueltigkeit = new WizardPanelWorkcontractGueltigkeit(launcherInterface);
        wizardPanels.add(wizardPanelGueltigkeit);

        // The Team panel also gets the wizard instance itself.
        wizardPanelTeam = new WizardPanelWorkcontractTeam(launcherInterface, moduleInterface, flm, verleihStatus, false, wizard);
        wizardPanels.add(wizardPanelTeam);

        wizardPanelWorkcontractDaten = new WizardPanelWorkcontractDaten(launcherInterface, flm, verleihStatus);
        wizardPanels.add(wizardPanelWorkcontractDaten);

        wizardPanelWorkcontractZeiterfassung = new WizardPanelWorkcontractZeiterfassung(launcherInterface, flm);
        wizardPanels.add(wizardPanelWorkcontractZeiterfassung);

        wizardPanelBeschreibung = new WizardPanelBeschreibung(wizard, launcherInterface, moduleInterface);
        wizardPanels.add(wizardPanelBeschreibung);

        wizard.setPanels(wizardPanels);
        wizard.addWizardFinishedListener(this);
    }

    @Override
    public void finished() {
        // Only when the model reports willBeNew does this listener call create with the person;
        // otherwise it does nothing.
        if (vWorkcontract.willBeNew()) {
            vWorkcontract.create(person);
        }
    }

    /**
     * Call this before setVisible, because preparePanels reads the stored contract to choose the
     * title and to fill the model.
     */
    public void setWorkcontract(Workcontract workcontract) {
        vWorkcontract.setWorkcontract(workcontract);
    }

    public void setVisible() {
        preparePanels();
        wizard.setVisible(true);
    }

    private void preparePanels() {
        // With no contract set the wizard shows the NEU title; with one set it shows the edit
        // title.
        if (vWorkcontract.getWorkcontract() == null) {
            wizard.setTitle(translator.translate(NEU));
        }

        else {
            wizard.setTitle(translator.translate("Bearbeite Personenstatus"));
        }

        // The model is filled before it is handed to the panels, so each page sees the filled
        // values when it is bound.
        vWorkcontract.fill();

        wizardPanelGueltigkeit.setVWorkcontract(vWorkcontract);
        wizardPanelTeam.setVWorkcontract(vWorkcontract);
        wizardPanelWorkcontractDaten.setVWorkcontract(vWorkcontract);
        wizardPanelWorkcontractZeiterfassung.setVWorkcontract(vWorkcontract);
        wizardPanelBeschreibung.setIBeschreibung(vWorkcontract);
    }
}
