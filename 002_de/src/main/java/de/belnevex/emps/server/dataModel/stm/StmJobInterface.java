/*
 * Defines what a scheduled job implementation must provide: a start call that receives the data
 * server, the job record and a log path, a description and a running flag. The nested status enum
 * maps each job state to a status icon and a translated label, so the scheduler and any display
 * work from one set of states.
 */
package de.belnevex.emps.server.dataModel.stm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

public interface StmJobInterface extends StmJobFactory {

	/**
	 * The job record is handed in so an implementation can set its own status; the runner turns
	 * only an unchanged LAEUFT into OK afterwards, and any exception thrown here ends as
	 * KRITISCHER_FEHLER.
	 */
	public void start(DataServer dataserver, StmJob job, String logPath) throws Exception;

	public String getDescription();
	
	public boolean isRunning();

	/**
	 * The runner sets JOB_WIRD_GESTARTET when a job is queued, WARTE_AUF_DATEI while it polls the
	 * semaphore and LAEUFT while the job executes; OK, WARNUNG and KEINE_NEUEN_DATEN also record a
	 * success date.
	 */
	public static enum StmStatus {
		OK,
		LAEUFT,
		JOB_WIRD_GESTARTET,
		KEINE_NEUEN_DATEN,
		WARTE_AUF_DATEI,
		NICHT_BEREIT,
		WARNUNG,
		BENUTZER_ABBRUCH,
		KRITISCHER_FEHLER;
		
		/**
		 * Picks the icon through an equality chain; BENUTZER_ABBRUCH and KRITISCHER_FEHLER share
		 * the red attention icon, and the closing help icon is reached only by a constant without
		 * its own branch, which none has at present.
		 */
		public JxImageIcon getIcon(MeisGraphic graphic) {
			if(equals(OK)) {
				return graphic.getIconsForAnything().getStatusGreen();
			} else if (equals(WARNUNG)) {
				return graphic.getIconsForAnything().getStatusYellow();
			} else if (equals(NICHT_BEREIT)) {
				return graphic.getIconsForAnything().getStatusBlue();
			} else if (equals(BENUTZER_ABBRUCH) || equals(KRITISCHER_FEHLER)) {
				return graphic.getIconsForNavigation().getAttentionRed();
			} else if (equals(LAEUFT)) {
				return graphic.getIconsForNavigation().getAttentionGreen();
			} else if (equals(KEINE_NEUEN_DATEN)) {
				return graphic.getIconsForAnything().getStatusBraun();
			} else if(equals(WARTE_AUF_DATEI)) {
				return graphic.getIconsForAnything().getStatusGray();
			} else if(equals(JOB_WIRD_GESTARTET)) {
				return graphic.getIconsForAnything().getClock();
			}
			
			return graphic.getIconsForNavigation().getHelp();
		}
		
		/**
		 * Passes a fixed German key for each constant through the translator, so a new constant
		 * needs a key here as well or it shows the untranslated dash.
		 */
		public String getStatusText(Translator translator) {
			if(equals(OK)) {
				return translator.translate("Ok");
			} else if (equals(WARNUNG)) {
				return translator.translate("Warnung");
			} else if (equals(NICHT_BEREIT)) {
				return translator.translate("Nicht bereit");
			} else if (equals(BENUTZER_ABBRUCH)) {
				return translator.translate("Abbruch durch Benutzer");
			} else if (equals(KRITISCHER_FEHLER)) {
				return translator.translate("Kritischer Fehler");
			} else if (equals(LAEUFT)) {
				return translator.translate("l\u00e4uft");
			} else if (equals(KEINE_NEUEN_DATEN)) {
				return translator.translate("Keine neuen Daten vorhanden");
			} else if (equals(WARTE_AUF_DATEI)) {
				return translator.translate("Warte auf Dateien");
			} else if (equals(JOB_WIRD_GESTARTET)) {
				return translator.translate("Job wird gestartet");
			}
			
			return "-";
		}
	}
}
