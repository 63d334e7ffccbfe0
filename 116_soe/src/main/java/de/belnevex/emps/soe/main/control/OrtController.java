/*
 * Wraps the map of a single SoeOrt in a tabbed pane with one Karte tab; setObject passes the Ort
 * on to the map controller.
 */
package de.belnevex.emps.soe.main.control;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.server.dataModel.soe.entity.SoeOrt;
import de.belnevex.emps.soe.main.control.panels.KartenController;

public class OrtController {

	private final Translator translator;
	private final JxTabbedPane ortPanel;
	private final KartenController kartenController;

	public OrtController(final SoeController soeController) {
		this.translator = soeController.getTranslator();
		
		kartenController = new KartenController(soeController);
		ortPanel = new JxTabbedPane(soeController.getLauncher());
		ortPanel.addTab(translator.translate("Karte"), kartenController.getKartenPanel());
	}

	/**
	 * The map is the only tab, so this is the whole update for a new Ort.
	 */
	public void setObject(final SoeOrt soeOrt) {
		kartenController.setObject(soeOrt);
	}

	public JxTabbedPane getOrtPanel() {
		return ortPanel;
	}
}
