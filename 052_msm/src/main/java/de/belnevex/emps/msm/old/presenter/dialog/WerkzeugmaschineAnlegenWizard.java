/*
 * Runs a five-step wizard that creates a new machine inside the machine group `parent`. The
 * constructor builds all step panels, handing them this object as their `MsmInterface`, and then
 * opens the wizard. Once the document-modal wizard returns, a finished run reads every panel: it
 * creates the machine through `parent`, attaches the selected manufacturing procedures, and
 * creates its first machine status with a validity range. A run that is not finished creates
 * nothing.
 */
package de.belnevex.emps.msm.old.presenter.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.view.wizard.FertigungsverfahrenWizardPanel;
import de.belnevex.emps.msm.old.view.wizard.GueltigkeitWizardPanel;
import de.belnevex.emps.msm.old.view.wizard.MaschinenStatusWizardPanel;
import de.belnevex.emps.msm.old.view.wizard.ServicePartnerWizardPanel;
import de.belnevex.emps.msm.old.view.wizard.StammdatenWizardPanel;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Gebaeude;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Raum;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.msm.misc.MsmPlanungsmethode;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinengruppe;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.awt.Dialog;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *
 * Erstellt den Wizard für das Anlegen einer Werkzeugmaschine
 *
 */
public class WerkzeugmaschineAnlegenWizard implements MsmInterface {

	/**
	 * Calls for launcher, module, frame presenter and translator are forwarded to this interface.
	 */
	private final MsmInterface msmInterface;

	/**
	 * The machine group in which the new machine is created.
	 */
	private final Maschinengruppe parent;

	/**
	 * The panels are kept as fields because `createWerkzeugmaschine` reads their values after the
	 * wizard has closed.
	 */
	private final StammdatenWizardPanel stammdatenWizardPanel;
	private final MaschinenStatusWizardPanel statusPanel;
	private final GueltigkeitWizardPanel gueltigkeitsPanel;
	private final ServicePartnerWizardPanel servicePartnerWizardPanel;
	private final FertigungsverfahrenWizardPanel fertigungsverfahrenWizardPanel;

	public WerkzeugmaschineAnlegenWizard(MsmInterface msmInterface, Maschinengruppe parent) {
		this.msmInterface = msmInterface;
		this.parent = parent;

		this.stammdatenWizardPanel = new StammdatenWizardPanel(this);
		this.statusPanel = new MaschinenStatusWizardPanel(this);
		this.gueltigkeitsPanel = new GueltigkeitWizardPanel(this, null);
		this.servicePartnerWizardPanel = new ServicePartnerWizardPanel(this);
		this.fertigungsverfahrenWizardPanel = new FertigungsverfahrenWizardPanel(this);

		initWizard();
	}

	private void initWizard() {
		// The order of this list is the step order, which differs from the field order: master
		// data, procedures, status, validity, service partner.
		List<AscWizardPanel> wizardPanels = new ArrayList<AscWizardPanel>();
		wizardPanels.add(stammdatenWizardPanel);
		wizardPanels.add(fertigungsverfahrenWizardPanel);
		wizardPanels.add(statusPanel);
		wizardPanels.add(gueltigkeitsPanel);
		wizardPanels.add(servicePartnerWizardPanel);

		// Document-modal at 600×500 pixels. The wizard's window name is set separately below.
		AscWizardBuilder wizardBuilder = new AscWizardBuilder(getModuleInterface().getFrame(), getLauncher(), getTranslator())
				.modalityType(Dialog.ModalityType.DOCUMENT_MODAL)
				.modulColor(AscWizard.DialogColor.gruen)
				.size(new Dimension(600, 500))
				.useEventListener()
				.title(getTranslator().translate("Werkzeugmaschine anlegen"));

		AscWizard wizard = wizardBuilder.get();
		wizard.setName("Werkzeugmaschine_Anlegen");
		wizard.setPanels(wizardPanels);
		wizard.setVisible(true);

		// Read right after `setVisible(true)`, relying on the modal wizard blocking until it is
		// closed. A cancelled run leaves `parent` unchanged.
		if (wizard.isFinished()) {
			createWerkzeugmaschine();
		}
	}

	/**
	 * All values come straight from the panels. Company and person are cast from the selected
	 * combo items; the image is passed as a byte array and the last argument is null.
	 */
	private void createWerkzeugmaschine() {
		Werkzeugmaschine wzm = parent.createWerkzeugmaschine( //
				stammdatenWizardPanel.getTextFieldName().getValue(), //
				stammdatenWizardPanel.getTextFieldHersteller().getValue(), //
				stammdatenWizardPanel.getTextFieldTyp().getValue(), //
				stammdatenWizardPanel.getPanelBeschreibung().getText(), //
				stammdatenWizardPanel.getPanelBild().getBildAsByteArray(), //
				(Company) servicePartnerWizardPanel.getPanel().getComboBoxFirma().getSelectedItem(), //
				(Person) servicePartnerWizardPanel.getPanel().getComboBoxPerson().getSelectedItem(), //
				null);

		// Procedures can only be added after `createWerkzeugmaschine` has returned the new
		// machine.
		wzm.addFertigungsverfahren(fertigungsverfahrenWizardPanel.getAussuchenPresenter().getUnterstuetzteVerfahren());

		Date gueltigkeitsEnde;
		// A ticked "open" checkbox means no end date; null is passed and the end date panel is
		// ignored even if it is filled.
		if (gueltigkeitsPanel.getPanel().getCheckBoxOpen().isSelected()) {
			gueltigkeitsEnde = null;
		} else {
			gueltigkeitsEnde = gueltigkeitsPanel.getPanel().getPanelEndeDate().getDate();
		}

		try {
			// The status takes its start and end from the validity step and everything else from
			// the status step: cost centre, costs, shift plan, planning method, location,
			// building, room and comment.
			wzm.createMaschinenstatus( //
					gueltigkeitsPanel.getPanel().getPanelStartDate().getDate(), //
					gueltigkeitsEnde, //
					(Costcentre) statusPanel.getPanel().getComboBoxKostenstelle().getSelectedItem(),//
					statusPanel.getPanel().getTextFeldKosten().getValue(), //
					(Schichtplan) statusPanel.getPanel().getComboBoxSchichtplan().getSelectedItem(), //
					(MsmPlanungsmethode) statusPanel.getPanel().getComboBoxPlanungsmethode().getSelectedItem(), //
					(Location) statusPanel.getPanel().getComboBoxStandort().getSelectedItem(),//
					(Gebaeude) statusPanel.getPanel().getComboBoxGebaeude().getSelectedItem(), //
					(Raum) statusPanel.getPanel().getComboBoxRaum().getSelectedItem(), //
					statusPanel.getPanel().getPanelKommentar().getText());

		} catch (NumberFormatException numberFormatException) {
			// TODO
			// Fehlerbehandlung
		}
	}

	/**
	 * The four `MsmInterface` methods forward to the wrapped interface; the translator comes from
	 * the forwarded launcher.
	 */
	@Override
	public LauncherInterface getLauncher() {
		return msmInterface.getLauncher();
	}

	@Override
	public ModuleInterface getModuleInterface() {
		return msmInterface.getModuleInterface();
	}

	@Override
	public MsmFramePresenter getFramePresenter() {
		return msmInterface.getFramePresenter();
	}

	@Override
	public Translator getTranslator() {
		return getLauncher().getTranslator();
	}
}
