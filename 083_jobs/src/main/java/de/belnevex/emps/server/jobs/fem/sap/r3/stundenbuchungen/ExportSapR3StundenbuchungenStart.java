/*
 * Runs a scheduled export of hour bookings as an optional test run and an optional productive run.
 * start passes the job's semicolon-separated parameter string to parse, which fills the settings
 * of both runs, the company set and the company-to-personnel-number map. Each run configures
 * ExportSapR3Stundenbuchungen instances with these values and a date window, then calls
 * exportData. The warning flag it returns becomes the job status, and an
 * ImportExportFremdsystemeException sets it to critical. The runs sit in separate try blocks, so a
 * failed test run does not stop the productive one.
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

public class ExportSapR3StundenbuchungenStart extends StmJobAdapter
{
	private final static Logger log = LoggerFactory.getLogger(ExportSapR3StundenbuchungenStart.class);

	/**
	 * Filled from parameter positions 22 and 23 and passed to every exporter. This class only adds
	 * to them, so a second start on the same instance keeps earlier entries.
	 */
	private final Set<Company> firmen = new HashSet<Company>();
    private final Map<Company, String> firmaPersonalnummer = new HashMap<Company, String>();

	private boolean isTest;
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
	private boolean isZyklisch;
	private boolean isEineWeitereBedingung;

	/**
	 * Date windows of the two runs. The end dates can be replaced by yesterday in parse or by now
	 * minus one day in start.
	 */
	private Date zeitTestStrat;
	private Date zeitTestEnd;
	private Date zeitProduktivStart;
	private Date zeitProduktivEnd;
	private ExportSapR3Stundenbuchungen testLeistungsverbuchungCsv;

	private ExportSapR3Stundenbuchungen testLeistungsverbuchungDat;

	private ExportSapR3Stundenbuchungen produktivLeistungsverbuchung;

	private String dateinameProduktiv;
	private String dateinameTest;

	@Override
	public String getDescription()
	{
		return "Export Sap R3 (Stundenbuchungen)";
	}

	@Override
	public void start(DataServer dataServer, final String logPath)
	{
		this.started();
        testLeistungsverbuchungCsv = null;
        testLeistungsverbuchungDat = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        isFehler = false;
        // The status starts as critical. A test run with neither CSV nor DAT chosen therefore
        // still ends as KRITISCHER_FEHLER, because no exporter replaces it.
        StmJobInterface.StmStatus status = StmJobInterface.StmStatus.KRITISCHER_FEHLER;

		// Without a parameter string neither run happens; only the progress fields are reset.
		if (getStmJob().getParameter() != null)
		{
			// Parameter auslesen
			parse(getStmJob().getParameter(), dataServer);

            if (isZyklisch) {
                // Cyclic runs end 86400000 ms, one day, before the local clock time. This
                // overrides the end dates set by parse, including the yesterday option.
                long timeNow = new Date().getTime();
                zeitTestEnd = new Date(timeNow - 86400000L);
                zeitProduktivEnd = new Date(timeNow - 86400000L);
            }

			// Testlauf (CSV und/oder DAT)
			try
			{
                if (isTest)
                {
                    final String zeit = simpleDateFormat.format(zeitTestEnd);
                    if (isCsvFormatTest) {
                        testLeistungsverbuchungCsv = new ExportSapR3Stundenbuchungen(dataServer, ExportSapR3Stundenbuchungen.CSV, firmen,
                                firmaPersonalnummer);
                        testLeistungsverbuchungCsv.setAnzLoggs(0L);
                    }
                    if (isDatFormatTest) {
                        testLeistungsverbuchungDat = new ExportSapR3Stundenbuchungen(dataServer, ExportSapR3Stundenbuchungen.DAT, firmen,
                                firmaPersonalnummer);
                        testLeistungsverbuchungDat.setAnzLoggs(0L);
                    }

                    // The name check comes after the exporters are built, but it still throws
                    // before any export, and the catch sets the status to critical.
                    if (dateinameTest == null || dateinameTest.length() == 0)
                    {
                        throw new ImportExportFremdsystemeException("kein g\u00FCltiger Dateiname");
                    }

                    if (testLeistungsverbuchungCsv != null) {
                        testLeistungsverbuchungCsv.setBuchungskreis(buchungsKTest);
                        testLeistungsverbuchungCsv.setNurKomplTage(isNurKompletteTageTest);
                        testLeistungsverbuchungCsv.setAuchVAP(isAuchVAPTest);
                        testLeistungsverbuchungCsv.setStartDate(new DateUtil(zeitTestStrat));
                        testLeistungsverbuchungCsv.setEndDate(new DateUtil(zeitTestEnd));
                        testLeistungsverbuchungCsv.setEineWeitereBedingnung(isEineWeitereBedingung);

                        // exportData returns true on a warning. When both formats run, the DAT
                        // result overwrites the status from the CSV run.
                        boolean warnung = testLeistungsverbuchungCsv.exportData(logPath, verzeichnisTest, dateinameTest + zeit + ".csv", getStmJob());
                        if (warnung) {
                            status = StmJobInterface.StmStatus.WARNUNG;
                        } else {
                            status = StmJobInterface.StmStatus.OK;
                        }
                    }
                    if (testLeistungsverbuchungDat != null) {
                        testLeistungsverbuchungDat.setBuchungskreis(buchungsKTest);
                        testLeistungsverbuchungDat.setNurKomplTage(isNurKompletteTageTest);
                        testLeistungsverbuchungDat.setAuchVAP(isAuchVAPTest);
                        testLeistungsverbuchungDat.setStartDate(new DateUtil(zeitTestStrat));
                        testLeistungsverbuchungDat.setEndDate(new DateUtil(zeitTestEnd));
                        testLeistungsverbuchungDat.setEineWeitereBedingnung(isEineWeitereBedingung);

                        boolean warnung = testLeistungsverbuchungDat.exportData(logPath, verzeichnisTest, dateinameTest + zeit + ".dat", getStmJob());
                        if (warnung) {
                            status = StmJobInterface.StmStatus.WARNUNG;
                        } else {
                            status = StmJobInterface.StmStatus.OK;
                        }
                    }

                    // A user abort set on the job during the export is kept rather than
                    // overwritten.
                    if (getStmJob().getStmStatus() != StmJobInterface.StmStatus.BENUTZER_ABBRUCH) {
                        getStmJob().setStatus(status);
                    }
                }
			}
			catch (ImportExportFremdsystemeException e)
			{

				// isFehler marks that a run failed. It is reset at the start of each run.
				isFehler = true;
				log.error("========================\n", e);
                status = StmJobInterface.StmStatus.KRITISCHER_FEHLER;
                getStmJob().setStatus(status);
			}

			// Produktivlauf
			try
			{
				if (isProduktiv)
				{
					// The "azv.gesperrt" flag stays set for the whole productive export. It is
					// reset when the export ends, whether it succeeds or throws.
					Konfiguration konfig = dataServer.getKonfig("azv.gesperrt", false);
					konfig.setBool(true);
					try
					{
						String dateiName = null;
						if (dateinameProduktiv == null || dateinameProduktiv.length() == 0)
						{
							throw new ImportExportFremdsystemeException("kein g\u00FCltiger Dateiname");
						}

						// Position 13 picks one format: "true" means CSV, anything else DAT. The
						// test run, by contrast, may write both.
						if (isCsvProduktiv)
						{
							produktivLeistungsverbuchung = new ExportSapR3Stundenbuchungen(dataServer, ExportSapR3Stundenbuchungen.CSV,
									firmen, firmaPersonalnummer);
							dateiName = dateinameProduktiv + simpleDateFormat.format(zeitProduktivEnd) + ".csv";
						}
						else
						{
							produktivLeistungsverbuchung = new ExportSapR3Stundenbuchungen(dataServer, ExportSapR3Stundenbuchungen.DAT, firmen,
									firmaPersonalnummer);
							dateiName = dateinameProduktiv + simpleDateFormat.format(zeitProduktivEnd) + ".dat";
						}
						produktivLeistungsverbuchung.setAnzLoggs(0L);

						// The directory and file name are joined without a separator. An existing
						// file whose modification time DateUtil.equals matches with the current
						// time stops the run.
						File file = new File(verzeichnisProduktiv + dateiName);
						if (file.exists())
						{
							Date date = new Date(file.lastModified());
							if (DateUtil.equals(date, new Date()))
							{
								log.warn("Datei exisitiert bereits und ist von Heute");
								throw new ImportExportFremdsystemeException("Datei exisitiert bereits und ist von Heute");
							}
						}

						produktivLeistungsverbuchung.setProduktiv(isProduktiv);
						produktivLeistungsverbuchung.setBuchungskreis(buchungsKProduktiv);
						produktivLeistungsverbuchung.setNurKomplTage(isNurKompletteTageProduktiv);
						produktivLeistungsverbuchung.setAuchVAP(isAuchVAPProduktiv);
						produktivLeistungsverbuchung.setStartDate(new DateUtil(zeitProduktivStart));
						produktivLeistungsverbuchung.setEndDate(new DateUtil(zeitProduktivEnd));
						produktivLeistungsverbuchung.setEineWeitereBedingnung(isEineWeitereBedingung);
						boolean warnung = produktivLeistungsverbuchung.exportData(logPath, verzeichnisProduktiv, dateiName, getStmJob());
						status = warnung ? StmJobInterface.StmStatus.WARNUNG : StmJobInterface.StmStatus.OK;
                        if (getStmJob().getStmStatus() != StmJobInterface.StmStatus.BENUTZER_ABBRUCH) {
                            getStmJob().setStatus(status);
                        }
					}
					finally
					{
						konfig.setBool(false);
					}
				}
			}
			catch (ImportExportFremdsystemeException e)
			{
				isFehler = true;
				log.error("Caught Exception", e);
                status = StmJobInterface.StmStatus.KRITISCHER_FEHLER;
                getStmJob().setStatus(status);
			}
		}

		// Progress text and value are cleared whether or not a run took place.
		getStmJob().setFortschrittText(null);
		getStmJob().setFortschrittStatus(0);

	}

	/**
	 * Only the exact, case-sensitive text "true" gives true. "TRUE", other text or a position past
	 * the end of the array give false.
	 */
	private boolean getBool(String[] array, int pos)
	{
		boolean ret = false;
		if (array.length >= (pos + 1) && array[pos] != null)
		{
			if (array[pos].equals("true"))
			{
				ret = true;
			}
			else
			{
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Parses yyyyMMdd. Any failure is swallowed and returns null, which leaves the matching date
	 * field null.
	 */
	private Date formateString2Date(String datum)
	{
		Date ret = null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		try
		{
			ret = simpleDateFormat.parse(datum);
		}
		catch (Exception e)
		{
		}
		return ret;
	}

	/**
	 * Reads fixed positions of the ';'-split string, and position 0 is not read. The test settings
	 * are 1-7 and the productive ones 8-13. The dates are 14-17: test start and end, then
	 * productive start and end. Then come the cyclic flag 18, the productive and test base names
	 * 19 and 20, the extra condition 21, company ids 22, id-to-number pairs 23 and the yesterday
	 * flag 24.
	 */
	private void parse(String einstellungen, DataServer dataServer)
	{
		DateUtil gestern = dataServer.getServerDate().addDay(-1);

		// TRUE/FALSE Testlauf durchfuehren

		// TRUE/FALSE Nur Komplette Tage
		// TRUE/FALSE Auch V.A.P.
		// TRUE/FALSE Schreibe CSV-Dateien
		// TRUE/FALSE Schreibe DAT-Dateien
		// TRUE/FALSE Produktiv Lauf durchfuehren

		// TRUE/FALSE Nur Komplette Tage
		// TRUE/FALSE Auch V.A.P.
		// TRUE/FALSE CSV (=true), DAT

		// Datum
		String[] array = einstellungen.split(";");
		// String.split drops trailing empty fields, so the array ends at the last non-empty
		// position and the length checks decide which settings are present.
		isTest = getBool(array, 1);
		if (array.length >= 3 && array[2] != null)
		{
			verzeichnisTest = array[2];
		}
		if (array.length >= 4 && array[3] != null)
		{
			buchungsKTest = array[3];
		}
		
		// An empty Buchungskreis at position 3 sets the test flag, and position 10 sets the
		// productive flag the same way.
		if(array[3] == null || array[3].length() == 0)
		{
			isFirmenkuerzelStattBuchugskreisTest = true;
		}
		else
		{
			isFirmenkuerzelStattBuchugskreisTest = false;
		}
		
		isNurKompletteTageTest = getBool(array, 4);
		isAuchVAPTest = getBool(array, 5);
		isCsvFormatTest = getBool(array, 6);
		isDatFormatTest = getBool(array, 7);
		isProduktiv = getBool(array, 8);
		if (array.length >= 10 && array[9] != null)
		{
			verzeichnisProduktiv = array[9];
		}
		if (array.length >= 11 && array[10] != null)
		{
			buchungsKProduktiv = array[10];
		}
		
		if(array[10] == null || array[10].length() == 0)
		{
			isFirmenkuerzelStattBuchugskreisProduktiv = true;
		}
		else
		{
			isFirmenkuerzelStattBuchugskreisProduktiv = false;
		}
		
		isNurKompletteTageProduktiv = getBool(array, 11);
		isAuchVAPProduktiv = getBool(array, 12);
		isCsvProduktiv = getBool(array, 13);

		// Datum
		if (array.length >= 15 && array[14] != null)
		{
			zeitTestStrat = formateString2Date(array[14]);
		}

        // Position 24 uses Boolean.parseBoolean, which, unlike getBool, also accepts "TRUE". When
        // it is set, both end dates become yesterday and positions 15 and 17 are ignored.
        boolean endDatumGestern = false;
        if (array.length >= 25)
            endDatumGestern = Boolean.parseBoolean(array[24]);

        if (endDatumGestern)
            zeitTestEnd = gestern;
        else if (array.length >= 16 && array[15] != null)
        {
            zeitTestEnd = formateString2Date(array[15]);
        }
		if (array.length >= 17 && array[16] != null)
		{
			zeitProduktivStart = formateString2Date(array[16]);
		}

        if (endDatumGestern)
            zeitProduktivEnd = gestern;
		else if (array.length >= 18 && array[17] != null)
		{
			zeitProduktivEnd = formateString2Date(array[17]);
		}
		// The cyclic flag takes effect only in start, after parse has already set the end dates.
		isZyklisch = getBool(array, 18);
		if (array.length >= 20 && array[19] != null)
		{
			dateinameProduktiv = array[19];
		}
		if (array.length >= 21 && array[20] != null)
		{
			dateinameTest = array[20];
		}
		isEineWeitereBedingung = getBool(array, 21);

		// Company ids in position 22 are ':'-separated and matched against all known companies.
		// Unknown ids are skipped silently, and duplicate ids are collapsed by the set. A missing
		// position 22 counts as empty.
		Company companyEigene = dataServer.getObjectsByJavaConstant(Company.class, Company.EIGENE);
        final List<Company> allFirmen = companyEigene.getAllCompanies();
		
		{
			final String stringFirmen = array.length >= 23 ? array[22] : "";
			final String[] splitFirmen = stringFirmen.split(":");
			for (int i=0; i < splitFirmen.length; ++i)
			{
				for (Company company : allFirmen)
				{
					// Ids are compared as decimal text, so "007" does not match id 7. An empty
					// position 22 gives one empty entry, which matches no company.
					if (("" + company.getId()).equals(splitFirmen[i]))
					{
						firmen.add(company);
						break;
					}
				}
			}
		}
		
		// Entries are ':'-separated as company id, '!', personnel number. An id is kept only when
		// dataServer.getObject returns a Company. A non-numeric id makes Long.parseLong throw out
		// of parse, and an entry without '!' has no element at index 1.
		if (array.length >= 24 && !array[23].isEmpty())
		{            
            final String stringFirmaPersonalnummer = array[23];
            final String[] splitFirmaPersonalnummer = stringFirmaPersonalnummer.split(":");
            for (String currentStringFirmaPersonalnummer : splitFirmaPersonalnummer)
            {
                String[] currentSplitFirmaPersonalnummer = currentStringFirmaPersonalnummer.split("!");
                Long idFirma = Long.parseLong(currentSplitFirmaPersonalnummer[0]);
                PersistentEMPSObject object = dataServer.getObject(idFirma);
                if (object instanceof Company) {
                    Company company = (Company) object;
                    String personalnummer = currentSplitFirmaPersonalnummer[1];
                    // A later entry for the same company replaces the earlier personnel number.
                    firmaPersonalnummer.put(company, personalnummer);
                }
            }                        
		}

	}

	/**
	 * Runs the job once outside the scheduler. It connects a client DataServer, loads the StmJob
	 * by id, calls the inherited three-argument start with null as the third argument, marks the
	 * job finished and exits the JVM.
	 */
	public static void main(String[] args) throws Exception {
        DataServer dataServer = DataServer.getClientInstance("db-host.example", 1659, "sa", "PASSWORD");
        StmJob stmJob = (StmJob) dataServer.getObject(8823029192L);
        ExportSapR3StundenbuchungenStart startJob = new ExportSapR3StundenbuchungenStart();
        startJob.start(dataServer, stmJob, null);
        startJob.finished();
        System.out.println("beendet");
        System.exit(0);
    }
}
