/*
 * Runs a scheduled export of hour bookings into SAP R3 files, configured by a semicolon-separated
 * job parameter string. start first calls parse to fill the settings fields. When the job is
 * cyclic, it then replaces both end dates with now minus one day. Next it runs an optional test
 * export (CSV and/or DAT) and an optional productive export (CSV or DAT). Each export is an
 * ExportSapR3Stundenbuchungen that gets its settings through setters before exportData, and the
 * warning flag that exportData returns becomes the job status. The productive run holds the
 * configuration "azv.gesperrt" at true while it writes.
 */
package de.belnevex.emps.server.jobs.fem.sap.r3.stundenbuchungen;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Job adapter whose fields hold the settings that parse reads from the parameter string, plus the
 * exporter instances that start creates from them.
 */
public class ExportSapR3StundenbuchungenStart extends StmJobAdapter {
	private static final Logger log = LoggerFactory.getLogger(ExportSapR3StundenbuchungenStart.class);

	// Einstellungen aus den Job-Parametern
	private final Set<Company> firmen = new HashSet<Company>();
	/**
	 * Company-to-personnel-number pairs from parameter field 23, handed to every exporter together
	 * with the company set.
	 */
	private final Map<Company, String> firmaPersonalnummer = new HashMap<Company, String>();
	private boolean isTest;
	/**
	 * Reset to false at the start of each run and set to true when either the test or the
	 * productive export throws.
	 */
	private boolean isFehler;
	private String verzeichnisTest = null;
	private String buchungsKTest = null;
	private boolean isNurKompletteTageTest;
	private boolean isAuchVAPTest;
	private boolean isCsvFormatTest;
	private boolean isDatFormatTest;
	private boolean isProduktiv;
	private boolean isFirmenkuerzelStattBuchugskreisTest;
	private boolean isFirmenkuerzelStattBuchugskreisProduktiv;

	private String verzeichnisProduktiv = null;
	private String buchungsKProduktiv = null;

	private boolean isNurKompletteTageProduktiv = false;
	private boolean isAuchVAPProduktiv;
	private boolean isCsvProduktiv;
	/**
	 * Field 18. When true, start overrides both end dates after parse, so it wins over fields 15,
	 * 17 and 24.
	 */
	private boolean isZyklisch;
	private boolean isEineWeitereBedingung;
	/**
	 * The four period dates come from fields 14 to 17 in yyyyMMdd form and stay null when the text
	 * does not parse.
	 */
	private Date zeitTestStrat;
	private Date zeitTestEnd;
	private Date zeitProduktivStart;
	private Date zeitProduktivEnd;
	private ExportSapR3Stundenbuchungen testLeistungsverbuchungCsv;
	private ExportSapR3Stundenbuchungen testLeistungsverbuchungDat;
	private ExportSapR3Stundenbuchungen produktivLeistungsverbuchung;
	/**
	 * File name prefixes. The written name is prefix + end date as yyyyMMdd + ".csv" or ".dat",
	 * e.g. "stunden" and 2024-03-05 give "stunden20240305.csv".
	 */
	private String dateinameProduktiv;
	private String dateinameTest;

	@Override
	public String getDescription() {
		return "Export Sap R3 (Stundenbuchungen)";
	}

	@Override
	public void start(DataServer dataServer, String logPath) {
		this.started();

		// Cleared so that a format not selected in this run stays null and its export block is
		// skipped.
		this.testLeistungsverbuchungCsv = null;
		this.testLeistungsverbuchungDat = null;
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		this.isFehler = false;

		// Starts as critical error. If the parameter is null, no export runs and only the progress
		// fields at the end are reset.
		de.belnevex.emps.server.dataModel.stm.StmJobInterface.StmStatus status = StmJobInterface.StmStatus.KRITISCHER_FEHLER;
		if (this.getStmJob().getParameter() != null) {
			parse(this.getStmJob().getParameter(), dataServer);

			if (isZyklisch) {
				long timeNow = new Date().getTime();
				// 1000 * 3600 * 24 is 86,400,000 ms, which still fits in an int, so both end dates
				// become exactly 24 hours before now.
				this.zeitTestEnd = new Date(timeNow - 1000 * 3600 * 24);
				this.zeitProduktivEnd = new Date(timeNow - 1000 * 3600 * 24);
			}

			try {
				if (isTest) {
					String zeit = simpleDateFormat.format(this.zeitTestEnd);
					if (this.isCsvFormatTest) {
						this.testLeistungsverbuchungCsv = new ExportSapR3Stundenbuchungen(dataServer,
								ExportSapR3Stundenbuchungen.CSV, this.firmen, this.firmaPersonalnummer);
						this.testLeistungsverbuchungCsv.setAnzLoggs(0L);
					}

					if (this.isDatFormatTest) {
						this.testLeistungsverbuchungDat = new ExportSapR3Stundenbuchungen(dataServer,
								ExportSapR3Stundenbuchungen.DAT, this.firmen, this.firmaPersonalnummer);
						this.testLeistungsverbuchungDat.setAnzLoggs(0L);
					}

					// Checked after the exporters are built; the exception skips both test exports
					// and is handled by the catch below.
					if (this.dateinameTest == null || this.dateinameTest.length() == 0) {
						throw new ImportExportFremdsystemeException("kein gültiger Dateiname");
					}

					// If both formats run, the DAT result overwrites the status set by the CSV
					// export.
					boolean warnung;
					if (this.testLeistungsverbuchungCsv != null) {
						this.testLeistungsverbuchungCsv.setBuchungskreis(this.buchungsKTest);
						this.testLeistungsverbuchungCsv.setNurKomplTage(this.isNurKompletteTageTest);
						this.testLeistungsverbuchungCsv.setAuchVAP(this.isAuchVAPTest);
						this.testLeistungsverbuchungCsv.setStartDate(new DateUtil(this.zeitTestStrat));
						this.testLeistungsverbuchungCsv.setEndDate(new DateUtil(this.zeitTestEnd));
						this.testLeistungsverbuchungCsv.setEineWeitereBedingnung(isEineWeitereBedingung);
						warnung = this.testLeistungsverbuchungCsv.exportData(logPath,
								this.verzeichnisTest, this.dateinameTest + zeit + ".csv", this.getStmJob());
						if( warnung ) {
							status = StmStatus.WARNUNG;
						} else {
							status = StmStatus.OK;
						}
					}
					if (this.testLeistungsverbuchungDat != null) {
						this.testLeistungsverbuchungDat.setBuchungskreis(this.buchungsKTest);
						this.testLeistungsverbuchungDat.setNurKomplTage(this.isNurKompletteTageTest);
						this.testLeistungsverbuchungDat.setAuchVAP(this.isAuchVAPTest);
						this.testLeistungsverbuchungDat.setStartDate(new DateUtil(this.zeitTestStrat));
						this.testLeistungsverbuchungDat.setEndDate(new DateUtil(this.zeitTestEnd));
						this.testLeistungsverbuchungDat.setEineWeitereBedingnung(isEineWeitereBedingung);
						warnung = this.testLeistungsverbuchungDat.exportData(logPath,
												this.verzeichnisTest,
												this.dateinameTest + zeit + ".dat", this.getStmJob());
						if( warnung ) {
							status = StmStatus.WARNUNG;
						} else {
							status = StmStatus.OK;
						}
					}

					// A job the user has aborted keeps its abort status instead of being
					// overwritten with the export result.
					if (this.getStmJob().getStmStatus() != StmStatus.BENUTZER_ABBRUCH) {
						this.getStmJob().setStatus(status);
					}
				}
			} catch (final ImportExportFremdsystemeException e) {
				this.isFehler = true;
				log.error("========================\n", e);
				status = StmStatus.KRITISCHER_FEHLER;
				this.getStmJob().setStatus(status);
			}

			// The productive export runs independently, even after the test export has failed.
			try {
				if (isProduktiv) {
					Konfiguration konfig = dataServer.getKonfig(
							"azv.gesperrt",
							new Object[] { false });
					// The configuration "azv.gesperrt" is set to true for the duration of the
					// productive export. It is reset in the finally block below, also when an
					// exception is thrown.
					konfig.setBool(true);
					try {
						String dateiName = null;
						if (this.dateinameProduktiv == null
								|| this.dateinameProduktiv.length() == 0) {
							throw new ImportExportFremdsystemeException(
									"kein gültiger Dateiname");
						}

						if (this.isCsvProduktiv) {
							this.produktivLeistungsverbuchung = new ExportSapR3Stundenbuchungen(
									dataServer, ExportSapR3Stundenbuchungen.CSV,
									this.firmen, this.firmaPersonalnummer);
							dateiName = this.dateinameProduktiv
									+ simpleDateFormat
											.format(this.zeitProduktivEnd) + ".csv";
						} else {
							this.produktivLeistungsverbuchung = new ExportSapR3Stundenbuchungen(
									dataServer, ExportSapR3Stundenbuchungen.DAT,
									this.firmen, this.firmaPersonalnummer);
							dateiName = this.dateinameProduktiv
									+ simpleDateFormat
											.format(this.zeitProduktivEnd) + ".dat";
						}
						this.produktivLeistungsverbuchung.setAnzLoggs(0L);
						final File file = new File(this.verzeichnisProduktiv
								+ dateiName);
						// Refuses to write when a file of the same name exists whose modification
						// time DateUtil.equals matches to now. The exception passes through the
						// finally below, which releases the flag, and reaches the outer catch.
						if (file.exists()
								&& DateUtil.equals(new Date(file.lastModified()),
										new Date())) {
							log.warn("Datei exisitiert bereits und ist von Heute");
							throw new ImportExportFremdsystemeException(
									"Datei exisitiert bereits und ist von Heute");
						}

						this.produktivLeistungsverbuchung.setProduktiv(this.isProduktiv);
						this.produktivLeistungsverbuchung.setBuchungskreis(this.buchungsKProduktiv);
						this.produktivLeistungsverbuchung.setNurKomplTage(this.isNurKompletteTageProduktiv);
						this.produktivLeistungsverbuchung.setAuchVAP(this.isAuchVAPProduktiv);
						this.produktivLeistungsverbuchung.setStartDate(new DateUtil(
								this.zeitProduktivStart));
						this.produktivLeistungsverbuchung.setEndDate(new DateUtil(
								this.zeitProduktivEnd));
						produktivLeistungsverbuchung.setEineWeitereBedingnung(this.isEineWeitereBedingung);
						final boolean warnung = produktivLeistungsverbuchung.exportData(logPath,
								this.verzeichnisProduktiv, dateiName,
								this.getStmJob());
						// The status is only stored after the finally block, and only if the job
						// was not aborted by the user.
						status = warnung ? StmStatus.WARNUNG : StmStatus.OK;
					} finally {
						konfig.setBool(false);
					}
					if (this.getStmJob().getStmStatus() != StmStatus.BENUTZER_ABBRUCH) {
						this.getStmJob().setStatus(status);
					}
				}
			} catch (final ImportExportFremdsystemeException e) {
				this.isFehler = true;
				log.error("Caught Exception", e);
				status = StmStatus.KRITISCHER_FEHLER;
				this.getStmJob().setStatus(status);
			}
		}

		// Progress text and value are reset on every normal return, whether exports ran, warned or
		// failed.
		this.getStmJob().setFortschrittText(null);
		this.getStmJob().setFortschrittStatus(0);
	}

	/**
	 * Only the exact, case-sensitive text "true" counts as true. A missing index or a null entry
	 * gives false, so "TRUE" or an array too short for pos both yield false.
	 */
	private boolean getBool(String[] array, int pos) {
		boolean ret = false;
		if (array.length >= pos + 1 && array[pos] != null) {
			if (array[pos].equals("true")) {
				ret = true;
			} else {
				ret = false;
			}
		}

		return ret;
	}

	/**
	 * Parses yyyyMMdd and returns null on any failure, including null or malformed input, so
	 * callers must expect null dates.
	 */
	private Date formateString2Date(String datum) {
		Date ret = null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		try {
			ret = simpleDateFormat.parse(datum);
		} catch (Exception ex) {
		}

		return ret;
	}

	/**
	 * Field layout by index: 1-8 test settings and production flag, 9-13 production settings,
	 * 14-17 dates, 18 cyclic, 19-20 file prefixes, 21 extra condition, 22 company ids, 23
	 * personnel numbers, 24 end date yesterday. Field 0 is not read here.
	 */
	private void parse(String einstellungen, DataServer dataServer) {
		// Yesterday is derived from the data server's date, not the local clock.
		DateUtil gestern = dataServer.getServerDate().addDay(-1);

		// String.split drops trailing empty strings, so omitted trailing fields produce a shorter
		// array; the length checks below turn them into defaults.
		String[] array = einstellungen.split(";");
		this.isTest = getBool(array, 1);
		if (array.length >= 3 && array[2] != null) {
			this.verzeichnisTest = array[2];
		}
		if (array.length >= 4 && array[3] != null) {
			this.buchungsKTest = array[3];
		}
		// An empty field 3 selects the company-abbreviation variant for the test run; field 10
		// does the same for production.
		if (array[3] == null || array[3].length() == 0) {
			this.isFirmenkuerzelStattBuchugskreisTest = true;
		} else {
			this.isFirmenkuerzelStattBuchugskreisTest = false;
		}

		this.isNurKompletteTageTest = getBool(array, 4);

		this.isAuchVAPTest = getBool(array, 5);

		this.isCsvFormatTest = getBool(array, 6);
		this.isDatFormatTest = getBool(array, 7);

		this.isProduktiv = getBool(array, 8);

		if (array.length >= 10 && array[9] != null) {
			this.verzeichnisProduktiv = array[9];
		}
		if (array.length >= 11 && array[10] != null) {
			this.buchungsKProduktiv = array[10];
		}
		if (array[10] == null || array[10].length() == 0) {
			this.isFirmenkuerzelStattBuchugskreisProduktiv = true;
		} else {
			this.isFirmenkuerzelStattBuchugskreisProduktiv = false;
		}

		this.isNurKompletteTageProduktiv = getBool(array, 11);

		this.isAuchVAPProduktiv = getBool(array, 12);

		this.isCsvProduktiv = getBool(array, 13);

		if (array.length >= 15 && array[14] != null)
			this.zeitTestStrat = formateString2Date(array[14]);

		boolean endDatumGestern = false;
		// Field 24 uses Boolean.parseBoolean, which, unlike getBool, accepts "TRUE"
		// case-insensitively. When it is set, both end dates become yesterday and fields 15 and 17
		// are ignored.
		if( array.length >= 25) {
			endDatumGestern = Boolean.parseBoolean(array[24]);
		}
		if (endDatumGestern){
			this.zeitTestEnd = gestern;
		} else if (array.length >= 16 && array[15] != null) {
			this.zeitTestEnd = formateString2Date(array[15]);
		}

		if (array.length >= 17 && array[16] != null)
			this.zeitProduktivStart = formateString2Date(array[16]);

		if (endDatumGestern) {
			this.zeitProduktivEnd = gestern;
		} else if (array.length >= 18 && array[17] != null) {
			this.zeitProduktivEnd = formateString2Date(array[17]);
		}
		this.isZyklisch = getBool(array, 18);

		if (array.length >= 20 && array[19] != null) {
			this.dateinameProduktiv = array[19];
		}
		if (array.length >= 21 && array[20] != null) {
			this.dateinameTest = array[20];
		}
		this.isEineWeitereBedingung = getBool(array, 21);

		// Company ids in field 22 are matched only against the companies returned by the own
		// company's getAllCompanies.
		Company companyEigene = dataServer.getObjectsByJavaConstant(Company.class, Company.EIGENE);
		List<Company> allFirmen = companyEigene.getAllCompanies();
		// A missing field 22 counts as empty. Ids are colon-separated; ids that match no
		// company of the own company's list are ignored, and duplicates collapse in the set.
		String stringFirmen = array.length >= 23 ? array[22] : "";
		String[] splitFirmen = stringFirmen.split(":");
		// Each id is compared as decimal text against every company, e.g. "12:15:12" adds
		// companies 12 and 15 once each.
		for (int i = 0; i < splitFirmen.length; i++) {
			for (Company company : allFirmen) {
				if ((company.getId() + "").equals(splitFirmen[i])) {
					this.firmen.add(company);
					break;
				}
			}
		}

		// Format: firmenId!personalnummer:firmenId!personalnummer...
		if (array.length >= 24 && !array[23].isEmpty()) {
			String stringFirmaPersonalnummer = array[23];
			String[] splitFirmaPersonalnummer = stringFirmaPersonalnummer.split(":");
			for (String currentStringFirmaPersonalnummer : splitFirmaPersonalnummer) {
				String[] currentSplitFirmaPersonalnummer = currentStringFirmaPersonalnummer.split("!");
				Long idFirma = Long.parseLong(currentSplitFirmaPersonalnummer[0]);
				PersistentEMPSObject object = dataServer.getObject(idFirma);
				if(object instanceof Company) {
					Company company = (Company) object;
					String personalnummer = currentSplitFirmaPersonalnummer[1];
					this.firmaPersonalnummer.put(company, personalnummer);
				}
			}
		}
	}

	/**
	 * Runs the job once as a standalone program: it opens a client connection, loads a fixed job
	 * object, calls the inherited three-argument start, then finished, and exits the VM.
	 */
	public static void main(String[] args) throws Exception {

		DataServer dataServer = DataServer.getClientInstance("server.example", 1659,
				"sa", "PASSWORD");

		StmJob stmJob = (StmJob) dataServer.getObject(8823029192L);

		ExportSapR3StundenbuchungenStart startJob = new ExportSapR3StundenbuchungenStart();
		startJob.start(dataServer, stmJob, null);
		startJob.finished();
		System.out.println("beendet");
		System.exit(0);

	}

}
