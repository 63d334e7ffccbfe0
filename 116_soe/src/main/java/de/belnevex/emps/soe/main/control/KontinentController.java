/*
 * Wraps a single "Karte" tab whose map controller is built from the shared SoeController;
 * setObject forwards the selected continent to that map controller.
 */
package de.belnevex.emps.soe.main.control;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.server.dataModel.soe.entity.SoeKontinent;
import de.belnevex.emps.soe.main.control.panels.KartenController;

public class KontinentController {
	private final Translator translator;

	private final JxTabbedPane kontinentPanel;
	private final KartenController kartenController;

	/**
	 * Everything is built eagerly here, so the panel is complete when getKontinentPanel is first
	 * called.
	 */
	public KontinentController(final SoeController soeController) {
		translator = soeController.getTranslator();

		kartenController = new KartenController(soeController);

		kontinentPanel = new JxTabbedPane(soeController.getLauncher());
		kontinentPanel.addTab(translator.translate("Karte"), kartenController.getKartenPanel());
	}

	public void setObject(final SoeKontinent soeKontinent) {
		kartenController.setObject(soeKontinent);
	}

	public JxTabbedPane getKontinentPanel() {
		return kontinentPanel;
	}
}
