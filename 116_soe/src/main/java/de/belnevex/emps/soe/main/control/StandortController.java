/*
 * Builds the tabbed view for one location (SoeStandort). The constructor creates four panel
 * controllers from the same SoeController and adds each one's panel as a tab with a translated
 * title. The tabs appear in the order of the addTab calls: base data first, bridge days last.
 * Callers place the pane from getStandortPanel and call setObject whenever the shown location
 * changes. This class keeps no reference to the location itself.
 */
package de.belnevex.emps.soe.main.control;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.server.dataModel.soe.entity.SoeStandort;
import de.belnevex.emps.soe.main.control.panels.BasisdatenStandortController;
import de.belnevex.emps.soe.main.control.panels.BrueckentageController;
import de.belnevex.emps.soe.main.control.panels.FeiertagsKalenderController;
import de.belnevex.emps.soe.main.control.panels.UebersichtFeiertageStandortController;

public class StandortController {
	private final Translator translator;
	private final JxTabbedPane standortPanel;
	private final BasisdatenStandortController basisdatenStandortController;
	private final UebersichtFeiertageStandortController uebersichtFeiertageStandortController;
	private final FeiertagsKalenderController feiertagsKalenderController;
	private final BrueckentageController brueckentageController;

	public StandortController(SoeController soeController) {
		this.translator = soeController.getTranslator();
		
		// The panel controllers are created before the tabbed pane, so their panels already exist
		// when the tabs are added below.
		this.basisdatenStandortController = new BasisdatenStandortController(soeController);
		this.uebersichtFeiertageStandortController = new UebersichtFeiertageStandortController(soeController);
		this.feiertagsKalenderController = new FeiertagsKalenderController(soeController);
		this.brueckentageController = new BrueckentageController(soeController);
		
		this.standortPanel = new JxTabbedPane(soeController.getLauncher());
		
		// Each tab title is the translator's result for the German key, looked up once while the
		// constructor runs.
		this.standortPanel.addTab(translator.translate("Basisdaten"),
				basisdatenStandortController.getBasisdatenStandortPanel());
		this.standortPanel.addTab(translator.translate("Übersicht Feiertage"),
				uebersichtFeiertageStandortController.getUebersichtFeiertageStandortPanel());
		this.standortPanel.addTab(translator.translate("Feiertagskalender"),
				feiertagsKalenderController.getFeiertagsKalenderPanel());
		
		this.standortPanel.addTab(translator.translate("Brückentage"),
				brueckentageController.getBrueckentagePanel());
	}
	
	/**
	 * Hands the same location to every panel controller, in tab order, so all four tabs show one
	 * SoeStandort. There is no null check here, so each panel controller's own handling of null
	 * applies.
	 */
	public void setObject(SoeStandort soeStandort) {
		basisdatenStandortController.setObject(soeStandort);
		uebersichtFeiertageStandortController.setObject(soeStandort);
		feiertagsKalenderController.setObject(soeStandort);
		brueckentageController.setObject(soeStandort);
	}
	
	public JxTabbedPane getStandortPanel() {
		return standortPanel;
	}
}
