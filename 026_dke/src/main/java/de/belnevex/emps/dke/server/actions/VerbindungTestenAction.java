/*
 * Tests whether this client can reach the document server currently selected in the controller,
 * and reports the result in a dialog. DokumentenManagementClient.testConnection returns a Long
 * time, and null means the connection failed. A failure produces an error-type message; success
 * shows the measured milliseconds. The action follows the same pattern as the other DKE actions:
 * one instance created lazily, with its icon, texts and module mapping key set in the private
 * constructor.
 */
package de.belnevex.emps.dke.server.actions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.dokumentenmanagement.client.DokumentenManagementClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class VerbindungTestenAction extends AbstractMabAction {
	private static final long serialVersionUID = 1L;

    /**
     * Filled by the first getInstance call; later calls with another controller still get this
     * instance.
     */
    private static VerbindungTestenAction instance;

    private final LauncherInterface launcher;
    private final DkeController controller;
    private final Translator translator;

    /**
     * Evaluated once when the class loads, so every use of the single instance shows the same name
     * and tooltip.
     */
    private static String NAME = new TranslatableString("Verbindung testen").toString();
    private static String SHORT_DESCRIPTION = UiUtils.getToolTipText(NAME, new TranslatableString("Prüft die Verbindung von diesem Client zum Dokumentenserver.").toString());

    public static VerbindungTestenAction getInstance(final DkeController controller) {
        if(instance == null) {
            instance = new VerbindungTestenAction(controller);
        }
        return instance;
    }

    private VerbindungTestenAction(final DkeController controller) {
        super(controller.getLauncherInterface());

        this.launcher = controller.getLauncherInterface();
        this.controller = controller;
        this.translator = launcher.getTranslator();

        super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.A_DKE_Aktionen.A_VerbindungTesten");

        putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForAnything().getAlleTelefonarten().getIconFragezeichen());

        putValue(Action.NAME, NAME);
        putValue(Action.SHORT_DESCRIPTION, SHORT_DESCRIPTION);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        Object selectedObject = this.controller.getSelectedObject();

        // Only DokumentenServer selections are tested; null or any other object leaves the method
        // without a dialog.
        if (selectedObject instanceof DokumentenServer) {
            DokumentenServer dokumentenServer = (DokumentenServer) selectedObject;
            // A null result is the failure signal checked below; any non-null value is shown as
            // the duration in milliseconds.
            Long time = DokumentenManagementClient.testConnection(dokumentenServer);
            if (time == null) {
                // JOptionPane.ERROR_MESSAGE gives this dialog the error style, while the success
                // dialog uses the overload without a message type.
                UiUtils.showMessageDialog(controller.getFrame(),
                        String.format(this.translator.translate("<html>Verbindung zu Dokumentenserver <b>%s</b> nicht erfolgreich.</html>"), dokumentenServer),
                        JOptionPane.ERROR_MESSAGE,
                        this.translator);
            } else {
                // The server is inserted through %s and so through its toString, and the time
                // through %s as well; a server "Archiv" answering in 42 gives "... <b>Archiv</b>
                // erfolgreich hergestellt (42 ms)."
                UiUtils.showMessageDialog(controller.getFrame(),
                        String.format(this.translator.translate("<html>Verbindung zu Dokumentenserver <b>%s</b> erfolgreich hergestellt (%s ms).</html>"), dokumentenServer, time),
                        this.translator);
            }
        }
    }

	public boolean hasEllipsis() {
		return false;
	}
}
