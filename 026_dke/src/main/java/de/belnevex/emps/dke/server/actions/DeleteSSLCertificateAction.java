/*
 * Removes the X.509 certificate from the document server currently selected in the controller and
 * deactivates that server. The constructor builds the label, icon and tooltip from translated
 * texts and then calls updateStatus once. updateStatus enables the action only when the selected
 * object is a DokumentenServer that holds a certificate, and it appends that certificate's serial
 * number to the tooltip. Because updateStatus runs only from the constructor, the enabled state
 * and tooltip reflect the selection at construction time. actionPerformed reads the selection
 * again at click time.
 */
package de.belnevex.emps.dke.server.actions;

import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;

import java.awt.event.ActionEvent;
import java.security.cert.X509Certificate;

import javax.swing.JOptionPane;

public class DeleteSSLCertificateAction extends AbstractMabAction {

    private static final long serialVersionUID = 1L;
    private final LauncherInterface launcher;
    private final DkeController controller;
    /**
     * Kept apart from standardToolTip because updateStatus wraps this plain text in its own
     * two-line HTML tooltip.
     */
    private final String standardToolTipText;
    private final String standardToolTip;

    public DeleteSSLCertificateAction(DkeController controller) {
        super(controller.getLauncherInterface());
        this.launcher = controller.getLauncherInterface();
        this.controller = controller;

        this.standardToolTipText = launcher.getTranslator().translate("Löscht das SSL-Zertifikat für diesen Server.");
        this.standardToolTip = StringUtils.createToolTip(launcher.getTranslator().translate("SSL-Zertifikat löschen"), standardToolTipText);

        putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getAttentionRed());
        putValue(NAME, launcher.getTranslator().translate("SSL-Zertifikat löschen"));
        putValue(SHORT_DESCRIPTION, standardToolTip);

        updateStatus();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object selectedObject = controller.getSelectedObject();
        if (selectedObject instanceof final DokumentenServer ds) {
            // The certificate is cleared and the server is deactivated in the same step. The
            // confirmation appears for any selected DokumentenServer, including one that had no
            // certificate.
            ds.setX509Certificate(null);
            ds.setIsAktiviert(false);
            JOptionPane.showMessageDialog(controller.getFrame(), launcher.getTranslator().translate("SSL-Zertifkat gelöscht"));
        }
    }

    public boolean hasEllipsis() {
        return false;
    }

    private void updateStatus() {
        Object selectedObject = controller.getSelectedObject();
        if (selectedObject instanceof final DokumentenServer ds) {
            final X509Certificate cert = ds.getX509Certificate();
            if(cert != null) {
                setEnabled(true);
                // Builds two HTML lines: the standard text, then a translated sentence whose %s is
                // filled with cert.getSerialNumber(). That value is a BigInteger, so it prints in
                // decimal, for example "Zertifikat mit Seriennummer 4711 vorhanden."
                putValue(SHORT_DESCRIPTION, String.format("<html>%s<br>%s</html>", standardToolTipText,
                        String.format(launcher.getTranslator().translate("Zertifikat mit Seriennummer %s vorhanden."),
                                cert.getSerialNumber())));
            } else {
                setEnabled(false);
                putValue(SHORT_DESCRIPTION, String.format("<html>%s<br>%s</html>",
                        standardToolTipText, launcher.getTranslator().translate("Es ist kein Zertifikat vorhanden.")));
            }
        } else {
            // When the selection is not a server, the tooltip keeps the value set in the
            // constructor; only the enabled flag changes.
            setEnabled(false);
        }
    }

}
