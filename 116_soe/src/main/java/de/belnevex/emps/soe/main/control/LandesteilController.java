/*
 * Assembles the tabbed view for a single SoeLandesteil. Four sub-controllers are built from the
 * shared SoeController and their panels become translated tabs. Unlike the Land views, the
 * overview and Ferien tabs use Landesteil-specific controllers, and a Feiertagskalender tab takes
 * the place of the Bearbeitung Feiertage tab. setObject forwards one SoeLandesteil to all four so
 * they stay in step.
 */
package de.belnevex.emps.soe.main.control;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLandesteil;
import de.belnevex.emps.soe.main.control.panels.FeiertagsKalenderController;
import de.belnevex.emps.soe.main.control.panels.FerienLandesteilController;
import de.belnevex.emps.soe.main.control.panels.KartenController;
import de.belnevex.emps.soe.main.control.panels.UebersichtFeiertageLandesteilController;

public class LandesteilController {

	private final Translator translator;
	private final JxTabbedPane landesteilPanel;
	private final KartenController kartenController;
	private final UebersichtFeiertageLandesteilController uebersichtFeiertageLandesteilController;
	private final FeiertagsKalenderController feiertagsKalenderController;
	private final FerienLandesteilController ferienLandesteilController;

	public LandesteilController(final SoeController soeController) {
		this.translator = soeController.getTranslator();

		kartenController = new KartenController(soeController);
		// Unlike their Land counterparts, the Landesteil overview and Ferien controllers take no
		// true/false flag.
		uebersichtFeiertageLandesteilController = new UebersichtFeiertageLandesteilController(soeController);
		feiertagsKalenderController = new FeiertagsKalenderController(soeController);
		ferienLandesteilController = new FerienLandesteilController(soeController);
		
		landesteilPanel = new JxTabbedPane(soeController.getLauncher());
		
		landesteilPanel.addTab(translator.translate("Karte"), kartenController.getKartenPanel());
		landesteilPanel.addTab(translator.translate("Übersicht Feiertage"), uebersichtFeiertageLandesteilController.getUebersichtFeiertageLandesteilPanel());
		// Of the tab views in this package, only this one has a Feiertagskalender tab.
		landesteilPanel.addTab(translator.translate("Feiertagskalender"), feiertagsKalenderController.getFeiertagsKalenderPanel());
		landesteilPanel.addTab(translator.translate("Ferien"), ferienLandesteilController.getFerienLandesteilPanel());
	}

	/**
	 * KartenController.setObject is given a SoeLandesteil here, whereas the Land views give it a
	 * SoeLand.
	 */
	public void setObject(final SoeLandesteil soeLandesteil) {
		kartenController.setObject(soeLandesteil);
		uebersichtFeiertageLandesteilController.setObject(soeLandesteil);
		feiertagsKalenderController.setObject(soeLandesteil);
		ferienLandesteilController.setObject(soeLandesteil);
	}

	public JxTabbedPane getLandesteilPanel() {
		return landesteilPanel;
	}
}
