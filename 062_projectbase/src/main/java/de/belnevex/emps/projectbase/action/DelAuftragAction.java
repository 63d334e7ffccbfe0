/*
 * Deletes the selected sales document after a yes/no confirmation. doUpdate collects each reason
 * deletion is refused (root document, attached documents, existing bookings) into an HTML bullet
 * tooltip. It enables the action only when none of them applies, and disables it when nothing is
 * selected.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class DelAuftragAction extends ProjektAbstractAction  {
	private final String delAuftrag;
	
	public DelAuftragAction(
			final ModuleInterface modInterface,
			final LauncherInterface lManager) {
		super(modInterface, lManager);
		
        setEMPSModulAbbildId("$ModulA.$ProjektAktion.A_delauftrag", new ModulabbildArgs[] {});

		delAuftrag = tr("Auftrag löschen");
		
        putValue(NAME, delAuftrag + '\u2026');
        putValue(SHORT_DESCRIPTION, delAuftrag + '\u2026');
        putValue(SMALL_ICON, graphic.getIconsForProject().getContract().getIconDelete());
	}

	@Override
	protected void doUpdate() {
		if (selectedSdBeleg != null) {
			boolean granted = true;
			// The list is built in full every time but shown only if a check failed. For example,
			// a root document with bookings gets two bullets and stays disabled.
			String html = "<html>" + tr("Der Auftrag kann nicht gelöscht werden: ") + "<ul>";
			
			if (selectedSdBeleg.getIsrootbeleg()) {
				html += "<li>" + tr("Der Hauptauftrag kann nicht gelöscht werden") + "</li>";
				granted = false;
			}
		
			if (!selectedSdBeleg.getAllDokumente().isEmpty()) {
				html += "<li>" + tr("Es sind Dokumente vorhanden") + "</li>";
				granted = false;
			}
		
			if (selectedSdBeleg.hasBuchungen()) {
				html += "<li>" + tr("Bebuchte Aufträge können nicht gelöscht werden") + "</li>";
				granted = false;
			}

			html += "</ul></html>";

			setEnabled(granted);
			putValue(SHORT_DESCRIPTION, granted ? tr("Auftrag löschen") : html);
		} else {
			setEnabled(false);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Bookings are checked again at click time, apart from the enabled state. If any exist,
		// the click does nothing and shows no message.
		if(!selectedSdBeleg.hasBuchungen()) {
			String string = selectedSdBeleg.getBelegnummer() + " " + selectedSdBeleg.getBezeichnung();
			int antwort = JOptionPane.showConfirmDialog(modInterface.getFrame(),
					String.format(tr("Auftrag %1s löschen?"), string), tr("Auftrag löschen?"), JOptionPane.YES_NO_OPTION);
			if(antwort == JOptionPane.YES_OPTION) {
				selectedSdBeleg.removeFromSystem();
			}
		}
	}
}
