/*
 * Assembles the tabbed view for a Land without Landesteile but with Postleitzahlen. It mirrors the
 * Landesteile variant, swapping the Landesteile tab for a Postleitzahlen tab and passing false
 * instead of true to the flagged sub-controllers. Five sub-controllers are built from the shared
 * SoeController and their panels become tabs in a fixed order. setObject forwards one SoeLand to
 * all of them.
 */
package de.belnevex.emps.soe.main.control;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.soe.main.control.panels.BearbeitungFeiertageController;
import de.belnevex.emps.soe.main.control.panels.FerienLandController;
import de.belnevex.emps.soe.main.control.panels.KartenController;
import de.belnevex.emps.soe.main.control.panels.PostleitzahlenController;
import de.belnevex.emps.soe.main.control.panels.UebersichtFeiertageLandController;

public class LandOhneLandesteileMitPostleitzahlenController {

	private final Translator translator;
	private final JxTabbedPane landOhneLandesteileMitPostleitzahlenPanel;
	private final KartenController kartenController;
	private final PostleitzahlenController postleitzahlenController;
	private final UebersichtFeiertageLandController uebersichtFeiertageLandController;
	private final BearbeitungFeiertageController bearbeitungFeiertageController;
	private final FerienLandController ferienLandController;

	public LandOhneLandesteileMitPostleitzahlenController(final SoeController soeController) {
		this.translator = soeController.getTranslator();
		
		// The map controller takes no variant flag; the same constructor call appears in every
		// controller of this package that shows a Karte tab.
		kartenController = new KartenController(soeController);
		// The false flags passed to these controllers are variant switches fixed for this type of
		// Land: it has no Landesteile.
		postleitzahlenController = new PostleitzahlenController(soeController, false);
		uebersichtFeiertageLandController = new UebersichtFeiertageLandController(soeController, false);
		bearbeitungFeiertageController = new BearbeitungFeiertageController(soeController);
		ferienLandController = new FerienLandController(soeController, false);
		
		// Created after all sub-controllers so that their panels exist when the tabs are added.
		landOhneLandesteileMitPostleitzahlenPanel = new JxTabbedPane(soeController.getLauncher());
		
		landOhneLandesteileMitPostleitzahlenPanel.addTab(translator.translate("Karte"), kartenController.getKartenPanel());
		// Postleitzahlen sits second, where the Landesteile variant shows its Landesteile tab.
		landOhneLandesteileMitPostleitzahlenPanel.addTab(translator.translate("Postleitzahlen"), postleitzahlenController.getPostleitzahlenPanel());
		landOhneLandesteileMitPostleitzahlenPanel.addTab(translator.translate("Übersicht Feiertage"), uebersichtFeiertageLandController.getUebersichtFeiertageLandPanel());
		landOhneLandesteileMitPostleitzahlenPanel.addTab(translator.translate("Bearbeitung Feiertage"), bearbeitungFeiertageController.getBearbeitungFeiertagePanel());
		landOhneLandesteileMitPostleitzahlenPanel.addTab(translator.translate("Ferien"), ferienLandController.getFerienLandPanel());
	}

	/**
	 * Forwards the selected SoeLand to all five sub-controllers, the Postleitzahlen one included,
	 * so every tab shows the same Land.
	 */
	public void setObject(final SoeLand soeLand) {
		kartenController.setObject(soeLand);
		postleitzahlenController.setObject(soeLand);
		uebersichtFeiertageLandController.setObject(soeLand);
		bearbeitungFeiertageController.setObject(soeLand);
		ferienLandController.setObject(soeLand);
	}

	public JxTabbedPane getLandOhneLandesteileMitPostleitzahlenPanel() {
		return landOhneLandesteileMitPostleitzahlenPanel;
	}
}
