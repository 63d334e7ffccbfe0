/*
 * Imports absence rows from a semicolon-separated .DAT file and reconciles them with each person's
 * existing absences in the data model. importData starts a transaction when the store is a
 * JDBCObjectStore and reads rows grouped by personnel number. It updates leave balances from the
 * 0RUS, 0RUG and 0RUF rows, and creates or confirms Urlaub records for keys found in the
 * FremdSystemMapping table. When the person changes, and after the last row unless the user
 * aborted, stornoDatumSetzen confirms cancellations or deletes absences the file did not match.
 * The key pairs it collects are then written into the parameter of a linked export job.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.abwesenheiten;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.base.ImportFremdsysteme;
import de.belnevex.emps.base.UrlaubGleitzeit;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FremdSystemMapping;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.ManuelleBuchungTyp;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import de.belnevex.emps.server.jobs.fem.sap.hr.abwesenheiten.ExportSapHrAbwesenheiten;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapHrAbwesenheiten extends ImportFremdsysteme {
	private static final Logger log = LoggerFactory.getLogger(ImportSapHrAbwesenheiten.class);

	/**
	 * Key codes compared against column 5 of a row; they only feed mapUrlaubGleitzeit for the
	 * export job and are not used for creating absences.
	 */
	private static final String URLAUB_5004 = "5004";
	private static final String URLAUB_5003 = "5003";
	private static final String URLAUB_5002 = "5002";
	private static final String URLAUB_5001 = "5001";
	private static final String URLAUB_5000 = "5000";

	/**
	 * Also compared against column 5. When a person has only one kind of key, the other slot of
	 * the UrlaubGleitzeit pair defaults to GLEITZEIT_4929 or URLAUB_5000.
	 */
	private static final String GLEITZEIT_4929 = "4929";
	private static final String FREIZEITNAHME_4927 = "4927";

	/**
	 * Found or created once in init. Whenever an absence is created, manual bookings of this type
	 * that fall in the absence's date range are deleted.
	 */
	private ManuelleBuchungTyp buchungstypErsatzzeitWegenSapFehler;

	/**
	 * Standalone entry point: it connects with fixed connection values, loads a job by a fixed id
	 * and imports asy_abw.DAT from the current path, then logs the log-line count and ends the
	 * JVM.
	 */
	public static void main(String[] args) {
		ImportSapHrAbwesenheiten sab = null;
		try {
			sab = new ImportSapHrAbwesenheiten("192.168.99.45", 1659, "sa", "<password>");
		} catch (ImportExportFremdsystemeException e1) {
			log.error("Caught Exception", e1);
		}
		try {

			StmJob stmJob = (StmJob) sab.aDataServer.getObject(867819419L);
			sab.importData("", "asy_abw", stmJob);
		} catch (ImportExportFremdsystemeException e) {
			log.error("Caught Exception", e);
		}

		log.info("Es wurden {} Zeilen in die Loggdatei geschrieben", sab.getAnzLoggs());
		log.info("Import HR-Abwesenheitsdaten beendet");
		System.exit(0);
	}


	public ImportSapHrAbwesenheiten(DataServer dataServer) throws ImportExportFremdsystemeException {
		super(dataServer);
		init();
	}

	public ImportSapHrAbwesenheiten(String server, int port, String benuzername, String passwort)
			throws ImportExportFremdsystemeException {
		super(server, port, benuzername, passwort);
		init();
	}

	/**
	 * Uses the first booking type named Ersatzzeit_wegen_SAP_Fehler. If there is none, it creates
	 * one with that name and description and loads the new object by the id createObject returns.
	 */
	private void init() {
		List<ManuelleBuchungTyp> listBuchungstypErsatzzeitWegenSapFehler = aDataServer
				.getManuelleBuchungstypenByName("Ersatzzeit_wegen_SAP_Fehler");
		buchungstypErsatzzeitWegenSapFehler = null;
		if (listBuchungstypErsatzzeitWegenSapFehler != null && !listBuchungstypErsatzzeitWegenSapFehler.isEmpty()) {
			buchungstypErsatzzeitWegenSapFehler = listBuchungstypErsatzzeitWegenSapFehler.get(0);
		} else {
			HashMap<String, Object> map = new HashMap<>();
			map.put("name", "Ersatzzeit_wegen_SAP_Fehler");
			map.put("beschreibung", "Ersatzzeit wegen SAP Fehler");
			buchungstypErsatzzeitWegenSapFehler = (ManuelleBuchungTyp) aDataServer
					.getObject(aDataServer.createObject(ManuelleBuchungTyp.class, map));
		}
	}

	/**
	 * Column layout used below: 0 personnel number, 1 begin date, 2 end date, 3 start time, 4 end
	 * time, 5 key, 6 value for balance rows. The success path returns false; any failure rolls
	 * back an open JDBC transaction and is rethrown as ImportExportFremdsystemeException.
	 */
	@Override
	public boolean importData(String dateipfad, String dateiname, StmJob stmJob)
			throws ImportExportFremdsystemeException {
		String zeile;
		String theUrlSaldo = null;

		// A copy of the current person's existing absences. Matched entries are removed from it,
		// and whatever remains goes to stornoDatumSetzen when the person changes or the file ends.
		List<Urlaub> urlaubeNichtImportiertVonAbw = null;
		List<Urlaub> urlaubeInAdmileo = null;
		// For the current person, holds the begin dates seen in the file for each mapped absence
		// type. It is cleared for each newly found person and lets stornoDatumSetzen delete an
		// older record that shares a type and start day with an imported row.
		Map<AbwesenheitsartAnTag, HashSet<DateUtil>> importierteAnfangstage = new HashMap<AbwesenheitsartAnTag, HashSet<DateUtil>>();

		UrlaubsHistory theUrlHistory = null;
		UrlaubsHistory theUrlHistoryNextYear = null;

		// Holds the last urlaub and gleitzeit keys seen for each person. It is only filled when an
		// export job is configured.
		Map<Person, UrlaubGleitzeit> mapUrlaubGleitzeit = new HashMap<>();
		StmJob jobExportSapAbwesenheiten = null;
		{
			String einstellungen = null;
			if (stmJob != null) {
				einstellungen = stmJob.getParameter();
			}
			if (einstellungen != null) {
				// The job parameter is split on semicolons. Its third field, when present and
				// non-empty, is parsed as the object id of the export job whose parameter is
				// rewritten at the end; a non-numeric value throws NumberFormatException.
				String[] array = einstellungen.split(";");

				if (array.length >= 3 && array[2] != null) {
					String string2 = array[2];
					if (string2 != null && string2.length() > 0) {
						long id = Long.parseLong(string2);
						jobExportSapAbwesenheiten = (StmJob) aDataServer.getObject(id);
					}
				}
			}
		}

		Person thePerson = null;
		setZeilenAnz(0);
		setAnzLoggs(0);
		// Mapping Tabelle einlesen
		HashMap<String, AbwesenheitsartAnTag> fremdSystemMapping = new HashMap<String, AbwesenheitsartAnTag>();

		List<FremdSystemMapping> allFremdsystemMappingObjects = aDataServer.getAllFremdSystemMapping();
		// Maps each external value to its AbwesenheitsartAnTag. If two entries share a value, the
		// later one wins.
		for (FremdSystemMapping entry : allFremdsystemMappingObjects) {
			fremdSystemMapping.put(entry.getWert(),
					(AbwesenheitsartAnTag) aDataServer.getObject(entry.getObjectId()));

		}

		// Rows of these two day-based types are switched to their hourly variants when both a
		// start time and an end time are given.
		AbwesenheitsartAnTag abwesenheitsartAnTagFreistellung = aDataServer
				.getAbwesenheitsartAnTag("Freistellung");
		AbwesenheitsartAnTag abwesenheitsartAnTagFreistellungStundenweise = aDataServer
				.getAbwesenheitsartAnTag("Freistellung Stundenweise");

		AbwesenheitsartAnTag abwesenheitsartAnTagFreizeitnahmeMehrarbeit = aDataServer
				.getAbwesenheitsartAnTag("Freizeitnahme Mehrarbeit");
		AbwesenheitsartAnTag abwesenheitsartAnTagFreizeitnahmeMehrarbeitStundenweise = aDataServer
				.getAbwesenheitsartAnTag("Freizeitnahme Mehrarbeit Stundenweise");

		HashMap<String, Object> urlMap = new HashMap<String, Object>();
		int i = 0;
		int j = 0;
		int theFertigstellungsGradAlt;
		int theAnzahlZeilen;
		int theFertigstellungsGrad = 0;
		String[] theValues;
		int zeilenProProzent;
		try {

			// All changes made by this import share one transaction. It is committed only if the
			// whole file is processed without a user abort.
			if (aDataServer.getObjectStore() instanceof JDBCObjectStore) {
				((JDBCObjectStore) (aDataServer.getObjectStore())).startTransaction();
			}

			// Reads the file dateiname plus ".DAT" from dateipfad as UTF-8. An IOException here or
			// an SQLException from starting the transaction rolls back and aborts before any row
			// is processed.
			oeffneDatei(dateipfad, dateiname + ".DAT", "UTF-8");
			theAnzahlZeilen = getAnzahlZeilen();
		} catch (IOException | SQLException e) {
			log.error("Fehler: {}", e.getMessage());
			if (aDataServer.getObjectStore() instanceof JDBCObjectStore && ((JDBCObjectStore) aDataServer.getObjectStore()).isInTransaction()) {
				try {
					((JDBCObjectStore) aDataServer.getObjectStore()).rollbackTransaction();
				} catch (SQLException e1) {
					log.error("Caught Exception", e1);
				}
			}
			throw new ImportExportFremdsystemeException(e);
		}
		try {
			theFertigstellungsGrad = 0;
			i = 0;
			j = 0;
			// Rows per percent of progress. For example, 250 rows gives 2, so progress is
			// recalculated about every third row. With fewer than 100 rows it is 0, and progress
			// is recalculated on every row after the first.
			zeilenProProzent = theAnzahlZeilen / 100;
			if (stmJob != null) {
				stmJob.setFortschrittText(dateiname);
			}

			// The first row is used only for its column 1 date, begin. Absences from begin onward
			// are loaded for all persons, and begin is also the cut-off at or after which
			// unmatched absences get deleted.
			zeile = zeileLesen();
			theValues = zeile.split(";");
			DateUtil begin = dateFromString(getValueOrNull(theValues, 1));
			HashMap<Person, ArrayList<Urlaub>> theUrlList2 = aDataServer.getAllUrlaubForDuration(begin,
					null);
			double nochPlanbar = 0d;
			// Unlike the other stmJob uses, this loop calls stmJob without a null check. The abort
			// status is checked before every row.
			while ((zeile = zeileLesen()) != null
					&& stmJob.getStmStatus() != StmJobInterface.StmStatus.BENUTZER_ABBRUCH) {
				if (j > zeilenProProzent) {
					theFertigstellungsGradAlt = theFertigstellungsGrad;
					theFertigstellungsGrad = getFertigstellungsgrad(i, theAnzahlZeilen);
					setFertigstellungsgrad(theFertigstellungsGrad, theFertigstellungsGradAlt, stmJob);
					j = 0;
				}
				i++;
				j++;
				setZeilenAnz(i);

				if (zeile.startsWith("//")) {
					// Auskommentiert--> nicht verwenden
					continue;
				}
				theValues = zeile.split(";");

				String theKey = getValueOrNull(theValues, 5);
				String thePersonalnummer = getValueOrNull(theValues, 0);
				if (thePersonalnummer == null || thePersonalnummer.trim().isEmpty()) {
					continue;
				}
				// Integer.parseInt drops leading zeros, so a value such as "00012345" is compared
				// as "12345". Rows of one person must be consecutive, because reconciliation runs
				// each time the number changes.
				boolean neuePerson = thePerson == null
						|| !(String.valueOf(Integer.parseInt(thePersonalnummer)))
								.equalsIgnoreCase(thePerson.getPersonelnumber());

				if (neuePerson) {
					// Reset for each person so that a 0RUF row only adds a 0RUG value from the
					// same person.
					nochPlanbar = 0d;
					if (urlaubeNichtImportiertVonAbw != null && thePerson != null) {
						stornoDatumSetzen(urlaubeNichtImportiertVonAbw, aDataServer.getObjectStore(), begin,
								importierteAnfangstage);
					}

					// If no person is found, thePerson stays null and the rows are skipped until
					// the number changes. Because thePerson is null, every following row counts as
					// a new person and triggers a new lookup.
					thePerson = aDataServer.getPerson(Long.parseLong(thePersonalnummer));
					if (thePerson != null) {
						// Balances are written to the history of the current calendar year by
						// system date and of the next year. Both are created if they are missing.
						theUrlHistory = thePerson.getUrlaubsHistory((new DateUtil()).getYear());
						urlaubeInAdmileo = theUrlList2.get(thePerson);
						if (urlaubeInAdmileo == null) {
							urlaubeInAdmileo = new ArrayList<>();
						}
						importierteAnfangstage.clear();
						urlaubeNichtImportiertVonAbw = new LinkedList<Urlaub>(urlaubeInAdmileo);
						if (theUrlHistory == null) {
							theUrlHistory = thePerson.createAndGetUrlaubsHistory((new DateUtil()).getYear());
						}
						theUrlHistoryNextYear = thePerson.getUrlaubsHistory((new DateUtil()).getYear() + 1);
						if (theUrlHistoryNextYear == null) {
							theUrlHistoryNextYear = thePerson.createAndGetUrlaubsHistory((new DateUtil()).getYear()
									+ 1);
						}
					}
				}
				if (thePerson != null) {
					// Urlaubsanspruch aktualisieren wenn Urlaubsschluessel
					// 0RUS dann Wert aus der Spalte Resttage der Taege
					// Erstens den aktuellen Urlaubsanspruch fuer das Jahr
					if ("0RUS".equalsIgnoreCase(theKey)) {
						// Only the integer part is kept: "1.234,5" is split at the comma into
						// "1.234", and removing the dot gives 1234.
						theUrlSaldo = getValueOrNull(theValues, 6);
						if (theUrlSaldo == null) {
							theUrlSaldo = "0";
						}
						String[] theInt = theUrlSaldo.split(",");
						theUrlHistory.setUrlaubstageOffen((double) Integer.parseInt(theInt[0].replace(".", "").trim()));
						continue;
					}
					if ("0RUG".equalsIgnoreCase(theKey)) {

						String theUrlNochPlanbar = getValueOrNull(theValues, 6);
						if (theUrlNochPlanbar == null) {
							theUrlNochPlanbar = "0";
						}
						String[] theInt = theUrlNochPlanbar.split(",");
						// Parsed the same way as 0RUS, with the fraction dropped. The value is
						// kept in nochPlanbar for a later 0RUF row of this person.
						double parseDouble = Double.parseDouble(theInt[0].replace(".", "").trim());
						nochPlanbar = parseDouble;

						theUrlHistory.setUrlaubstagePlanbar(nochPlanbar);

						continue;
					}

					// zweitens Den UrlaubsAnspruch fuer das Folgejahr
					if ("0RUF".equalsIgnoreCase(theKey)) {
						theUrlSaldo = getValueOrNull(theValues, 6);
						if (theUrlSaldo == null) {
							theUrlSaldo = "0";
						}
						String[] theInt = theUrlSaldo.split(",");
						// The next year's open and plannable days are this value plus nochPlanbar.
						// For example, 0RUF 30 after 0RUG 5 gives 35, so the 0RUG row must come
						// first.
						double theUrlSaldoAsInt = Double.parseDouble(theInt[0].replace(".", "").trim());
						theUrlHistoryNextYear.setUrlaubstageFuerJahr(theUrlSaldoAsInt);
						theUrlHistoryNextYear.setUrlaubstageOffen(theUrlSaldoAsInt + nochPlanbar);
						theUrlHistoryNextYear.setUrlaubstagePlanbar(theUrlSaldoAsInt + nochPlanbar);
						continue;
					}

					// Gleitzeit-/Urlaubsschluessel fuer den SAP-Export-Job merken
					if (jobExportSapAbwesenheiten != null && theKey != null) {
						// When no pair exists yet, the missing urlaub key defaults to URLAUB_5000,
						// and the line after the constructor sets the gleitzeit key again.
						if (theKey.equals(FREIZEITNAHME_4927) || theKey.equals(GLEITZEIT_4929)) {
							UrlaubGleitzeit urlaubGleitzeit = mapUrlaubGleitzeit.get(thePerson);
							if (urlaubGleitzeit == null) {
								urlaubGleitzeit = new UrlaubGleitzeit(URLAUB_5000, theKey);
							}

							urlaubGleitzeit.gleitzeit = theKey;
							mapUrlaubGleitzeit.put(thePerson, urlaubGleitzeit);
						}

						if (theKey.equals(URLAUB_5000) || theKey.equals(URLAUB_5001) || theKey.equals(URLAUB_5002)
								|| theKey.equals(URLAUB_5003) || theKey.equals(URLAUB_5004)) {
							UrlaubGleitzeit urlaubGleitzeit = mapUrlaubGleitzeit.get(thePerson);
							if (urlaubGleitzeit == null) {
								urlaubGleitzeit = new UrlaubGleitzeit(theKey, GLEITZEIT_4929);
							}
							urlaubGleitzeit.urlaub = theKey;
							mapUrlaubGleitzeit.put(thePerson, urlaubGleitzeit);
						}
					}
					// Ersetze Abwesenheitstage proportional zum Schichtplan

					AbwesenheitsartAnTag abwArt = fremdSystemMapping.get(theKey);
					// Only keys present in the mapping table produce absences.
					if (abwArt != null) {
						DateUtil theBeginnDate = dateFromString(getValueOrNull(theValues, 1));

						// importierteAnfangstage
						HashSet<DateUtil> hashSet = importierteAnfangstage.get(abwArt);
						if (hashSet == null) {
							hashSet = new HashSet<DateUtil>();
						}
						hashSet.add(theBeginnDate);
						importierteAnfangstage.put(abwArt, hashSet);
						double faktor = 1d;
						String startZeitString = getValueOrNull(theValues, 3);
						String endZeitString = getValueOrNull(theValues, 4);
						if (startZeitString != null && !startZeitString.trim().isEmpty() && endZeitString != null
								&& !endZeitString.trim().isEmpty()) {
							if (abwesenheitsartAnTagFreistellung.equals(abwArt)) {
								abwArt = abwesenheitsartAnTagFreistellungStundenweise;
							} else if (abwesenheitsartAnTagFreizeitnahmeMehrarbeit.equals(abwArt)) {
								abwArt = abwesenheitsartAnTagFreizeitnahmeMehrarbeitStundenweise;
							}

							// Dots are removed and the last two digits are dropped: "08.30.00"
							// becomes 83000, then 830, which gives 30 minutes and 8 hours, or 510
							// minutes.
							int startZahl = Integer.parseInt(startZeitString.replace(".", ""));

							int startZahlStundenMinuten = startZahl / 100;
							int startMinuten = startZahlStundenMinuten % 100;
							int startStunden = (startZahlStundenMinuten - startMinuten) / 100;

							int endZahl = Integer.parseInt(endZeitString.replace(".", ""));

							int endZahlStundenMinuten = endZahl / 100;
							int endMinuten = endZahlStundenMinuten % 100;
							int endStunden = (endZahlStundenMinuten - endMinuten) / 100;

							TimeUtil startTime = new TimeUtil(startStunden * 60 + startMinuten, 60000);
							TimeUtil endTime = new TimeUtil(endStunden * 60 + endMinuten, 60000);
							Duration d = new Duration(startTime, endTime);

							Duration sollAusSchichtplan = thePerson.getSollAusSchichtplan(theBeginnDate);

							// faktor is the share of the scheduled shift that is covered. For
							// example, 4 hours against an 8-hour plan gives 0.5. Values outside 0
							// to 1, or a missing or zero plan, leave it at 1.
							if (sollAusSchichtplan != null && !Duration.ZERO_DURATION.equals(sollAusSchichtplan)) {
								double div = d.div(sollAusSchichtplan);
								if (div >= 0.0 && div <= 1) {
									faktor = div;
								}
							}
						}

						boolean theCreateAbwFlag = false;

						String valueOrNull2 = getValueOrNull(theValues, 2);
						// Abwesenheiten ohne Enddatum werden uebersprungen
						if ("99991231".equals(valueOrNull2)) {
							continue;
						}
						// An existing absence matches only on the same begin date, end date and
						// type. It is then marked as confirmed by the external system at server
						// time, and its faktor is updated if it differs.
						DateUtil theEndDate = dateFromString(valueOrNull2);

						Urlaub theAbw = null;
						for (Urlaub urlaub : urlaubeInAdmileo) {
							if (DateUtil.equals(urlaub.getDatumVon(), theBeginnDate)
									&& DateUtil.equals(urlaub.getDatumBis(), theEndDate)
									&& abwArt.equals(urlaub.getAbwesenheitsartAnTag())) {
								theAbw = urlaub;
								aDataServer.getObjectStore().changeAttribute(urlaub.getId(),
										"fremdsystem_genehmigung_bestaetigt", aDataServer.getServerDate());

								if (urlaub.getFaktor() != faktor) {
									aDataServer.getObjectStore().changeAttribute(urlaub.getId(), "faktor", faktor);
								}
								break;
							}
						}

						ArrayList<Urlaub> theRemoveAbwList = new ArrayList<>();
						// A matched absence is taken out of the leftover list, so the
						// reconciliation step does not touch it.
						if (theAbw != null) {
							urlaubeNichtImportiertVonAbw.remove(theAbw);
							if (theAbw.getAbwesenheitsartAnTag() != abwArt && !theRemoveAbwList.contains(theAbw)) {
								theRemoveAbwList.add(theAbw);
								theCreateAbwFlag = true;
							}
						} else {
							// When there is no match, a new absence is created for every mapped
							// type except one named Information.
							if (!abwArt.getName().equalsIgnoreCase("Information")) {
								theCreateAbwFlag = true;
							}
						}

						// Deletes each entry collected in theRemoveAbwList through deleteUrlaub.
						for (Urlaub urlaub : theRemoveAbwList) {
							// Abwesenheit loeschen.
							DateUtil theDateFrom = urlaub.getDatumVon();
							DateUtil theDateTo = urlaub.getDatumBis();
							deleteUrlaub(aDataServer.getObjectStore(), begin, urlaub);
						}

						if (theCreateAbwFlag) {
							// Wenn nicht gefunden, Urlaub anlegen
							setValueOrNull(urlMap, "datum_von", theBeginnDate, null);
							setValueOrNull(urlMap, "datum_bis", theEndDate, null);
							setValueOrNull(urlMap, "a_abwesenheitsart_an_tag_id", abwArt.getId(), null);
							setValueOrNull(urlMap, "zustand", IUrlaub.Zustand.GENEHMIGT.name(), null);
							setValueOrNull(urlMap, "storno_zustand", IUrlaub.StornoZustand.KEIN.name(), null);
							setValueOrNull(urlMap, "person_id", thePerson.getId(), null);
							setValueOrNull(urlMap, "fremdsystem_genehmigung_bestaetigt",
									aDataServer.getServerDate(), null);
							setValueOrNull(urlMap, "faktor", faktor, null);
							aDataServer.getObjectStore().createObject("urlaub", urlMap, this);
							log.info("{} angelegt f\u00fcr {} von {} bis {}",
									abwArt.getName(),
									thePerson.getName(),
									theBeginnDate.toString(),
									theEndDate.toString());

							// Korrekturbuchungen ohne Ersatzzeitausgleich loeschen
							thePerson.getManuelleBuchungen(theBeginnDate, theEndDate)
									.stream()
									.filter(m -> buchungstypErsatzzeitWegenSapFehler.equals(m.getManuelleBuchungsTyp()))
									.filter(m -> !m.checkDeletion().isStatusError())
									.forEach(ManuelleBuchung::deleteIncludingDependants);
						}
					} else {
						// Rows with unmapped keys are logged and otherwise ignored.
						log.info("Abwesenheitskey {} nicht gefunden! {}", theKey, thePerson.getName());
					}

				}
			}
			// Handles the last person's leftovers, which no person change triggers. This is
			// skipped on user abort, because that case rolls back anyway.
			if (stmJob.getStmStatus() != StmJobInterface.StmStatus.BENUTZER_ABBRUCH
					&& urlaubeNichtImportiertVonAbw != null) {

				stornoDatumSetzen(urlaubeNichtImportiertVonAbw, aDataServer.getObjectStore(), begin,
						importierteAnfangstage);
			}
			if (aDataServer.getObjectStore() instanceof JDBCObjectStore) {
				JDBCObjectStore os = (JDBCObjectStore) aDataServer.getObjectStore();
				if (os.isInTransaction()) {
					try {
						if (stmJob.getStmStatus() != StmJobInterface.StmStatus.BENUTZER_ABBRUCH) {
							os.commitTransaction();
						} else {
							os.rollbackTransaction();
						}
					} catch (SQLException e) {
						log.error("Caught Exception", e);
						throw new ImportExportFremdsystemeException(e);
					}
				}
			}
			schliesseDatei();

			// This runs after the commit, so the export job's new parameter is set outside the
			// import transaction.
			if (jobExportSapAbwesenheiten != null) {
				String parameterOld = jobExportSapAbwesenheiten.getParameter();
				String parameter = ExportSapHrAbwesenheiten.getNewParameter(parameterOld, mapUrlaubGleitzeit, aDataServer);
				jobExportSapAbwesenheiten.setParameter(parameter);
			}

			log.info("Fertig");

			return false;
		} catch (Exception e) {
			log.error("Schwerer Fehler in Zeile {}. Import wurde abgebrochen! Fehler: ", getZeileAnz(), e);
			if (aDataServer.getObjectStore() instanceof JDBCObjectStore) {
				JDBCObjectStore os = (JDBCObjectStore) aDataServer.getObjectStore();
				if (os.isInTransaction()) {
					try {
						os.rollbackTransaction();
					} catch (SQLException e1) {
						log.error("Caught Exception", e1);
					}
				}
			}
			throw new ImportExportFremdsystemeException(e);
		}
	}

	/**
	 * Handles each absence that no file row matched. If its cancellation state is GENEHMIGT, or it
	 * was rejected after the external system confirmed it, the cancellation confirmation time is
	 * set and logged. If it has a non-empty workflow, it is kept. Otherwise it is deleted when it
	 * starts on or after begin, or when an imported row has the same type and start day.
	 */
	private void stornoDatumSetzen(List<Urlaub> urlaubeNichtImportiertVonAbw, ObjectStore os,
			DateUtil begin, Map<AbwesenheitsartAnTag, HashSet<DateUtil>> importierteAnfangstage)
					throws ImportExportFremdsystemeException {
		for (Urlaub urlaub : urlaubeNichtImportiertVonAbw) {
			if ((urlaub.getStornoZustandEnum() != IUrlaub.StornoZustand.KEIN
					&& urlaub.getStornoZustandEnum() == IUrlaub.StornoZustand.GENEHMIGT)
					|| (urlaub.getZustandEnum() == IUrlaub.Zustand.ABGELEHNT
							&& urlaub.getFremdsystemGenehmigungBestaetigt() != null)) {
				os.changeAttributeAndLog(urlaub.getId(),
						"urlaub", "fremdsystem_stornierung_bestaetigt",
						aDataServer.getServerDate(),
						"" + urlaub.getFremdsystemStornierungBestaetigt(),
						"" + aDataServer.getServerDate(), ImportSapHrAbwesenheiten.class
								.getSimpleName(),
						false);
			} else if (urlaub.getWorkflow() != null && urlaub.getWorkflow().isEmpty() == false) {
				continue;
			} else {
				boolean existUrlaubMitselberAbwArtUndStartTag = false;
				HashSet<DateUtil> hashSet = importierteAnfangstage.get(urlaub.getAbwesenheitsartAnTag());
				if (hashSet != null && hashSet.contains(urlaub.getDatumVon())) {
					existUrlaubMitselberAbwArtUndStartTag = true;
				}

				if (begin.before(urlaub.getDatumVon()) || begin.equals(urlaub.getDatumVon())
						|| existUrlaubMitselberAbwArtUndStartTag) {

					deleteUrlaub(os, begin, urlaub);
				}
			}
		}
	}

	/**
	 * Removes the absence by id and logs its type, person and date range.
	 */
	private void deleteUrlaub(ObjectStore os, DateUtil begin, Urlaub urlaub)
			throws ImportExportFremdsystemeException {
		os.delete(urlaub.getId(), this);
		log.info("{} gel\u00f6scht f\u00fcr {} von {} bis {}",
				urlaub.getAbwesenheitsartAnTag().getName(),
				urlaub.getPerson_2().getName(),
				urlaub.getDatumVon(),
				urlaub.getDatumBis());
	}

}
