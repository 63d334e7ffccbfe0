/*
 * Runs a wizard that collects the data for a new Personaleinsatz and, if the user completes it,
 * builds the record and applies it through an undoable action. The constructor builds a
 * document-modal dialog and creates four pages that share one DataModel. It shows the dialog and
 * checks isFinished() right after setVisible, which relies on the modal dialog blocking until it
 * closes. finish() then has each page write into a fresh PersonaleinsatzSerializable, which is
 * exposed afterwards through a getter.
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
	 * Stays null unless the wizard was completed, because only finish() assigns it.
	 */
	private PersonaleinsatzSerializable personaleinsatzSerializable;
	private final LauncherInterface launcher;

	public WizardPersonaleinsatzNeu(Window parentWindow, LauncherInterface launcher, ModuleInterface moduleInterface, Pep pep, Object kontext) {
		this.launcher = launcher;
		this.pep = pep;
		translator = launcher.getTranslator();
		dataserver = launcher.getDataserver();

		this.wizard = new AscWizardBuilder(parentWindow, launcher, launcher.getTranslator())
				.modulColor(AscWizard.DialogColor.gruen)
				.title(translator.translate("Neuen Personaleinsatz anlegen"))
				.icon(launcher.getGraphic().getIconsForPerson().getPersonaleinsatz().getIconAdd())
				.useEventListener()
				.modalityType(Dialog.ModalityType.DOCUMENT_MODAL)
				.pack()
				.get();

		// One DataModel instance is passed to every page, so all pages work on the same shared
		// state rather than on separate copies.
		DataModel dataModel = new DataModel();
		this.wizardPersonaleinsatzPanelBasisdaten = new WizardPanelPersonaleinsatzBasisdaten(wizard, moduleInterface, launcher, pep, kontext, dataModel);
		this.wizardPersonaleinsatzPanelAuftrag = new WizardPanelPersonaleinsatzAuftrag(wizard, moduleInterface, launcher, pep, dataModel);
		this.wizardPersonaleinsatzPanelZeitraum = new WizardPanelPersonaleinsatzZeitraum(wizard, moduleInterface, launcher, pep, dataModel);
		this.wizardPersonaleinsatzPanelQualifikationen = new WizardPanelPersonaleinsatzQualifikationen(wizard, moduleInterface, launcher, pep, dataModel);

		// The order of this list sets the page order, Basisdaten, Auftrag, Zeitraum, which differs
		// from the order the panels were constructed in.
		List<AscWizardPanel> wizardPanels = new ArrayList<>();
		wizardPanels.add(wizardPersonaleinsatzPanelBasisdaten);
		wizardPanels.add(wizardPersonaleinsatzPanelAuftrag);
		wizardPanels.add(wizardPersonaleinsatzPanelZeitraum);
		// The qualifications panel is always constructed, but it becomes a wizard page only when
		// this function flag is active.
		if (launcher.getDataserver().getRollenUndZugriffsrechteManagement().isFunctionPEPQualifikationenActive()) {
			wizardPanels.add(wizardPersonaleinsatzPanelQualifikationen);
		}

		wizard.setPanels(wizardPanels);
		wizard.setVisible(true);

		// A cancelled wizard skips finish(), so nothing is created and the getter below keeps
		// returning null.
		if(wizard.isFinished()){
			finish();
		}
	}

	/**
	 * The record starts with the team from the plan data as its resource, and then each panel
	 * copies its fields into the same object.
	 */
	private void finish() {
		this.personaleinsatzSerializable = new PersonaleinsatzSerializable();
		personaleinsatzSerializable.setRessource(pep.getPersonaleinsatzplanDaten().getTeam(dataserver));
		wizardPersonaleinsatzPanelBasisdaten.write(personaleinsatzSerializable);
		wizardPersonaleinsatzPanelZeitraum.write(personaleinsatzSerializable);
		wizardPersonaleinsatzPanelAuftrag.write(personaleinsatzSerializable);
		wizardPersonaleinsatzPanelQualifikationen.write(personaleinsatzSerializable);

		UndoActionPersonaleinsatzAnlegen undoActionPersonaleinsatzAnlegen = new UndoActionPersonaleinsatzAnlegen(launcher, pep, personaleinsatzSerializable);
		// redo() performs the creation now, and the action is pushed onto the undo stack only
		// afterwards, so a later undo reverses a creation that has already happened.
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
