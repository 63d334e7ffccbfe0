/*
 * Assembles the tabbed view for a Land with neither Landesteile nor Postleitzahlen: the same
 * Karte, Feiertage and Ferien tabs as the other Land variants, with no extra tab in second place.
 * Four sub-controllers are built from the shared SoeController, their panels are added as
 * translated tabs, and setObject forwards one SoeLand to each.
 */
package de.belnevex.emps.soe.main.control;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.soe.main.control.panels.BearbeitungFeiertageController;
import de.belnevex.emps.soe.main.control.panels.FerienLandController;
import de.belnevex.emps.soe.main.control.panels.KartenController;
import de.belnevex.emps.soe.main.control.panels.UebersichtFeiertageLandController;

public class LandOhneLandesteileOhnePostleitzahlenController {
private final Translator translator;
	private final JxTabbedPane landOhneLandesteileOhnePostleitzahlenPanel;
	private final KartenController kartenController;
	private final UebersichtFeiertageLandController uebersichtFeiertageLandController;
	private final BearbeitungFeiertageController bearbeitungFeiertageController;
	private final FerienLandController ferienLandController;

	public LandOhneLandesteileOhnePostleitzahlenController(final SoeController soeController) {
		this.translator = soeController.getTranslator();
		
		kartenController = new KartenController(soeController);
		// false marks this Land as having no Landesteile, as in the variant with Postleitzahlen;
		// BearbeitungFeiertageController takes no such flag.
		uebersichtFeiertageLandController = new UebersichtFeiertageLandController(soeController, false);
		bearbeitungFeiertageController = new BearbeitungFeiertageController(soeController);
		ferienLandController = new FerienLandController(soeController, false);
		
		// The pane is built last, once every panel it holds exists.
		landOhneLandesteileOhnePostleitzahlenPanel = new JxTabbedPane(soeController.getLauncher());
		
		// Four tabs in this order: Karte, Übersicht Feiertage, Bearbeitung Feiertage, Ferien.
		landOhneLandesteileOhnePostleitzahlenPanel.addTab(translator.translate("Karte"), kartenController.getKartenPanel());
		landOhneLandesteileOhnePostleitzahlenPanel.addTab(translator.translate("Übersicht Feiertage"), uebersichtFeiertageLandController.getUebersichtFeiertageLandPanel());
		landOhneLandesteileOhnePostleitzahlenPanel.addTab(translator.translate("Bearbeitung Feiertage"), bearbeitungFeiertageController.getBearbeitungFeiertagePanel());
		landOhneLandesteileOhnePostleitzahlenPanel.addTab(translator.translate("Ferien"), ferienLandController.getFerienLandPanel());
	}

	/**
	 * Updates the four sub-controllers in tab order with the same SoeLand.
	 */
	public void setObject(final SoeLand soeLand) {
		kartenController.setObject(soeLand);
		uebersichtFeiertageLandController.setObject(soeLand);
		bearbeitungFeiertageController.setObject(soeLand);
		ferienLandController.setObject(soeLand);
	}

	public JxTabbedPane getLandOhneLandesteileOhnePostleitzahlenPanel() {
		return landOhneLandesteileOhnePostleitzahlenPanel;
	}
}
