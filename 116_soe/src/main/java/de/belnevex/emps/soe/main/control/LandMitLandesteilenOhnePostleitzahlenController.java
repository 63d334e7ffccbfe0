/*
 * Assembles the tabbed view for a Land that has Landesteile but no Postleitzahlen. The constructor
 * builds five sub-controllers from the shared SoeController. It then creates the pane and adds
 * each sub-controller's panel as a tab with a translated title. setObject passes one SoeLand to
 * all five, so every tab shows the same Land. The pane is built once and handed out by the getter.
 */
package de.belnevex.emps.soe.main.control;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.soe.main.control.panels.BearbeitungFeiertageController;
import de.belnevex.emps.soe.main.control.panels.FerienLandController;
import de.belnevex.emps.soe.main.control.panels.KartenController;
import de.belnevex.emps.soe.main.control.panels.LandesteileController;
import de.belnevex.emps.soe.main.control.panels.UebersichtFeiertageLandController;

public class LandMitLandesteilenOhnePostleitzahlenController {

	private final Translator translator;
	private final JxTabbedPane landMitLandesteilenOhnePostleitzahlenPanel;
	private final KartenController kartenController;
	private final LandesteileController landesteileController;
	private final UebersichtFeiertageLandController uebersichtFeiertageLandController;
	private final BearbeitungFeiertageController bearbeitungFeiertageController;
	private final FerienLandController ferienLandController;

	public LandMitLandesteilenOhnePostleitzahlenController(final SoeController soeController) {
		this.translator = soeController.getTranslator();
		
		kartenController = new KartenController(soeController);
		landesteileController = new LandesteileController(soeController);
		// This controller and the Ferien controller get true here, whereas the variants without
		// Landesteile pass false.
		uebersichtFeiertageLandController = new UebersichtFeiertageLandController(soeController, true);
		bearbeitungFeiertageController = new BearbeitungFeiertageController(soeController);
		ferienLandController = new FerienLandController(soeController, true);
		
		// The pane is created only after the sub-controllers, because each addTab below takes a
		// panel from one of them.
		landMitLandesteilenOhnePostleitzahlenPanel = new JxTabbedPane(soeController.getLauncher());
		
		// Tabs appear in the order they are added, Karte first and Ferien last, and each title is
		// run through the translator once, at construction.
		landMitLandesteilenOhnePostleitzahlenPanel.addTab(translator.translate("Karte"), kartenController.getKartenPanel());
		landMitLandesteilenOhnePostleitzahlenPanel.addTab(translator.translate("Landesteile"), landesteileController.getLandesteilePanel());
		landMitLandesteilenOhnePostleitzahlenPanel.addTab(translator.translate("Übersicht Feiertage"), uebersichtFeiertageLandController.getUebersichtFeiertageLandPanel());
		landMitLandesteilenOhnePostleitzahlenPanel.addTab(translator.translate("Bearbeitung Feiertage"), bearbeitungFeiertageController.getBearbeitungFeiertagePanel());
		landMitLandesteilenOhnePostleitzahlenPanel.addTab(translator.translate("Ferien"), ferienLandController.getFerienLandPanel());
	}

	/**
	 * Every sub-controller is updated, in tab order, and none is skipped, so a new SoeLand never
	 * leaves one tab showing the previous one.
	 */
	public void setObject(final SoeLand soeLand) {
		kartenController.setObject(soeLand);
		landesteileController.setObject(soeLand);
		uebersichtFeiertageLandController.setObject(soeLand);
		bearbeitungFeiertageController.setObject(soeLand);
		ferienLandController.setObject(soeLand);
	}

	public JxTabbedPane getLandMitLandesteilenOhnePostleitzahlenPanel() {
		return landMitLandesteilenOhnePostleitzahlenPanel;
	}
}
