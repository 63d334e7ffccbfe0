/*
 * Runs the document server clean-up for whichever object the controller reports as selected. When
 * that object is a DokumentenServer, it calls serverbereinigung on it and shows the returned count
 * in a message dialog; any other selection does nothing. One shared instance is created lazily by
 * getInstance. The constructor takes the launcher and translator from the controller and sets the
 * icon, the name, the tooltip and the module mapping key.
 */
package de.belnevex.emps.dke.server.actions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ServerbereinigungAction extends AbstractMabAction {
	private static final long serialVersionUID = 1L;

    /**
     * Created on the first getInstance call; later calls return this object, so only the first
     * controller passed in is ever stored.
     */
    private static ServerbereinigungAction instance;

    private final LauncherInterface launcher;
    private final DkeController controller;
    private final Translator translator;

    /**
     * Both texts are computed once, when the class is initialised, and every use of the single
     * instance shares them.
     */
    private static String NAME = new TranslatableString("Serverbereinigung").toString();
    private static String SHORT_DESCRIPTION = UiUtils.getToolTipText(NAME, new TranslatableString("Löscht alle Dokumente vom Server die bereits sicher auf anderen Servern liegen").toString());

    public static ServerbereinigungAction getInstance(final DkeController controller) {
        if(instance == null) {
            instance = new ServerbereinigungAction(controller);
        }
        return instance;
    }

    private ServerbereinigungAction(final DkeController controller) {
        super(controller.getLauncherInterface());

        this.launcher = controller.getLauncherInterface();
        this.controller = controller;
        this.translator = launcher.getTranslator();

        super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.A_DKE_Aktionen.A_Serverbereinigung");

        putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForDokumentenmanagement().getDokument().getIconDelete());

        putValue(Action.NAME, NAME);
        putValue(Action.SHORT_DESCRIPTION, SHORT_DESCRIPTION);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        Object selectedObject = this.controller.getSelectedObject();

        // A null selection also fails instanceof, so it is ignored like any other non-server
        // object.
        if (selectedObject instanceof DokumentenServer) {
            DokumentenServer dokumentenServer = (DokumentenServer) selectedObject;
            // Passes null as the only argument and keeps the int result; for example, 12 is
            // reported as "12 Dokumente/Versionen werden vom Server entfernt."
            int geloeschteDokumente = dokumentenServer.serverbereinigung(null);
            // The template is translated before String.format fills it, so the translation lookup
            // still sees the %s placeholder.
            UiUtils.showMessageDialog(controller.getFrame(),
                        String.format(this.translator.translate("<html>%s Dokumente/Versionen werden vom Server entfernt.</html>"), geloeschteDokumente),
                        this.translator);

        }
    }

	public boolean hasEllipsis() {
		return false;
	}
}
