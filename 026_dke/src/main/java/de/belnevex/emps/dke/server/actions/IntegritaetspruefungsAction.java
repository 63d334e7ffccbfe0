/*
 * Queues an integrity-check job on the selected document server and shows the new job's id in a
 * dialog. quickMode is fixed per instance. It changes the action's label and is passed to the job,
 * where, according to the tooltip, it skips the checksum comparison.
 */
package de.belnevex.emps.dke.server.actions;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.dms.DokumentenServerJob;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class IntegritaetspruefungsAction extends AbstractMabAction {

    private static final long serialVersionUID = 1L;
    private final LauncherInterface launcher;
    private final DkeController controller;
    private final boolean quickMode;

	
	public IntegritaetspruefungsAction(DkeController controller, boolean quickMode) {
		super(controller.getLauncherInterface());
		launcher = controller.getLauncherInterface();
    	this.controller = controller;
    	this.quickMode = quickMode;
		// The mode suffix is appended before translation, so the translator receives two distinct
		// keys, one for each mode.
		this.putValue(NAME, launcher.getTranslator().translate("Integritätsprüfung ausführen" + (quickMode ? " (Schnellmodus)" : "")));
		this.putValue(SHORT_DESCRIPTION, launcher.getTranslator().translate("<html>Erzeugt einen neuen Job für den Dokumentenserver der die lokale Dokumentablage mit dem Server abgleicht.<br>Eine Reportdatei (integritycheck.log) wird im Temp-Ordner des Dokumentenservers abgelegt.<br>Im Schnellmodus werden die Dokumentdaten (Checksummen) nicht überprüft.</html>")
		        );
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object selectedObject = controller.getSelectedObject();
		if (selectedObject instanceof final DokumentenServer ds) {
		    // quickMode travels as the string "true" or "false" in the last argument. The third
		    // argument is left null, and the job gets normal priority.
		    final DokumentenServerJob job = ds.createJob(DokumentenServerJob.PRIORITAET_NORMAL, DokumentenServerJob.JobTyp.INTEGRITAETSPRUEFUNG, null, new Boolean(quickMode).toString());
		    // The job id is concatenated before translating, so the lookup key differs for every
		    // job, for example "Job 42 angelegt".
		    JOptionPane.showMessageDialog(controller.getFrame(), launcher.getTranslator().translate("Job " + job.getId() + " angelegt"));
		}
	}


	public boolean hasEllipsis() {
		return false;
	}

}
