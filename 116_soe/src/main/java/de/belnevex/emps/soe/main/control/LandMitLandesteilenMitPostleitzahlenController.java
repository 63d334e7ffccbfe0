/*
 * Assembles the detail view for a country divided into Landesteile and using postcodes. It has six
 * tabs: map, Landesteile, postcodes, holiday overview, holiday editing and Ferien. Each tab
 * belongs to its own sub-controller, built eagerly in the constructor. setObject hands the same
 * SoeLand to all six, so every tab shows the same country.
 */
package de.belnevex.emps.soe.main.control;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.soe.main.control.panels.BearbeitungFeiertageController;
import de.belnevex.emps.soe.main.control.panels.FerienLandController;
import de.belnevex.emps.soe.main.control.panels.KartenController;
import de.belnevex.emps.soe.main.control.panels.LandesteileController;
import de.belnevex.emps.soe.main.control.panels.PostleitzahlenController;
import de.belnevex.emps.soe.main.control.panels.UebersichtFeiertageLandController;

public class LandMitLandesteilenMitPostleitzahlenController {
	private final Translator translator;

	private final JMABTabbedPane landMitLandesteilenMitPostleitzahlenPanel;
	private final KartenController kartenController;
	private final LandesteileController landesteilController;
	private final PostleitzahlenController postleitzahlenController;
	private final UebersichtFeiertageLandController uebersichtFeiertageLandController;
	private final BearbeitungFeiertageController bearbeitungFeiertageController;
	private final FerienLandController ferienLandController;


	/**
	 * Tabs appear in the order they are added, so Karte comes first. This map controller is a
	 * separate instance from the one KontinentController creates.
	 */
	public LandMitLandesteilenMitPostleitzahlenController(final SoeController soeController) {
		translator = soeController.getTranslator();

		kartenController = new KartenController(soeController);
		landesteilController = new LandesteileController(soeController);
		postleitzahlenController = new PostleitzahlenController(soeController, true);
		uebersichtFeiertageLandController = new UebersichtFeiertageLandController(soeController, true);
		bearbeitungFeiertageController = new BearbeitungFeiertageController(soeController);
		ferienLandController = new FerienLandController(soeController, true);


		landMitLandesteilenMitPostleitzahlenPanel = new JMABTabbedPane(soeController.getLauncher());
		landMitLandesteilenMitPostleitzahlenPanel.addTab(translator.translate("Karte"), kartenController.getKartenPanel());
		landMitLandesteilenMitPostleitzahlenPanel.addTab(translator.translate("Landesteile"), landesteilController.getLandesteilePanel());
		landMitLandesteilenMitPostleitzahlenPanel.addTab(translator.translate("Postleitzahlen"), postleitzahlenController.getPostleitzahlenPanel());
		landMitLandesteilenMitPostleitzahlenPanel.addTab(translator.translate("Übersicht Feiertage"), uebersichtFeiertageLandController.getUebersichtFeiertageLandPanel());
		landMitLandesteilenMitPostleitzahlenPanel.addTab(translator.translate("Bearbeitung Feiertage"), bearbeitungFeiertageController.getBearbeitungFeiertagePanel());
		landMitLandesteilenMitPostleitzahlenPanel.addTab(translator.translate("Ferien"), ferienLandController.getFerienLandPanel());
	}

	/**
	 * Every sub-controller is updated, including those whose tabs are not visible, so switching
	 * tabs never shows data of a previously selected country.
	 */
	public void setObject(final SoeLand soeLand) {
		kartenController.setObject(soeLand);
		landesteilController.setObject(soeLand);
		postleitzahlenController.setObject(soeLand);
		uebersichtFeiertageLandController.setObject(soeLand);
		bearbeitungFeiertageController.setObject(soeLand);
		ferienLandController.setObject(soeLand);
	}

	public JMABTabbedPane getLandMitLandesteilenMitPostleitzahlenPanel() {
		return landMitLandesteilenMitPostleitzahlenPanel;
	}
}
