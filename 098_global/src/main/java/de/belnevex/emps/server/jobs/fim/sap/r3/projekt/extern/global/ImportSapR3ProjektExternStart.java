/*
 * Runs a scheduled job that imports externally managed SAP project data from files named in a
 * semicolon-separated job parameter. The steps run in a fixed order: closed projects, optional
 * personnel-number conversion, project roots, structure, SD documents, plan data, archiving and
 * finally role assignment updates. The root, structure and SD importers share one
 * RollenUndRechteHelper built from Firmenrolle objects chosen by id in the parameter. Each step
 * runs only if its flag is set and the user has not cancelled the job. A step that reports failure
 * throws ImportExportFremdsystemeException, which skips all later steps and marks the job as a
 * critical error.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global;

import de.belnevex.emps.base.ImporStmJobAdapter;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.importBase.base.ImportKonfiguration;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.exec.database.Transaction;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.helper.RollenUndRechteHelper;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.helper.RollenUndRechteHelperKonfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapR3ProjektExternStart extends ImporStmJobAdapter {

	private static final Logger log = LoggerFactory.getLogger(ImportSapR3ProjektExternStart.class);

	private ImportSapR3ProjektExternProjektWurzel sapKopfdatenImport;

	private ImportSapR3ProjektExternProjektStruktur sapStrukturImportNeu;

	private ImportSapR3ProjektExternSdBeleg sapSdBelegImport;

	private ImportSapR3ProjektExternAbschliessen sapAbgeschlosseneProjekteImport;

	private ImportSapR3ProjektExternArchivierenNeu sapArchiviereProjekte;

	/**
	 * Holds the result of the last closed-project import; it is read only for the failure check
	 * right after the call.
	 */
	private boolean isAbgeschReady = false;

	private boolean isKopfReady = false;

	@SuppressWarnings("unused")
	private final boolean isStrukturReady = false;

	private boolean isSDReady = false;
	/**
	 * Set from parameter position 1 on each run; together with personNrDatei it decides whether
	 * the personnel-number converters are initialised.
	 */
	private boolean isPersonDatei = false;

	private DataServer dataServer;

	private String personNrDatei = null;

	/**
	 * Rolled back in the error handler when non-null; start itself does not assign it.
	 */
	Transaction transaction = null;
	ObjectStore os = null;

	private Firmenrolle firmenrolleTechVeranwortlicherAusPS;
	private Firmenrolle firmenrolleTechVeranwortlicherAusSD;
	private Firmenrolle firmenrolleKaufVeranwortlicherAusSD;

	private Firmenrolle firmenrolleTechVeranwortlicherAusPS2Ebene;
	private Firmenrolle firmenrolleTechVeranwortlicherAusPS3Ebene;
	private Firmenrolle firmenrolleTechVeranwortlicherAusPS4Ebene;

	/**
	 * Step switches from parameter positions 14 to 19; start resets them on every run before
	 * parsing.
	 */
	private boolean setPlandatenActive;
	private boolean setSdBelegeActive;
	private boolean setStrukturActive;
	private boolean setKopfActive;
	private boolean setAbgsActive;
	private boolean setArchiviereActive;

	@Override
	public String getDescription() {
		return "Import SAP R3 (externe Projekte)";
	}

	@Override
	public void start(DataServer server, String logPath) {
		log.info("JOB --==-- {} called", getClass().getCanonicalName());

		this.dataServer = server;
		log.info("Import Projektdaten SAP gestartet");

		String projektPfad = null;
		String abgeschlossDaten = null;
		String kopfDaten = null;
		String strukturDaten = null;
		String sdBelegeDaten = null;
		String planDaten = null;
		// Reset on every run so that roles from a previous run do not remain when a position is
		// left empty this time.
		firmenrolleTechVeranwortlicherAusPS = null;
		firmenrolleTechVeranwortlicherAusSD = null;
		firmenrolleKaufVeranwortlicherAusSD = null;
		firmenrolleTechVeranwortlicherAusPS2Ebene = null;
		firmenrolleTechVeranwortlicherAusPS3Ebene = null;
		firmenrolleTechVeranwortlicherAusPS4Ebene = null;
		setPlandatenActive = false;
		setSdBelegeActive = false;
		setStrukturActive = false;
		setKopfActive = false;
		// The closed-project step is the only one enabled when the parameter omits its flag.
		setAbgsActive = true;
		setArchiviereActive = false;
		PersistentEMPSObject theObject = null;

		StmJobInterface.StmStatus status = StmJobInterface.StmStatus.OK;
		int konfTage = 0;
		// The personnel flag is cleared on each run so that only a non-blank position 1 in this
		// run enables the conversion.
		started();

		setPersonDatei(false);

		// Layout: 0 path, 1 personnel file, 2 closed projects, 3 roots, 4 structure, 5 SD
		// documents, 6 plan, 7 archive days, 8 to 13 role ids, 14 to 19 step flags. String.split
		// drops trailing empty fields, so "dir;;abg.csv;;" has length 3 and every later position
		// counts as absent.
		if (getStmJob().getParameter() != null) {
			String[] array = getStmJob().getParameter().split(";");

			if (array.length >= 1) {
				if (array[0] != null) {
					projektPfad = array[0];
				}
			}
			if (array.length >= 2) {
				// A blank entry here leaves the personnel file unset rather than using a
				// whitespace name.
				if (array[1] != null && !array[1].trim().isEmpty()) {
					log.info("Name der PersonalDatei: {}", array[1]);
					personNrDatei = array[1];
					setPersonDatei(true);
				}
			}
			if (array.length >= 3) {
				if (array[2] != null) {
					abgeschlossDaten = array[2];
				}
			}
			if (array.length >= 4) {
				if (array[3] != null) {
					kopfDaten = array[3];
				}
			}
			if (array.length >= 5) {
				if (array[4] != null) {
					strukturDaten = array[4];
				}
			}
			if (array.length >= 6) {
				if (array[5] != null) {
					sdBelegeDaten = array[5];
				}
			}
			if (array.length >= 7) {
				if (array[6] != null) {
					planDaten = array[6];
				}
			}
			if (array.length >= 8) {
				if (array[7] != null) {
					// A non-numeric value yields 0, which disables archiving further down.
					konfTage = getKonfigTage(array[7]);
				}
			}
			// The id must parse as a long, or NumberFormatException leaves start, since the catch
			// below handles only ImportExportFremdsystemeException. An object that is not a
			// Firmenrolle leaves the role null.
			if (array.length >= 9 && array[8] != null && array[8].length() > 0) {
				theObject = server.getObject(Long.parseLong(array[8]));

				if (theObject != null && theObject instanceof Firmenrolle) {
					firmenrolleTechVeranwortlicherAusPS = (Firmenrolle) theObject;
				}
			}
			if (array.length >= 10 && array[9] != null && array[9].length() > 0) {
				theObject = server.getObject(Long.parseLong(array[9]));

				if (theObject != null && theObject instanceof Firmenrolle) {
					firmenrolleTechVeranwortlicherAusSD = (Firmenrolle) theObject;
				}
			}
			if (array.length >= 11 && array[10] != null && array[10].length() > 0) {
				theObject = server.getObject(Long.parseLong(array[10]));

				if (theObject != null && theObject instanceof Firmenrolle) {
					firmenrolleKaufVeranwortlicherAusSD = (Firmenrolle) theObject;
				}
			}

			if (array.length >= 12 && array[11] != null && array[11].length() > 0) {
				theObject = server.getObject(Long.parseLong(array[11]));

				if (theObject != null && theObject instanceof Firmenrolle) {
					firmenrolleTechVeranwortlicherAusPS2Ebene = (Firmenrolle) theObject;
				}
			}

			if (array.length >= 13 && array[12] != null && array[12].length() > 0) {
				theObject = server.getObject(Long.parseLong(array[12]));

				if (theObject != null && theObject instanceof Firmenrolle) {
					firmenrolleTechVeranwortlicherAusPS3Ebene = (Firmenrolle) theObject;
				}
			}

			if (array.length >= 14 && array[13] != null && array[13].length() > 0) {
				theObject = server.getObject(Long.parseLong(array[13]));

				if (theObject != null && theObject instanceof Firmenrolle) {
					firmenrolleTechVeranwortlicherAusPS4Ebene = (Firmenrolle) theObject;
				}
			}

			if (array.length >= 15 && array[14] != null && array[14].length() > 0) {
				// Boolean.valueOf is true only for "true" in any letter case, so "ja" or "1"
				// switches the step off.
				setAbgsActive = Boolean.valueOf(array[14]);
			}
			if (array.length >= 16 && array[15] != null && array[15].length() > 0) {
				setKopfActive = Boolean.valueOf(array[15]);
			}
			if (array.length >= 17 && array[16] != null && array[16].length() > 0) {
				setStrukturActive = Boolean.valueOf(array[16]);
			}
			if (array.length >= 18 && array[17] != null && array[17].length() > 0) {
				setSdBelegeActive = Boolean.valueOf(array[17]);
			}
			if (array.length >= 19 && array[18] != null && array[18].length() > 0) {
				setPlandatenActive = Boolean.valueOf(array[18]);
			}
			if (array.length >= 20 && array[19] != null && array[19].length() > 0) {
				setArchiviereActive = Boolean.valueOf(array[19]);
			}
		}

		try {
			// Positions 8, 12, 13 and 14 (ids at indexes 8, 11, 12, 13) become PS levels 0 to 3.
			// Roles that were not given are passed on as null.
			RollenUndRechteHelperKonfig konfig = new RollenUndRechteHelperKonfig.RollenUndRechteHelperKonfigBuilder(server)
				.stmJob(getStmJob())
				.logIntoSystemLog(false)
				.rolleTechnAnsprechpartnerAusSd(firmenrolleTechVeranwortlicherAusSD)
				.rolleKaufmAnsprechpartnerAusSd(firmenrolleKaufVeranwortlicherAusSD)
				.rolleTechnAnsprechpartnerAusPs(0, firmenrolleTechVeranwortlicherAusPS)
				.rolleTechnAnsprechpartnerAusPs(1, firmenrolleTechVeranwortlicherAusPS2Ebene)
				.rolleTechnAnsprechpartnerAusPs(2, firmenrolleTechVeranwortlicherAusPS3Ebene)
				.rolleTechnAnsprechpartnerAusPs(3, firmenrolleTechVeranwortlicherAusPS4Ebene)
				.build();
			RollenUndRechteHelper rollenUndRechteHelper = new RollenUndRechteHelper(konfig);

			// The importers are created even when their steps are disabled, because the
			// personnel-file setup below configures the root and SD importers before any step
			// runs.
			sapAbgeschlosseneProjekteImport = new ImportSapR3ProjektExternAbschliessen(dataServer);
			sapKopfdatenImport = new ImportSapR3ProjektExternProjektWurzel(dataServer, rollenUndRechteHelper);

			sapSdBelegImport = new ImportSapR3ProjektExternSdBeleg(dataServer, rollenUndRechteHelper);

			if (!jobAbgebrochen() && setAbgsActive) {
				// A missing or empty file name skips this step without an error, even when the
				// step is enabled.
				if (sapAbgeschlosseneProjekteImport != null && abgeschlossDaten != null && !abgeschlossDaten.equals("")) {
					log.info("start sapAbgeschlosseneProjekteImport");
					isAbgeschReady = sapAbgeschlosseneProjekteImport.importData(projektPfad, abgeschlossDaten, getStmJob());

					if (!isAbgeschReady) {
						throw new ImportExportFremdsystemeException("Fehler! Abbruch SapAbgeschlosseneProjekteImport");
					} else {
						dataServer.synchronize();
					}
				}

			}

			if (!jobAbgebrochen()) {
				if (getIsPersonDatei()) {
					// The check is case-sensitive, so "pers.CSV" is accepted while "pers.csv"
					// skips the converter setup.
					if (personNrDatei.contains(".CSV") && !sapKopfdatenImport.equals("")) {
						log.info("Kopf+Struktur: PersonalDatei da");

						// Both the root and SD importers receive the same file, so personnel
						// numbers are converted the same way in both steps.
						sapKopfdatenImport.setPersonaldatei(true);
						sapKopfdatenImport.initPersonalnummernKonverter(projektPfad, personNrDatei);
						sapSdBelegImport.setPersonaldatei(true);
						sapSdBelegImport.initPersonalnummernKonverter(projektPfad, personNrDatei);
						dataServer.synchronize();
					} else {
						log.info("Keine Personaldatei Initialisierung erfolgt");
					}
				} else {
					log.info("Keine Personaldatei angegeben!");
				}

			} else {
				log.info("Keine Personaldatei angegeben!");
			}

			if (!jobAbgebrochen() && setKopfActive) {
				if ((sapKopfdatenImport != null) && (kopfDaten != null) && !kopfDaten.equals("")) {

					log.info("start sapKopfdatenImport");
					isKopfReady = sapKopfdatenImport.importData(projektPfad, kopfDaten, getStmJob());

					// Unlike the closed-project step, this step synchronises before checking the
					// result, so whatever the root import wrote is synchronised even when it then
					// fails.
					dataServer.synchronize();

					if (!isKopfReady) {
						throw new ImportExportFremdsystemeException("Fehler! Abbruch SapKopfdatenImport");
					}
				}
			}

			if (!jobAbgebrochen() && setStrukturActive) {

				// An empty path or file name aborts the job, while null values are handed on to
				// the configuration builder unchanged.
				if (projektPfad != null) {
					if (projektPfad.equalsIgnoreCase("")) {
						throw new ImportExportFremdsystemeException("Fehler! Abbruch SapStrukturdatenImport");
					}

				}
				if (strukturDaten != null) {
					if (strukturDaten.equalsIgnoreCase("")) {
						throw new ImportExportFremdsystemeException("Fehler! Abbruch SapStrukturdatenImport");
					}
				}

				// The same CSV settings are used for the plan import below.
				ImportKonfiguration.ImportKonfigurationBuilder jobKonfigBuilder = new ImportKonfiguration.ImportKonfigurationBuilder(dataServer, projektPfad, strukturDaten)
						.stmJob(getStmJob())
						.csvQuoteChar('\0')
						.csvTrimFields(true)
						.verbose(false);
				// Receives personNrDatei directly rather than through the converter initialised
				// above, so it gets the file name even when the ".CSV" check failed.
				sapStrukturImportNeu = new ImportSapR3ProjektExternProjektStruktur(jobKonfigBuilder.build(), personNrDatei, rollenUndRechteHelper);

				if (!sapStrukturImportNeu.execute()) {
					throw new ImportExportFremdsystemeException("Fehler! Abbruch SapStrukturdatenImport");
				}

			}

			if (!jobAbgebrochen() && setSdBelegeActive) {
				if (sapSdBelegImport != null && (sdBelegeDaten != null) && !sdBelegeDaten.equals("")) {

					log.info("start sapSdBelegImport");
					isSDReady = sapSdBelegImport.importData(projektPfad, sdBelegeDaten, getStmJob());

					dataServer.synchronize();

					if (!isSDReady) {
						throw new ImportExportFremdsystemeException("Fehler! Abbruch Sap SDBelege");
					}
				}

			}

			if (!jobAbgebrochen() && setPlandatenActive) {

				// The configuration and importer are built even when planDaten is null or blank;
				// only execute is guarded by the check below.
				ImportKonfiguration.ImportKonfigurationBuilder jobKonfigBuilderExternPlan = new ImportKonfiguration.ImportKonfigurationBuilder(dataServer, projektPfad, planDaten)
						.stmJob(getStmJob())
						.csvQuoteChar('\0')
						.csvTrimFields(true)
						.verbose(false);
				ImportSapR3ProjektExternPlan sapPlandatenImport = new ImportSapR3ProjektExternPlan(jobKonfigBuilderExternPlan.build());

				if (planDaten != null && !planDaten.trim().equals("")) {
					log.info("start sapPlandatenImport");
					if (!sapPlandatenImport.execute()) {
						throw new ImportExportFremdsystemeException("Fehler! Abbruch Sap Plandaten");
					}
				}
			}

			if (!jobAbgebrochen() && setArchiviereActive) {
				getStmJob().setFortschrittStatus(0);
				getStmJob().setFortschrittText("Archivierung durchführen");

				// Zero covers a missing position 7, a non-numeric value and an explicit "0". The
				// result of execute is not checked, so archiving cannot abort the job.
				if (konfTage != 0) {
					sapArchiviereProjekte = new ImportSapR3ProjektExternArchivierenNeu(
						dataServer
						, getStmJob()
						, konfTage);
					sapArchiviereProjekte.execute();
				}
			}
			// Runs whenever the job is not cancelled, whichever import steps were enabled, and
			// applies the helper that the earlier steps shared.
			if (!jobAbgebrochen()) {
				getStmJob().setFortschrittStatus(0);
				getStmJob().setFortschrittText("Rollenzuordnungen anpassen");

				rollenUndRechteHelper.executeUpdate();
			}
			// Reached only on the success path; after an exception the progress text and status
			// are left as they were.
			dataServer.synchronize();
			getStmJob().setFortschrittText(null);
			setFortschrittStatus(0);
			setFortschrittText(null);
			log.info("SAP ProjektImport abgeschlossen");
		} catch (ImportExportFremdsystemeException e) {
			// Records the failure in the local status only; it is written to the job below, and
			// only if the job is still running.
			status = StmJobInterface.StmStatus.KRITISCHER_FEHLER;
			error();
			log.error("ImportExportFremdsystemeException ", e);
			try {
				if (transaction != null) {
					transaction.rollback();
				}
			} catch (Exception e1) {
				log.error("Caught Exception", e1);
			}

		}

		// The stored status string must name a StmStatus constant, because valueOf throws for any
		// other text.
		String status2 = getStmJob().getStatus();
		StmJobInterface.StmStatus aktuellerStatus = StmJobInterface.StmStatus.valueOf(status2);

		//Dont change an already completed, cancelled or in error state.
		if (aktuellerStatus == StmJobInterface.StmStatus.LAEUFT) {
			// For example, a user cancel during the run leaves BENUTZER_ABBRUCH in place instead
			// of it being overwritten with OK.
			getStmJob().setStatus(status);
		}
	}

	//Helper:
	public void setPersonDatei(boolean personDatei) {
		// Logs every change, so each run shows the reset to false and, when a personnel file is
		// given, the switch to true.
		log.info("ValidPersonDatei: {}", personDatei);
		this.isPersonDatei = personDatei;
	}

	public boolean getIsPersonDatei() {
		return this.isPersonDatei;
	}

	/**
	 * Uses Integer.parseInt without trimming: "30" gives 30, while "30 " or "abc" log an error and
	 * give 0.
	 */
	public int getKonfigTage(String tag) {
		int tage = 0;
		try {
			tage = Integer.parseInt(tag);
		} catch (NumberFormatException e) {
			log.error("Fehler: Konfigurierbare Tage sind nicht numerisch!");
		}

		return tage;
	}

	/**
	 * Liefert true, wenn der Job vom Benutzer abgebrochen wurde.
	 */
	protected boolean jobAbgebrochen() {

		// A missing job or a null status counts as not cancelled. Because the check is made only
		// between steps, a cancel takes effect once the running step has finished.
		if (getStmJob() != null) {
			String status = getStmJob().getStatus();

			if (status != null) {
				StmJobInterface.StmStatus stmStatus = StmJobInterface.StmStatus.valueOf(status);

				if (stmStatus == StmJobInterface.StmStatus.BENUTZER_ABBRUCH) {

					return true;
				}
			}
		}

		return false;
	}

}
