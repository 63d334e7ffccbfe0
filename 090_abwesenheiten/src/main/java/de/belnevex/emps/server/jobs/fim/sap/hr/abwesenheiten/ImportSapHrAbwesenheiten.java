/*
 * Reads a semicolon-separated absence file from an external HR system and brings each person's
 * leave records (urlaub objects) and leave balances in line with it, inside one database
 * transaction when the object store is JDBC-backed. The first line only supplies a start date,
 * which is used to preload existing leaves. The remaining lines are handled person by person:
 * balance keys update the current-year and next-year leave histories, and mapped absence keys are
 * matched against existing leaves or created as new ones. Leaves a person had that the file did
 * not match go to stornoDatumSetzen, which confirms their cancellation or deletes them. At the end
 * the work is committed, or rolled back if the user aborted, and an optional export job's
 * parameter is rewritten.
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
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import de.belnevex.emps.server.exec.database.Transaction;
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

/**
 * Relies on methods inherited from ImportFremdsysteme for opening and reading the file, counting
 * lines, reporting progress and reaching aDataServer.
 */
public class ImportSapHrAbwesenheiten extends ImportFremdsysteme {
	private static final Logger log = LoggerFactory.getLogger(ImportSapHrAbwesenheiten.class);
	/**
	 * Key codes compared against column 5 of each line; they only feed the per-person
	 * vacation/flextime pair that is handed to the export job.
	 */
	private static final String URLAUB_5004 = "5004";
	private static final String URLAUB_5003 = "5003";
	private static final String URLAUB_5002 = "5002";
	private static final String URLAUB_5001 = "5001";
	private static final String URLAUB_5000 = "5000";
	private static final String GLEITZEIT_4929 = "4929";
	private static final String FREIZEITNAHME_4927 = "4927";

	/**
	 * Standalone run: connects with fixed credentials, loads the job object by a fixed id, imports
	 * file "asy_abw" from an empty path, logs how many log lines were written and exits the JVM.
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
	}

	public ImportSapHrAbwesenheiten(String server, int port, String benuzername, String passwort) throws ImportExportFremdsystemeException {
		super(server, port, benuzername, passwort);
	}

	@Override
	public boolean importData(String dateipfad, String dateiname, StmJob stmJob) throws ImportExportFremdsystemeException {
		Transaction transaction = null;
		String zeile;
		String[] theValues;
		DateUtil theBeginnDate = null;
		DateUtil theEndDate = null;
		String theUrlSaldo = null;
		AbwesenheitsartAnTag abwArt = null;
		Integer theAnzahlZeilen;
		List<Urlaub> notImportedUrl = null;
		List<Urlaub> alleUrlaube = null;
		Map<Person, ArrayList<Urlaub>> theUrlList2 = null;
		Map<AbwesenheitsartAnTag, HashSet<DateUtil>> importierteAnfangstageByAbwesenheitsart = new HashMap<>();
		UrlaubsHistory theUrlHistory = null;
		UrlaubsHistory theUrlHistoryNextYear = null;
		Map<Person, UrlaubGleitzeit> mapUrlaubGleitzeit = new HashMap<Person, UrlaubGleitzeit>();

		StmJob jobExportSapAbwesenheiten = null;
		String einstellungen = null;

		if (stmJob != null) {
			einstellungen = stmJob.getParameter();
		}

		// The third ';'-separated field of the job parameter is the id of the export job, e.g.
		// "x;y;4711" loads object 4711. An empty or missing field leaves it null. A non-numeric
		// field throws here, before the guarded block below.
		if (einstellungen != null) {
			String[] array = einstellungen.split(";");
			if (array.length >= 3) {
				if (array[2] != null) {
					String jobIdString = array[2];
					if (jobIdString != null && jobIdString.length() > 0) {
						long id = Long.parseLong(jobIdString);
						jobExportSapAbwesenheiten = (StmJob) aDataServer.getObject(id);
					}
				}
			}
		}
		Person thePerson = null;
		setZeilenAnz(0);
		setAnzLoggs(0);

		// Maps each external value to its absence type; if two mapping entries share a value, the
		// later one wins.
		HashMap<String, AbwesenheitsartAnTag> fremdSystemMapping = new HashMap<String, AbwesenheitsartAnTag>();
		List<FremdSystemMapping> allFremdsystemMappingObjects = aDataServer.getAllFremdSystemMapping();
		for (FremdSystemMapping entry : allFremdsystemMappingObjects) {
			fremdSystemMapping.put(entry.getWert(), (AbwesenheitsartAnTag) aDataServer.getObject(entry.getObjectId()));
		}

		// Looked up by name so that day-based types can be swapped for their hourly variants when
		// a line carries start and end times.
		AbwesenheitsartAnTag abwesenheitsartAnTagFreistellung = aDataServer.getAbwesenheitsartAnTag("Freistellung");
		AbwesenheitsartAnTag abwesenheitsartAnTagFreistellungStundenweise = aDataServer.getAbwesenheitsartAnTag("Freistellung Stundenweise");
		AbwesenheitsartAnTag abwesenheitsartAnTagFreizeitnahmeMehrarbeit = aDataServer.getAbwesenheitsartAnTag("Freizeitnahme Mehrarbeit");
		AbwesenheitsartAnTag abwesenheitsartAnTagFreizeitnahmeMehrarbeitStundenweise = aDataServer.getAbwesenheitsartAnTag("Freizeitnahme Mehrarbeit Stundenweise");

		// With a JDBC store, every write goes through the transaction's store so that the commit
		// or rollback below covers all of it. Otherwise writes go straight to the plain store.
		ObjectStore os = aDataServer.getObjectStore();
		if (aDataServer.getObjectStore() instanceof JDBCObjectStore) {
			transaction = ((JDBCObjectStore) aDataServer.getObjectStore()).createTransaction();
			os = transaction.getObjectStore();
		}

		HashMap<String, Object> urlMap = new HashMap<String, Object>();

		try {
			oeffneDatei(dateipfad, dateiname + ".DAT", "UTF-8");
			theAnzahlZeilen = getAnzahlZeilen();
		}
		catch (IOException e) {
			log.error("Fehler: {}", e.getMessage());
			throw new ImportExportFremdsystemeException(e);
		}

		try {
			int i = 0;
			int j = 0;
			int theFertigstellungsGrad = 0;
			int theFertigstellungsGradAlt = 0;
			// Progress is refreshed once j exceeds this value. For example, 250 lines give 2, so
			// the refresh runs every third line; under 100 lines give 0, so it runs on every line
			// after the first.
			int zeilenProProzent = theAnzahlZeilen / 100;

			if (stmJob != null) {
				stmJob.setFortschrittText(dateiname);
			}

			// The first line is a header whose column 1 is the start date. All leaves from that
			// date on are loaded once, grouped by person, and the same date later decides which
			// unmatched leaves are deleted. An empty file fails here and goes through the catch
			// below.
			zeile = zeileLesen();
			theValues = zeile.split(";");
			DateUtil begin = dateFromString(getValueOrNull(theValues, 1));
			theUrlList2 = aDataServer.getAllUrlaubForDuration(begin, null);

			double eigenschaftLfdLohnperiodeInTageNochPlanbar = 0d;
			while ((zeile = zeileLesen()) != null && stmJob.getStmStatus() != StmJobInterface.StmStatus.BENUTZER_ABBRUCH) {
				if (j > zeilenProProzent) {
					theFertigstellungsGradAlt = theFertigstellungsGrad;
					theFertigstellungsGrad = getFertigstellungsgrad(i, theAnzahlZeilen);
					setFertigstellungsgrad(theFertigstellungsGrad, theFertigstellungsGradAlt, stmJob);
					j = 0;
				}
				i++;
				j++;
				setZeilenAnz(i);

				// Comment lines are skipped but still counted for progress and for the line number
				// in error logs.
				if (zeile.startsWith("//")) {
					continue;
				}

				theValues = zeile.split(";");
				String theKey = getValueOrNull(theValues, 5);
				String thePersonalnummer = getValueOrNull(theValues, 0);
				// Lines without a personnel number are ignored entirely.
				if (thePersonalnummer != null && !thePersonalnummer.trim().isEmpty()) {
					boolean neuePerson;
					if (thePerson == null) {
						neuePerson = true;
					}
					else {
							// Parsing removes leading zeros, so "00012345" matches stored number
							// "12345". The file must be grouped by person: a person who appears
							// again later is treated as new, and their leftover list is rebuilt
							// from the preloaded leaves.
							neuePerson = !String.valueOf(Integer.parseInt(thePersonalnummer)).equalsIgnoreCase(thePerson.getPersonelnumber());
					}
					
					if (neuePerson) {
						// The planbar days remembered for the 0RUF calculation belong to the
						// previous person and must not carry over.
						eigenschaftLfdLohnperiodeInTageNochPlanbar = 0;

						// The previous person's unmatched leaves are settled before the state
						// switches to the next person.
						if (notImportedUrl != null && thePerson != null) {
							stornoDatumSetzen(notImportedUrl, importierteAnfangstageByAbwesenheitsart, os, begin);
						}

						// An unknown number leaves thePerson null, so every line for that number
						// is skipped.
						thePerson = aDataServer.getPerson(Long.parseLong(thePersonalnummer));
						
						if (thePerson != null) {
							theUrlHistory = thePerson.getUrlaubsHistory(new DateUtil().getYear());
							alleUrlaube = theUrlList2.get(thePerson);
							if (alleUrlaube == null) {
								alleUrlaube = new ArrayList<>();
							}
							importierteAnfangstageByAbwesenheitsart.clear();
							// A copy of the person's preloaded leaves; each leaf matched by a line
							// is removed, so what remains at the person change is what the file no
							// longer contains.
							notImportedUrl = new LinkedList<Urlaub>(alleUrlaube);
							if (theUrlHistory == null) {
								// Histories for the current and the next year are created when
								// missing, so the balance keys below always have a target.
								theUrlHistory = thePerson.createAndGetUrlaubsHistory(new DateUtil().getYear());
							}

							theUrlHistoryNextYear = thePerson.getUrlaubsHistory(new DateUtil().getYear() + 1);
							if (theUrlHistoryNextYear == null) {
								theUrlHistoryNextYear = thePerson.createAndGetUrlaubsHistory(new DateUtil().getYear() + 1);
							}
						}
					}

					if (thePerson != null) {
							// Balance lines use only the integer part before the comma in column
							// 6, e.g. "12,5" gives 12 open days. A missing value counts as 0.
							if (theKey.equalsIgnoreCase("0RUS")) {
								theUrlSaldo = getValueOrNull(theValues, 6);
								if (theUrlSaldo == null) {
									theUrlSaldo = "0";
								}
								String[] theInt = theUrlSaldo.split(",");
								theUrlHistory.setUrlaubstageOffen(Integer.parseInt(theInt[0].trim()));
								continue;
							}
							if (theKey.equalsIgnoreCase("0RUG")) {
								String theUrlNochPlanbar = getValueOrNull(theValues, 6);
								if (theUrlNochPlanbar == null) {
									theUrlNochPlanbar = "0";
								}
								String[] theInt = theUrlNochPlanbar.split(",");
								double parseDouble = Double.parseDouble(theInt[0].trim());
								theUrlHistory.setUrlaubstagePlanbar(parseDouble);
								// Remembered so that a later 0RUF line for the same person can add
								// it. If 0RUF comes first, it adds 0.
								eigenschaftLfdLohnperiodeInTageNochPlanbar = parseDouble;
								continue;
							}
							if (theKey.equalsIgnoreCase("0RUF")) {
								String theUrlSaldoFolgejahr = getValueOrNull(theValues, 6);
								if (theUrlSaldoFolgejahr == null) {
									theUrlSaldoFolgejahr = "0";
								}
								String[] theInt = theUrlSaldoFolgejahr.split(",");
								double theUrlSaldoAsInt = Double.parseDouble(theInt[0].trim());
								// Next year's open and planbar days are the entitlement plus this
								// year's planbar days, e.g. 30 and 7 give 37.
								theUrlHistoryNextYear.setUrlaubstageFuerJahr(theUrlSaldoAsInt);
								theUrlHistoryNextYear.setUrlaubstageOffen(theUrlSaldoAsInt + eigenschaftLfdLohnperiodeInTageNochPlanbar);
								theUrlHistoryNextYear.setUrlaubstagePlanbar(theUrlSaldoAsInt + eigenschaftLfdLohnperiodeInTageNochPlanbar);
								continue;
							}

							// Collected only when an export job is configured. The first key seen
							// for a person is paired with the default of the other kind, 5000 or
							// 4929, and later keys of each kind overwrite their half.
							if (jobExportSapAbwesenheiten != null && theKey != null) {
								if (theKey.equals(FREIZEITNAHME_4927) || theKey.equals(GLEITZEIT_4929)) {
									UrlaubGleitzeit urlaubGleitzeit = mapUrlaubGleitzeit.get(thePerson);
									if (urlaubGleitzeit == null) {
										urlaubGleitzeit = new UrlaubGleitzeit(URLAUB_5000, theKey);
									}
									urlaubGleitzeit.gleitzeit = theKey;
									mapUrlaubGleitzeit.put(thePerson, urlaubGleitzeit);
								}

								if (theKey.equals(URLAUB_5000) || theKey.equals(URLAUB_5001) || theKey.equals(URLAUB_5002) || theKey.equals(URLAUB_5003)
										|| theKey.equals(URLAUB_5004)) {
									UrlaubGleitzeit urlaubGleitzeit = mapUrlaubGleitzeit.get(thePerson);
									if (urlaubGleitzeit == null) {
										urlaubGleitzeit = new UrlaubGleitzeit(theKey, GLEITZEIT_4929);
									}
									urlaubGleitzeit.urlaub = theKey;
									mapUrlaubGleitzeit.put(thePerson, urlaubGleitzeit);
								}
							}

							// Keys with no mapping entry are only logged and change nothing.
							abwArt = fremdSystemMapping.get(theKey);
							if (abwArt != null) {
									
								// The start date is recorded under the mapped type before any
								// hourly swap, and even for lines skipped below because of their
								// open end date.
								theBeginnDate = dateFromString(getValueOrNull(theValues, 1));
								// Speicherung der Abwesenheitstage für Stornos
								importierteAnfangstageByAbwesenheitsart.computeIfAbsent(abwArt, k -> new HashSet<>()).add(theBeginnDate);
								
								double faktor = 1d;
								String startZeitString = getValueOrNull(theValues, 3);
								String endZeitString = getValueOrNull(theValues, 4);
								// When both times are present, the leave is partial. Its factor is
								// the absent time divided by the planned shift time of the start
								// day.
								if (startZeitString != null && !startZeitString.trim().isEmpty() && endZeitString != null
										&& !endZeitString.trim().isEmpty()) {
									
									if (abwesenheitsartAnTagFreistellung.equals(abwArt)) {
										abwArt = abwesenheitsartAnTagFreistellungStundenweise;
									} else if (abwesenheitsartAnTagFreizeitnahmeMehrarbeit.equals(abwArt)) {
										abwArt = abwesenheitsartAnTagFreizeitnahmeMehrarbeitStundenweise;
									}

									// Zeitangaben im Format HHMMSS, Sekunden werden abgeschnitten
									int startZahl = Integer.parseInt(startZeitString);
									// Times come as HHMMSS, e.g. 143015 becomes 1430, which gives
									// 30 minutes and 14 hours, so 870 minutes. The start is 14:30.
									int startZahlStundenMinuten = startZahl/100;
									int startZahlStundenMinuten_Minuten = startZahlStundenMinuten % 100;
									int startZahlStundenMinuten_Stunden = (startZahlStundenMinuten - startZahlStundenMinuten_Minuten) / 100;
									
									int endZahl = Integer.parseInt(endZeitString);
									int endZahlStundenMinuten = endZahl/100;
									int endZahlStundenMinuten_Minuten = endZahlStundenMinuten % 100;
									int endZahlStundenMinuten_Stunden = (endZahlStundenMinuten - endZahlStundenMinuten_Minuten) / 100;
									
									TimeUtil startTime = new TimeUtil(startZahlStundenMinuten_Stunden * 60 + startZahlStundenMinuten_Minuten, 60 * 1000);
									TimeUtil endTime = new TimeUtil(endZahlStundenMinuten_Stunden * 60 + endZahlStundenMinuten_Minuten, 60 * 1000);
									Duration d = new Duration(startTime, endTime);
									
									Duration sollAusSchichtplan =  thePerson.getSollAusSchichtplan(theBeginnDate); 
									
									// For example, 08:00 to 12:00 against an 8-hour shift gives
									// 0.5. With no shift or a zero shift, or a ratio outside 0 to
									// 1, the factor stays 1.
									if (sollAusSchichtplan != null && !Duration.ZERO_DURATION.equals(sollAusSchichtplan)) {
										double div = d.div(sollAusSchichtplan);
										if (div >= 0 && div <= 1) {
											faktor = div;
										}
									}
								}

								boolean theCreateAbwFlag = false;
								ArrayList<Urlaub> theRemoveAbwList = new ArrayList<Urlaub>();
								
								String endDatumString = getValueOrNull(theValues, 2);
								// Lines ending on this open date are neither matched nor created,
								// so a matching existing leaf stays in the leftover list.
								if ("99991231".equals(endDatumString)) {
									continue;
								}
								theEndDate = dateFromString(endDatumString);
								
								Urlaub theAbw = null;
								// Only the first leaf with the same start, end and type is taken.
								// It gets the server date as its confirmation and, if needed, the
								// new factor.
								for (Urlaub urlaub : alleUrlaube) {
									if (DateUtil.equals(urlaub.getDatumVon(), theBeginnDate) && DateUtil.equals(urlaub.getDatumBis(), theEndDate) && abwArt.equals(urlaub.getAbwesenheitsartAnTag())) {
										theAbw = urlaub;
										//Bestätigung des SAP's übermittlen
										os.changeAttribute(urlaub.getId(), "fremdsystem_genehmigung_bestaetigt", aDataServer.getServerDate());
										if (urlaub.getFaktor() != faktor) {
											os.changeAttribute(urlaub.getId(), "faktor", faktor);
										}
										break;
									}
								}
								// Unmatched lines create a new leaf, except for the type named
								// "Information".
								if (theAbw == null) {
									if (!abwArt.getName().equalsIgnoreCase("Information")) {	//Information-Eintrag wird nicht angelegt
										theCreateAbwFlag = true;
									}
								} else {
									// A matched leaf leaves the list of unmatched leaves, so
									// stornoDatumSetzen will not touch it.
									notImportedUrl.remove(theAbw);
									if (theAbw.getAbwesenheitsartAnTag() != abwArt && !theRemoveAbwList.contains(theAbw)) {	//Abwesenheitsart weicht von der importierten ab
										theRemoveAbwList.add(theAbw);
										theCreateAbwFlag = true;
									}
								}
								for (Urlaub urlaub : theRemoveAbwList) {
									urlaub.getDatumVon();
									urlaub.getDatumBis();

									deleteUrlaub(os, begin, urlaub);
								}
								// urlMap is reused for every line; all eight keys are set again
								// each time, so no values leak from the previous line. New leaves
								// are created approved and not cancelled.
								if (theCreateAbwFlag) {
									setValueOrNull(urlMap, "datum_von", theBeginnDate, null);
									setValueOrNull(urlMap, "datum_bis", theEndDate, null);
									setValueOrNull(urlMap, "a_abwesenheitsart_an_tag_id", abwArt.getId(), null);
									setValueOrNull(urlMap, "zustand", IUrlaub.Zustand.GENEHMIGT.name(), null);
									setValueOrNull(urlMap, "storno_zustand", IUrlaub.StornoZustand.KEIN.name(), null);
									setValueOrNull(urlMap, "person_id", thePerson.getId(), null);
									// aus dem Import heraus wird "Bestätigungsdatum SAP" auf Serverzeit gesetzt
									setValueOrNull(urlMap, "fremdsystem_genehmigung_bestaetigt", aDataServer.getServerDate(), null);
									setValueOrNull(urlMap, "faktor", faktor, null);

									os.createObject("urlaub", urlMap, this);
									log.info("{} angelegt für {} von {} bis {}", abwArt.getName(), thePerson.getName(), theBeginnDate.toString(), theEndDate.toString());
								}
							} else {
								log.info("Abwesenheitskey {} nicht gefunden! {}", theKey, thePerson.getName());
							}
						}
					}

				}

			// The last person's unmatched leaves are settled here, since no further person change
			// triggers it.
			if (stmJob.getStmStatus() != StmJobInterface.StmStatus.BENUTZER_ABBRUCH) {
				// nach dem Einlesen der Datei die nicht importierten Urlaube der letzten Person bearbeiten
				if (notImportedUrl != null) {
					stornoDatumSetzen(notImportedUrl, importierteAnfangstageByAbwesenheitsart, os, begin);
				}
			}

			if (transaction != null) {
				try {
					if (stmJob.getStmStatus() != StmJobInterface.StmStatus.BENUTZER_ABBRUCH) {
						// Commits only when the user did not abort; an aborted run discards every
						// change. A commit failure is rethrown and reaches the outer catch, which
						// rolls back again.
						transaction.commit();
					}
					else
					{
						transaction.rollback();
					}
				} catch (SQLException e) {
					log.error("Caught Exception", e);
					throw e;
				}
			}

			schliesseDatei();

			// The export job's parameter is rebuilt from the collected per-person key pairs by the
			// export class. This happens after the commit and outside the transaction.
			if (jobExportSapAbwesenheiten != null) {
				String parameterOld = jobExportSapAbwesenheiten.getParameter();
				String parameter = ExportSapHrAbwesenheiten.getNewParameter(parameterOld, mapUrlaubGleitzeit, aDataServer);
				jobExportSapAbwesenheiten.setParameter(parameter);
			}

			log.info("Fertig");

			return false;
		} catch (Exception e) {
			log.error("Schwerer Fehler in Zeile {}. Import wurde abgebrochen! Fehler: ", getZeileAnz(), e);
			if (transaction != null) {
				try {
					transaction.rollback();
				} catch (SQLException e1) {
					log.error("Caught Exception", e1);
				}
			}
			throw new ImportExportFremdsystemeException(e);
		}

	}
	
	/**
	 * Settles the leaves the file did not match. A leaf whose cancellation is approved, or one
	 * that was rejected and already confirmed, gets the server date as its cancellation
	 * confirmation, logged. The && operators bind before ||, so the first test reduces to a storno
	 * state of GENEHMIGT. Any other leaf is deleted only if it has no workflow and either starts
	 * on or after the file's start date, or shares its type and start day with an imported line.
	 * Leaves with a workflow otherwise stay untouched.
	 */
	private void stornoDatumSetzen(List<Urlaub> alleUrlaube, Map<AbwesenheitsartAnTag, HashSet<DateUtil>> importierteAnfangstageByAbwesenheitsart, ObjectStore os, DateUtil begin)
			throws ImportExportFremdsystemeException {
		
		for (Urlaub urlaub : alleUrlaube) {
			if (urlaub.getStornoZustandEnum() != IUrlaub.StornoZustand.KEIN && urlaub.getStornoZustandEnum() == IUrlaub.StornoZustand.GENEHMIGT || urlaub.getZustandEnum() == IUrlaub.Zustand.ABGELEHNT && urlaub.getFremdsystemGenehmigungBestaetigt() != null) {
				os.changeAttributeAndLog(urlaub.getId(), "urlaub", "fremdsystem_stornierung_bestaetigt", aDataServer.getServerDate(), urlaub.getFremdsystemStornierungBestaetigt() + "", aDataServer.getServerDate() + "", ImportSapHrAbwesenheiten.class.getSimpleName(), false);
			}
			else {
				//nur Urlaube ohne Workflow
				if (urlaub.getWorkflow() == null || urlaub.getWorkflow().isEmpty()) {
					boolean existUrlaubMitselberAbwArtUndStartTag = false;
					HashSet<DateUtil> hashSet = importierteAnfangstageByAbwesenheitsart.get(urlaub.getAbwesenheitsartAnTag());
					if (hashSet != null && hashSet.contains(urlaub.getDatumVon())) {
						existUrlaubMitselberAbwArtUndStartTag = true;
					}
				
					if (begin.before(urlaub.getDatumVon()) || begin.equals(urlaub.getDatumVon()) || existUrlaubMitselberAbwArtUndStartTag) {
						// dann löschen
						deleteUrlaub(os, begin, urlaub);
					}
				}
			}
		}
	}

	/**
	 * Deletes through the given store, so inside a transaction the deletion is undone by a
	 * rollback, then logs the type, person and period of the leaf.
	 */
	private void deleteUrlaub(ObjectStore os, DateUtil begin, Urlaub urlaub) throws ImportExportFremdsystemeException {
		os.delete(urlaub.getId(), this);
		log.info("{} gelöscht für {} von {} bis {}", urlaub.getAbwesenheitsartAnTag().getName(), urlaub.getPerson().getName(), urlaub.getDatumVon(), urlaub.getDatumBis());
	}
}
