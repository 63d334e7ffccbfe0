/*
 * Swing action that asks the data server to create a new info window named with the translated
 * word "Information", passing false as the second argument. The data server is fetched from the
 * launcher once, at construction.
 */
package de.belnevex.emps.skm.gui.infoFenster.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class InformationAnlegenAction extends AbstractAction {


	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private final DataServer server;

	public InformationAnlegenAction(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		this.translator = this.launcherInterface.getTranslator();
		this.server = this.launcherInterface.getDataserver();
		putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getInfoEinzeln().getIconAdd());
		putValue(NAME, translator.translate("Information anlegen"));
		putValue(SHORT_DESCRIPTION, translator.translate("Information anlegen"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Each invocation creates another entry with the same default name; nothing here checks
		// for an existing one.
		server.createInfoFenster(translator.translate("Information"), false);
	}
}
