/*
 * Creating an instance immediately builds and shows a two-page wizard for adding a team below the
 * given ITeamHolder: team data first, then cost centres. The wizard is document-modal, and
 * isFinished() is read right after the display call returns. Only a finished wizard leads to
 * createTeam, which reads name and short code from the first page, creates the team through the
 * holder, and passes the result to the second page to attach the chosen cost centres.
 */
package de.belnevex.emps.orga.dialog.WizardNeuesTeam;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.interfaces.IHasCostcentres;
import de.belnevex.emps.server.dataModel.interfaces.ITeamHolder;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

public class WizardNeuesTeam {
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final ITeamHolder parent;
	private final Translator dict;
	
	
	private final WizardPanelTeamdatenNeuesTeam teamDaten;
	private final WizardPanelNeuesTeamKostenstellen wizardPanelNeuesTeamKostenstellen;
	
	
	/**
	 * All work happens in the constructor; there is no separate show method.
	 */
	public WizardNeuesTeam(Window parentWindow, LauncherInterface launcher, ModuleInterface moduleInterface, ITeamHolder parent) {
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		this.parent = parent;
		this.dict = launcher.getTranslator();
		
		// Wizard-Panels erzeugen
		teamDaten = new WizardPanelTeamdatenNeuesTeam(moduleInterface, launcher, parent);
		wizardPanelNeuesTeamKostenstellen = new WizardPanelNeuesTeamKostenstellen(moduleInterface, launcher, parent);
		// Wizard erzeugen
		AscWizard wizard = new AscWizardBuilder(parentWindow, launcher, launcher.getTranslator())
				.modulColor(AscWizard.DialogColor.gruen)
				.size(new Dimension(450, 440))
				.title(dict.translate("Neues Team"), String.format(dict.translate("unterhalb von %s"), parent.getName()))
				.icon(launcher.getGraphic().getIconsForPerson().getTeam().getIconAdd())
				.useEventListener()
				.modalityType(Dialog.ModalityType.DOCUMENT_MODAL)
				.get();
		// Panels hinzufügen
		List<AscWizardPanel> wizardPanels = new ArrayList<AscWizardPanel>();		
		// The list order is the page order the wizard steps through.
		wizardPanels.add(teamDaten);	
		wizardPanels.add(wizardPanelNeuesTeamKostenstellen);
		
		// Panels in den Wizard integrieren
		wizard.setPanels(wizardPanels);
		// Wizard anzeigen
		wizard.setVisible(true);
		
		// A cancelled or unfinished wizard creates nothing, and the selections on both pages are
		// discarded.
		if(wizard.isFinished()) {
			createTeam();
		}
		
	}


	private void createTeam() {
		ITeamHolder parentTeamHolder = parent;
		String nameForTeam = teamDaten.getNameForTeam();
		String kurzzeichenForTeam = teamDaten.getKurzzeichenForTeam();
		
		// The team is created by the parent holder itself, so it ends up directly below that
		// holder.
		PersistentAdmileoObject newTeam = parentTeamHolder.createAndGetTeam(nameForTeam, kurzzeichenForTeam);
		// Cost centres are attached only if the created object supports them. Otherwise the cost
		// centres chosen in the table are ignored.
		if(newTeam instanceof IHasCostcentres) {
			IHasCostcentres hasCostcentres = (IHasCostcentres)newTeam;
			wizardPanelNeuesTeamKostenstellen.finishing(hasCostcentres);
		}
	}
}
