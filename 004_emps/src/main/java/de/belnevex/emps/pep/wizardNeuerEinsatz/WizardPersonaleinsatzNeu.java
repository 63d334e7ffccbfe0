/*
 * Builds and runs a modal wizard for creating a new staff deployment, and applies the result when
 * the wizard finishes. All pages share one DataModel, and the qualifications page is shown only
 * when that function is active for the current user. The constructor blocks while the dialog is
 * open. On a finished wizard, finish lets each page write into a fresh
 * PersonaleinsatzSerializable, creates the deployment by running an undo action once, and pushes
 * that action onto the plan's undo stack.
 */
package de.belnevex.emps.pep.wizardNeuerEinsatz;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.pep.UndoActionPersonaleinsatzAnlegen;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;

import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

public class WizardPersonaleinsatzNeu {
	private final WizardPanelPersonaleinsatzBasisdaten wizardPersonaleinsatzPanelBasisdaten;
	private final WizardPanelPersonaleinsatzZeitraum wizardPersonaleinsatzPanelZeitraum;
	private final WizardPanelPersonaleinsatzAuftrag wizardPersonaleinsatzPanelAuftrag;
	private final WizardPanelPersonaleinsatzQualifikationen wizardPersonaleinsatzPanelQualifikationen;
	private final Translator translator;
	private final DataServer dataserver;
	private final Pep pep;
	private final AscWizard wizard;
	/**
	 * Stays null unless the wizard was finished.
	 */
	private PersonaleinsatzSerializable personaleinsatzSerializable;
	private final LauncherInterface launcher;

	public WizardPersonaleinsatzNeu(final Window parentWindow, final LauncherInterface launcher, final ModuleInterface moduleInterface, final Pep pep, final Object kontext) {

		this.launcher = launcher;
		this.pep = pep;
		this.translator = launcher.getTranslator();

		this.dataserver = launcher.getDataserver();

		wizard = new AscWizardBuilder(parentWindow, launcher, launcher.getTranslator())
				.modulColor(AscWizard.DialogColor.gruen)
				.title(translator.translate("Neuen Personaleinsatz anlegen"))
				.icon(launcher.getGraphic().getIconsForPerson().getPersonaleinsatz().getIconAdd())
				.useEventListener()
				.modalityType(Dialog.ModalityType.DOCUMENT_MODAL)
				.pack()
				.get();

		// A single instance is handed to every page, so the resource chosen on the first page is
		// visible to the later ones.
		final DataModel dataModel = new DataModel();

		wizardPersonaleinsatzPanelBasisdaten = new WizardPanelPersonaleinsatzBasisdaten(wizard, moduleInterface, launcher, pep, kontext, dataModel);
		wizardPersonaleinsatzPanelAuftrag = new WizardPanelPersonaleinsatzAuftrag(wizard, moduleInterface, launcher, pep, dataModel);
		wizardPersonaleinsatzPanelZeitraum = new WizardPanelPersonaleinsatzZeitraum(wizard, moduleInterface, launcher, pep, dataModel);
		wizardPersonaleinsatzPanelQualifikationen = new WizardPanelPersonaleinsatzQualifikationen(wizard, moduleInterface, launcher, pep, dataModel);

		// Page order is Basisdaten, Auftrag, Zeitraum; the qualifications page is always
		// constructed but added last and only when the function is active.
		final List<AscWizardPanel> wizardPanels = new ArrayList<>();
		wizardPanels.add(wizardPersonaleinsatzPanelBasisdaten);
		wizardPanels.add(wizardPersonaleinsatzPanelAuftrag);
		wizardPanels.add(wizardPersonaleinsatzPanelZeitraum);

		if (launcher.getDataserver().getRollenUndZugriffsrechteManagement().isFunctionPEPQualifikationenActive()) {
			wizardPanels.add(wizardPersonaleinsatzPanelQualifikationen);
		}

		wizard.setPanels(wizardPanels);

		// For a modal dialog, setVisible(true) returns only after the dialog closes, so isFinished
		// is read after the user is done.
		wizard.setVisible(true);

		if (wizard.isFinished()) {
			finish();
		}
	}

	private void finish() {
		personaleinsatzSerializable = new PersonaleinsatzSerializable();
		// Sets the plan owner as the default resource; the Basisdaten write below overwrites it
		// with the resource chosen in the search field.
		personaleinsatzSerializable.setRessource(pep.getPersonaleinsatzplanDaten().getHasPersonaleinsatzplandaten(dataserver));

		wizardPersonaleinsatzPanelBasisdaten.write(personaleinsatzSerializable);
		wizardPersonaleinsatzPanelZeitraum.write(personaleinsatzSerializable);
		wizardPersonaleinsatzPanelAuftrag.write(personaleinsatzSerializable);
		// The qualifications page writes even when it was not part of the wizard, so its initial
		// state ends up in the deployment.
		wizardPersonaleinsatzPanelQualifikationen.write(personaleinsatzSerializable);

		final UndoActionPersonaleinsatzAnlegen undoActionPersonaleinsatzAnlegen = new UndoActionPersonaleinsatzAnlegen(launcher, pep, personaleinsatzSerializable);
		// redo performs the creation once; the action then goes on the undo stack so the user can
		// revert it.
		undoActionPersonaleinsatzAnlegen.redo();
		pep.getUndoStack().addUndoAction(undoActionPersonaleinsatzAnlegen);
	}

	public AscWizard getWizard() {
		return wizard;
	}

	public PersonaleinsatzSerializable getPersonaleinsatzSerializable() {
		return personaleinsatzSerializable;
	}
}
