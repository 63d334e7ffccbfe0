/*
 * Starts replication onto the selected document server through the data server's document manager
 * and reports how many documents or versions were queued. The constructor sets a composite icon, a
 * long HTML tooltip describing the conditions under which a category takes part, and a
 * module-image id. According to the tooltip, replication continues in the background once started,
 * so the dialog appears as soon as dokumenteReplizieren returns its count.
 */
package de.belnevex.emps.dke.server.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ReplikationAction extends AbstractMabAction {

	private static final long serialVersionUID = 1L;

    private final LauncherInterface launcher;
    private final DkeController controller;


    public ReplikationAction(DkeController controller) {
        super(controller.getLauncherInterface());
        this.launcher = controller.getLauncherInterface();
        this.controller = controller;
        
		final Translator translator = launcher.getTranslator();
		
		final String title = translator.translate("Replikation starten");

		// The icon is built from the document icon with the navigation refresh icon passed to
		// getAddImage.
		this.putValue(SMALL_ICON, launcher.getGraphic().getIconsForDokumentenmanagement().getDokument().getAddImage(launcher.getGraphic().getIconsForNavigation().getRefresh()));
		this.putValue(NAME, title);	
		// The whole HTML block, including the numeric entities used for umlauts, is the
		// translation key. Any change to the markup therefore changes the key.
		this.putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(title,
	                translator.translate("<html><head></head><body>"
	                        + "<p align=\"left\" margin-top=\"0\">Startet f&#252;r alle Dokumentenkategorien die Replikation, wenn die folgenden Bedingungen erf&#252;llt sind:</p>"
	                        + "<ul>"
	                            + "<li align=\"left\" margin-top=\"0\">den Dokumentenkategorien muss dieser Dokumentenserver zugewiesen sein und</li>"
	                            + "<li>bei den Dokumentenkategorien muss entweder die dauerhafte oder die zeitgesteuerte Replikation aktiv sein</li>"
	                        + "</ul>"
	                        + "<p style=\"margin-top: 0\" align=\"left\">"
	                        + "Es werden alle noch nicht auf diesem Dokumentenserver vorhandenen Dokumente/Versionen sequentiell auf diesen repliziert. Die Replikation l&#228;uft, einmal gestartet, im Hintergrund ab."
	                        + "</p>"
	                        + "</body></html>"))
	                        );

    	// Registers this action under the replication entry of the document-server action tree,
    	// with no arguments.
    	super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenserver.A_DKE_Aktionen.A_ReplikationStartenAction", new ModulabbildArgs[0]);
    }   	


	@Override
	public void actionPerformed(ActionEvent e) {
		Object selectedObject = controller.getSelectedObject();
		if (selectedObject instanceof final DokumentenServer ds) {
			// The returned count is shown as is. For example, 0 produces "0 Dokumente/Versionen
			// werden repliziert".
			int anzahlDokumente = launcher.getDataserver().getDM().dokumenteReplizieren(ds);
	
		    // The number is concatenated before translating, so the lookup key contains the count.
		    JOptionPane.showMessageDialog(controller.getFrame(), launcher.getTranslator().translate(anzahlDokumente + " Dokumente/Versionen werden repliziert"));
		}
	}

	public boolean hasEllipsis() {
		return false;
	}

}
