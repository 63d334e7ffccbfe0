/*
 * Swing action that asks the data server to create a new info window entry, passing the translated
 * text "Wartungsinformation" and the flag true to createInfoFenster.
 */
package de.belnevex.emps.skm.gui.infoFenster.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class WartungsInformationAnlegenAction extends AbstractAction {
    private final LauncherInterface launcherInterface;
    private final Translator translator;
    private final DataServer server;

    public WartungsInformationAnlegenAction(LauncherInterface launcherInterface) {
        this.launcherInterface = launcherInterface;

        this.translator = this.launcherInterface.getTranslator();
        // The data server is fetched once here, and every later trigger uses this same instance.
        this.server = this.launcherInterface.getDataserver();

        putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getWartungEinzeln().getIconAdd());
        putValue(NAME, translator.translate("Wartungsinformation anlegen"));
        putValue(SHORT_DESCRIPTION, translator.translate("Wartungsinformation anlegen"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Each click creates another entry; no confirmation or selection is involved.
        server.createInfoFenster(translator.translate("Wartungsinformation"), true);
    }
}
