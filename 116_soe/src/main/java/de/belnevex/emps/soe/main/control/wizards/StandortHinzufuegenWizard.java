/*
 * Runs a five-step wizard that adds a location (Standort): picking or creating a country, setting
 * its subdivision and postcode flags, picking or creating a region, a postcode with its place, and
 * finally the location itself. The constructor does all of it. It collects one panel from each
 * step controller, shows the dialog, and, if the wizard reports finished, calls the controllers'
 * create methods in one of four sequences chosen by the country's two flags. Each controller is
 * built lazily by its getter, and the listeners handed to the first four push choices forward into
 * later steps, switching them on or off and filling or clearing their fields.
 */
package de.belnevex.emps.soe.main.control.wizards;

import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLandesteil;
import de.belnevex.emps.server.dataModel.soe.entity.SoeOrt;
import de.belnevex.emps.server.dataModel.soe.entity.SoeXOrtPostleitzahlStandort;
import de.belnevex.emps.soe.main.control.SoeController;
import de.belnevex.emps.soe.main.control.wizards.panels.LaenderunterteilungPostleitzahlensystemWizardController;
import de.belnevex.emps.soe.main.control.wizards.panels.LandAuswaehlenAnlegenWizardController;
import de.belnevex.emps.soe.main.control.wizards.panels.LandesteilAuswaehlenAnlegenWizardController;
import de.belnevex.emps.soe.main.control.wizards.panels.PostleitzahlAuswaehlenAnlegenWizardController;
import de.belnevex.emps.soe.main.control.wizards.panels.StandortAnlegenWizardController;

import java.awt.Dialog;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

/**
 * Creating an instance is the whole action; there are no public methods, so the wizard runs and
 * its results are created inside the constructor call.
 */
public class StandortHinzufuegenWizard {
	private final SoeController soeController;
	private final List<AscWizardPanel> wizardPanels;
	/**
	 * Each controller field stays null until its getter first runs, and after that the getter
	 * returns the same instance, so panels, listeners and the create calls all share one
	 * controller per step.
	 */
	private LandAuswaehlenAnlegenWizardController landAuswaehlenAnlegenWizardController;
	private LaenderunterteilungPostleitzahlensystemWizardController laenderunterteilungPostleitzahlensystemWizardController;
	private LandesteilAuswaehlenAnlegenWizardController landesteilAuswaehlenAnlegenWizardController;
	private PostleitzahlAuswaehlenAnlegenWizardController postleitzahlAuswaehlenAnlegenWizardController;
	private StandortAnlegenWizardController standortAnlegenWizardController;
	
	
	public StandortHinzufuegenWizard(SoeController soeController) {
		this.soeController = soeController;
		// The order of this list is the order of the wizard pages, so the country must come before
		// its flags, and the region and postcode before the location.
		this.wizardPanels = new ArrayList<AscWizardPanel>();
		// Going through the getters rather than the fields matters here: building the first
		// controller's listener only captures getter calls, so later controllers are created on
		// first use wherever that happens, never twice.
		wizardPanels.add(getLandAuswaehlenAnlegenWizardController().getLandAuswaehlenAnlegenWizardPanel());
		wizardPanels.add(getLaenderunterteilungPostleitzahlensystemWizardController().getLaenderunterteilungPostleitzahlensystemWizardPanel());
		wizardPanels.add(getLandesteilAuswaehlenAnlegenWizardController().getLandesteilAuswaehlenAnlegenWizardPanel());
		wizardPanels.add(getPostleitzahlAuswaehlenAnlegenWizardController().getPostleitzahlAuswaehlenAnlegenWizardPanel());
		wizardPanels.add(getStandortAnlegenWizardController().getStandortAnlegenWizardPanel());
		
		// The dialog is document-modal, grey, 650 by 500 pixels, with a translated title.
		AscWizard wizard = new AscWizardBuilder(soeController.getSoeGuiFrame(),soeController.getLauncher(), soeController.getTranslator())
				.modalityType(Dialog.ModalityType.DOCUMENT_MODAL)
				.modulColor(AscWizard.DialogColor.grau)
				.size(new Dimension(650, 500))
				.title(soeController.getTranslator().translate("Standort hinzufügen")).get();
		wizard.setPanels(wizardPanels);
		wizard.setVisible(true);

		// If the wizard was not finished, the constructor ends without creating any entity.
		if (wizard.isFinished()) {
			SoeLand soeLand = getLandAuswaehlenAnlegenWizardController().createSoeLand();
			// The country is handed to the flag step's controller before the branch below reads
			// its two flags.
			getLaenderunterteilungPostleitzahlensystemWizardController().setLaenderunterteilungPostleizahlensystem(soeLand);
			// Subdivided and with postcodes: region from the country, place from the region via
			// the postcode step, then the postcode link, then the location with that link.
			if (soeLand.getLandUnterteilt() && soeLand.getPostleitzahlensystem()) {
				SoeLandesteil soeLandesteil = getLandesteilAuswaehlenAnlegenWizardController().createSoeLandesteil(soeLand);
				SoeOrt soeOrt = getPostleitzahlAuswaehlenAnlegenWizardController().createSoeOrt(soeLandesteil);
				SoeXOrtPostleitzahlStandort soeXPostleitzahlStandort = getPostleitzahlAuswaehlenAnlegenWizardController().createSoePostleitzahl(soeOrt);
				getStandortAnlegenWizardController().createStandort(soeOrt, soeXPostleitzahlStandort);
			} else if (soeLand.getLandUnterteilt() && !soeLand.getPostleitzahlensystem()) {
				SoeLandesteil soeLandesteil = getLandesteilAuswaehlenAnlegenWizardController().createSoeLandesteil(soeLand);
				SoeOrt soeOrt = getStandortAnlegenWizardController().createSoeOrt(soeLandesteil);
				getStandortAnlegenWizardController().createStandort(soeOrt, null);
			} else if (!soeLand.getLandUnterteilt() && soeLand.getPostleitzahlensystem()) {
				SoeOrt soeOrt = getPostleitzahlAuswaehlenAnlegenWizardController().createSoeOrt(soeLand);
				SoeXOrtPostleitzahlStandort soeXPostleitzahlStandort = getPostleitzahlAuswaehlenAnlegenWizardController().createSoePostleitzahl(soeOrt);
				getStandortAnlegenWizardController().createStandort(soeOrt, soeXPostleitzahlStandort);
			} else {
				SoeOrt soeOrt = getStandortAnlegenWizardController().createSoeOrt(soeLand);
				getStandortAnlegenWizardController().createStandort(soeOrt, null);
			}
		}
	}
	
	private LandAuswaehlenAnlegenWizardController getLandAuswaehlenAnlegenWizardController() {
		if (landAuswaehlenAnlegenWizardController == null) {
			landAuswaehlenAnlegenWizardController = new LandAuswaehlenAnlegenWizardController(
					soeController, 
					new LandAuswaehlenAnlegenWizardController.LandAuswaehlenAnlegenWizardListener() {
						
						@Override
						public void angelegtesLandChanged(String land) {
							getLaenderunterteilungPostleitzahlensystemWizardController().setActive(true);
							getLandesteilAuswaehlenAnlegenWizardController().setActive(true);
							getLandesteilAuswaehlenAnlegenWizardController().setTextFieldLandValue(land);
							getLandesteilAuswaehlenAnlegenWizardController().setSoeLandesteile(null);
							getPostleitzahlAuswaehlenAnlegenWizardController().setActive(true);
							getPostleitzahlAuswaehlenAnlegenWizardController().setTextFieldLandesteilValue(null);
							getPostleitzahlAuswaehlenAnlegenWizardController().setTextFieldLandValue(land);
							getPostleitzahlAuswaehlenAnlegenWizardController().setComboBoxOrt(null);
							getStandortAnlegenWizardController().setTextFieldLandesteilValue(null);
							getStandortAnlegenWizardController().setTextFieldLandValue(land);
						}
						
						@Override
						public void ausgewaehltesLandChanged(SoeLand soeLand) {
							// The flag step is only needed when at least one flag of the chosen
							// country is still unset; with both set it is skipped.
							if (soeLand.getLandUnterteilt() == null || soeLand.getPostleitzahlensystem() == null) getLaenderunterteilungPostleitzahlensystemWizardController().setActive(true);
							else getLaenderunterteilungPostleitzahlensystemWizardController().setActive(false);
							// A flag that is still null counts as true, the preset answer of the
							// flag panel, until the user changes it there.
							getLandesteilAuswaehlenAnlegenWizardController().setActive(!Boolean.FALSE.equals(soeLand.getLandUnterteilt()));
							getLandesteilAuswaehlenAnlegenWizardController().setTextFieldLandValue(soeLand.getName());
							// The region step is filled with the existing country's regions,
							// sorted by name.
							getLandesteilAuswaehlenAnlegenWizardController().setSoeLandesteile(soeLand.getAllSoeLandesteileAlphaSortiert());
							getPostleitzahlAuswaehlenAnlegenWizardController().setActive(!Boolean.FALSE.equals(soeLand.getPostleitzahlensystem()));
							getPostleitzahlAuswaehlenAnlegenWizardController().setTextFieldLandesteilValue(null);
							getPostleitzahlAuswaehlenAnlegenWizardController().setTextFieldLandValue(soeLand.getName());
							// At this point the postcode step lists all places of the country;
							// choosing a region later narrows this list to that region's places.
							getPostleitzahlAuswaehlenAnlegenWizardController().setComboBoxOrt(soeLand.getAllSoeOrteAlphaSortiert());
							// Only postcodes that do not yet have a location are offered, so an
							// existing postcode cannot be given a second one here.
							getPostleitzahlAuswaehlenAnlegenWizardController().setComboBoxPostleitzahlAuswaehlen(soeLand.getAllSoeXOrtPostleitzahlOhneStandortAlphaSortiert());
							// With a postcode system the place is chosen in the postcode step, so
							// the location step's place box is disabled; otherwise the user picks
							// the place there from the country's places.
							if (!Boolean.FALSE.equals(soeLand.getPostleitzahlensystem())) getStandortAnlegenWizardController().setComboBoxOrtEnabled(false);
							else {
								getStandortAnlegenWizardController().setComboBoxOrtEnabled(true);
								getStandortAnlegenWizardController().setComboBoxOrt(soeLand.getAllSoeOrteAlphaSortiert());
							}
							// Postcode and region shown on the location step are reset, since they
							// belonged to the previous country.
							getStandortAnlegenWizardController().setTextFieldPostleitzahlValue(null);
							getStandortAnlegenWizardController().setTextFieldLandesteilValue(null);
							getStandortAnlegenWizardController().setTextFieldLandValue(soeLand.getName());
						}
					});
		}
		return landAuswaehlenAnlegenWizardController;
	}
	
	private LaenderunterteilungPostleitzahlensystemWizardController getLaenderunterteilungPostleitzahlensystemWizardController() {
		if (laenderunterteilungPostleitzahlensystemWizardController == null) {
			laenderunterteilungPostleitzahlensystemWizardController = new LaenderunterteilungPostleitzahlensystemWizardController(
					soeController, 
					new LaenderunterteilungPostleitzahlensystemWizardController.LaenderunterteilungPostleitzahlensystemWizardListener() {
						
						@Override
						public void postleitzahlenChanged(boolean postleitzahlen) {
							// The postcode step and the location step's place box are switched in
							// opposite directions: with postcodes the place comes from the
							// postcode step, without them it is chosen on the location step.
							if (postleitzahlen) {
								getPostleitzahlAuswaehlenAnlegenWizardController().setActive(true);
								getStandortAnlegenWizardController().setComboBoxOrtEnabled(false);
							} else {
								getPostleitzahlAuswaehlenAnlegenWizardController().setActive(false);
								getStandortAnlegenWizardController().setComboBoxOrtEnabled(true);
							}
							// Any postcode or place already shown on the location step may no
							// longer fit the new answer, so both are cleared.
							getStandortAnlegenWizardController().setTextFieldPostleitzahlValue(null);
							getStandortAnlegenWizardController().setComboBoxOrt(null);
						}
						
						@Override
						public void landUnterteiltChanged(boolean landUnterteilt) {
							if (landUnterteilt) getLandesteilAuswaehlenAnlegenWizardController().setActive(true);
							else {
								getLandesteilAuswaehlenAnlegenWizardController().setActive(false);
								getPostleitzahlAuswaehlenAnlegenWizardController().setTextFieldLandesteilValue(null);
								getStandortAnlegenWizardController().setTextFieldLandesteilValue(null);
							}
							// The postcode step's place list is cleared either way, since whether
							// places hang off a region or the country has changed.
							getPostleitzahlAuswaehlenAnlegenWizardController().setComboBoxOrt(null);
						}
					});
		}
		return laenderunterteilungPostleitzahlensystemWizardController;
	}
	
	private LandesteilAuswaehlenAnlegenWizardController getLandesteilAuswaehlenAnlegenWizardController() {
		if (landesteilAuswaehlenAnlegenWizardController == null) {
			landesteilAuswaehlenAnlegenWizardController = new LandesteilAuswaehlenAnlegenWizardController(
					soeController, 
					new LandesteilAuswaehlenAnlegenWizardController.LandesteilAuswaehlenAnlegenWizardListener() {
						
						@Override
						public void angelegterLandesteilChanged(String landesteil) {
							getPostleitzahlAuswaehlenAnlegenWizardController().setTextFieldLandesteilValue(landesteil);
							getPostleitzahlAuswaehlenAnlegenWizardController().setComboBoxPostleitzahlAuswaehlen(null);
							getPostleitzahlAuswaehlenAnlegenWizardController().setComboBoxOrt(null);
							getStandortAnlegenWizardController().setComboBoxOrt(null);
							getStandortAnlegenWizardController().setTextFieldLandesteilValue(landesteil);
						}
						
						@Override
						public void ausgewaehlterLandesteilChanged(SoeLandesteil soeLandesteil) {
							// The same region place list feeds both the postcode step and the
							// location step.
							List<SoeOrt> soeOrte = soeLandesteil.getAllSoeOrteAlphaSortiert();
							getPostleitzahlAuswaehlenAnlegenWizardController().setTextFieldLandesteilValue(soeLandesteil.getName());
							getPostleitzahlAuswaehlenAnlegenWizardController().setComboBoxOrt(soeOrte);
							getPostleitzahlAuswaehlenAnlegenWizardController().setComboBoxPostleitzahlAuswaehlen(soeLandesteil.getAllSoeXOrtPostleitzahlOhneStandortAlphaSortiert());
							getStandortAnlegenWizardController().setComboBoxOrt(soeOrte);
							getStandortAnlegenWizardController().setTextFieldLandesteilValue(soeLandesteil.getName());
						}
					});
		}
		return landesteilAuswaehlenAnlegenWizardController;
	}
	
	private PostleitzahlAuswaehlenAnlegenWizardController getPostleitzahlAuswaehlenAnlegenWizardController() {
		if (postleitzahlAuswaehlenAnlegenWizardController == null) {
			postleitzahlAuswaehlenAnlegenWizardController = new PostleitzahlAuswaehlenAnlegenWizardController(
					soeController, 
					new PostleitzahlAuswaehlenAnlegenWizardController.PostleitzahlAuswaehlenAnlegenWizardListener() {
						
						@Override
						public void angelegterOrtChanged(String ort) {
							getStandortAnlegenWizardController().setComboBoxOrtValue(ort);
							getStandortAnlegenWizardController().setComboBoxOrtEnabled(false);
						}
						
						@Override
						public void angelegtePostleitzahlChanged(String postleitzahl) {
							getStandortAnlegenWizardController().setTextFieldPostleitzahlValue(postleitzahl);
						}
						
						@Override
						public void ausgewaehltePostleitzahlChanged(SoeXOrtPostleitzahlStandort soeXOrtPostleitzahlStandort) {
							// A chosen postcode fixes both the postcode and the place on the
							// location step.
							getStandortAnlegenWizardController().setTextFieldPostleitzahlValue(soeXOrtPostleitzahlStandort.getSoePostleitzahl().getPostleitzahl());
							String s = soeXOrtPostleitzahlStandort.getSoeOrt().getName();
							// The place is shown with its district appended when one is set; for
							// example place "Berg" with district "Nord" gives "Berg - Nord", and
							// with no district just "Berg".
							if (soeXOrtPostleitzahlStandort.getOrtsteil() != null) s = s + " - " + soeXOrtPostleitzahlStandort.getOrtsteil();
							getStandortAnlegenWizardController().setComboBoxOrtValue(s);
							getStandortAnlegenWizardController().setComboBoxOrtEnabled(false);
						}
					});
		}
		return postleitzahlAuswaehlenAnlegenWizardController;
	}
	
	private StandortAnlegenWizardController getStandortAnlegenWizardController() {
		if (standortAnlegenWizardController == null) {
			// The location step is the last one, so its controller gets no listener; it only
			// receives values from the earlier steps.
			standortAnlegenWizardController = new StandortAnlegenWizardController(soeController);
		}
		return standortAnlegenWizardController;
	}
}
