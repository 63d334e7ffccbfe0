/*
 * Archives a machine by setting the end of its active status's validity to one day from now, after
 * a yes/no confirmation. It first asks the status whether its validity may be shortened to end
 * now. A conflict with future plans or logs gets a dialog that says these will be deleted. No
 * conflict gets a plain dialog. Any other result is only logged.
 */
package de.belnevex.emps.msm.old.presenter.tree.actions;

import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinenstatus;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;

public class WerkzeugmaschineArchivierenAction extends DefaultMabAction {

	private static final long serialVersionUID = -3878280306007686404L;
	private final Werkzeugmaschine wzm;
	
	/**
	 * Only the machine is kept; the interface serves the superclass and the translated label and
	 * icon.
	 */
	public WerkzeugmaschineArchivierenAction(final MsmInterface msmInterface, final Werkzeugmaschine wzm) {
		super(msmInterface.getFramePresenter().getFrame(), msmInterface.getModuleInterface(), msmInterface.getLauncher());
		putValue(NAME, msmInterface.getLauncher().getTranslator().translate("Werkzeugmaschine archivieren"));
		putValue(SMALL_ICON, msmInterface.getLauncher().getGraphic().getIconsForNavigation().getAusgehend());
		
		this.wzm = wzm;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// A machine without an active status is left as it is.
		final Maschinenstatus activeStatus = wzm.getActiveMaschinenstatus();
		if (activeStatus != null) {
			
			// nextDay keeps the current time of day, so 14:30 on the 5th gives 14:30 on the 6th.
			// Both confirming branches share this value.
			Calendar nextDay = Calendar.getInstance();
			nextDay.add(Calendar.DAY_OF_MONTH, 1);
			
			// The check passes the status's own begin and the current moment. The returned code
			// alone picks the dialog.
			int res = activeStatus.canSetGueltigkeit(activeStatus.getGueltigkeitBeginn(), new Date());
			// ERROR_FUTURE_PRODUCTIONS means plans or logs in the future would be hit; the user is
			// warned that they will be deleted before archiving.
			if (res == Maschinenstatus.ERROR_FUTURE_PRODUCTIONS) {
				int answer = UiUtils.showMessageDialog(getModuleInterface().getFrame(), String.format(getTranslator().translate("Durch die Verkürzung wären in der Zukunft liegende Belegungspläne bzw. Belegungsprotokolle betroffen. Sollen diese gelöscht und die Werkzeugmaschine archiviert werden? Damit steht sie ab morgen nicht weiter zur Verfügung.")), JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE, getTranslator());
				// Yes is the confirming choice; any other answer leaves the status unchanged.
				if (answer == JOptionPane.YES_OPTION) {
					activeStatus.setGueltigkeitEnde(nextDay.getTime());
				}
			} else if (res == Maschinenstatus.NO_ERROR) {
				// With no conflict the user is still asked, and only yes sets the end.
				int answer = UiUtils.showMessageDialog(getModuleInterface().getFrame(), String.format(getTranslator().translate("Soll die Werkzeugmaschine archiviert werden? Damit steht sie ab morgen nicht weiter zur Verfügung.")), JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE, getTranslator());
				if (answer == JOptionPane.YES_OPTION) {
					activeStatus.setGueltigkeitEnde(nextDay.getTime());
				}
			} else {
				// Unknown result codes show no dialog and leave the validity unchanged; the
				// message goes to standard error only.
				System.err.println("WerkzeugmaschineArchivierenAction: Fehler bei Archivieren einer Werkzeugmaschine.");
			}
		}
		
	}
}
