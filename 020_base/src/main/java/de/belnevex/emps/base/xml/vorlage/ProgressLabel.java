package de.belnevex.emps.base.xml.vorlage;

import de.belnevex.base.ui.waitingDialog.WaitingDialogThreadProgressBar;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;

/**
 * Zeigt waehrend der Erzeugung eines XML-Exports im Wartedialog, wie viele Objekte der Server
 * schon verarbeitet hat; der Server zaehlt dazu die Zahl der Konfiguration hoch. Endet, sobald die
 * Daten da sind oder der Benutzer abbricht.
 */
class ProgressLabel implements Runnable {

	/**
	 * The status line is refreshed about twice a second.
	 */
	private static final long INTERVALL_MS = 500;

	private final WaitingDialogThreadProgressBar wd;
	private final Konfiguration konfigZahl;
	private final XmlExport xmlExport;
	/**
	 * Volatile because another thread sets this while run() polls it.
	 */
	private volatile boolean sindDatenSchonDa;

	/**
	 * If sindDatenSchonDa is already true here, run() returns at once without showing any status.
	 */
	ProgressLabel(WaitingDialogThreadProgressBar wd, Konfiguration konfigZahl, boolean sindDatenSchonDa, XmlExport xmlExport) {
		this.wd = wd;
		this.konfigZahl = konfigZahl;
		this.sindDatenSchonDa = sindDatenSchonDa;
		this.xmlExport = xmlExport;
	}

	public void setSindDatenSchonDa(boolean sindDatenSchonDa) {
		this.sindDatenSchonDa = sindDatenSchonDa;
	}

	@Override
	public void run() {
		// The loop ends when the data has arrived, when the user cancels the waiting dialog, or
		// when there is no dialog.
		while (!sindDatenSchonDa && wd != null && !wd.isUnterbrochen()) {
			// The server may not have set a count yet. Null is shown as 0.
			Long zahl = konfigZahl.getZahl();
			// The progress value stays 0. Only the text shows progress, because the total number
			// of objects is not known.
			wd.setProgressStatus(String.format(wd.getTranslator().translate("%1$s: %2$s Objekte verarbeitet"), xmlExport.getName(), zahl != null ? zahl : 0L), 0);
			try {
				Thread.sleep(INTERVALL_MS);
			} catch (InterruptedException e) {
				// An interrupt ends the thread quietly, with no further status update.
				return;
			}
		}
	}
}
