/*
 * Imports SAP HR target working times from a semicolon-separated .DAT file into balance_day rows
 * and, where a contract allows, into manual bookings, all inside one object-store transaction.
 * importData opens the file and skips past a header line of start and end dates. It then walks the
 * lines grouped by personnel number. On each person change it reloads that person's balance days
 * into the balanceDays cache, and for each line it sets the day's target and may create a booking.
 * The os field marks the open transaction: createTransaction sets it, and commit or rollback
 * clears it.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.sollzeiten;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.commons.util.IntUtils;
import de.belnevex.emps.base.ImportFremdsysteme;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.ManuelleBuchungTyp;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class ImportSapHrSollzeiten extends ImportFremdsysteme {

	private static final Logger log = LoggerFactory.getLogger(ImportSapHrSollzeiten.class);

	/**
	 * Columns of the first line, which carries the start and end date.
	 */
	private static final int SPALTE_ZEILE1_START = 0;
	private static final int SPALTE_ZEILE1_ENDE = 1;

	/**
	 * Columns of each data line; column 3 is not read.
	 */
	private static final int SPALTE_PERSONALNUMMER = 0;
	private static final int SPALTE_DATUM = 1;
	private static final int SPALTE_IS_FEIERTAG = 2;
	private static final int SPALTE_SOLLZEIT = 4;

	/**
	 * Non-null while a transaction opened by createTransaction is active; every database call in
	 * importData goes through it.
	 */
	private ObjectStore os;
	/**
	 * Modification time of the import file, stored as stand_geleistet on each created booking.
	 */
	private DateUtil theDateLastModified;

	/**
	 * Runs an import from the working directory against a directly connected server, using the job
	 * named after the start class so progress and cancellation behave as in a scheduled run.
	 */
	public static void main(String[] args) {
		MDC.put("JOBNAME", "ImportSapHrSollzeiten_test");

		ImportSapHrSollzeiten sab = null;

		try {
			sab = new ImportSapHrSollzeiten("192.168.99.33", 1660, "sa", "<password>");
		} catch (ImportExportFremdsystemeException e1) {
			log.error("Caught Exception", e1);
		}
		try {
			StmJob job = null;

			List<StmJob> allStmJobs = sab.aDataServer.getAllStmJobs();
			for (StmJob stmJob : allStmJobs) {
				if (stmJob.getName().equals(ImportSapHrSollzeitenStart.class.getCanonicalName())) {
					job = stmJob;
					break;
				}
			}

			sab.importData("./", "schiplan", job); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (ImportExportFremdsystemeException e) {
			log.error("Caught Exception", e);
		}

		log.info("Es wurden {} Zeilen in die Loggdatei geschrieben", sab.getAnzLoggs());
		log.info("Import HR-Schichtplandaten beendet");

		MDC.remove("JOBNAME");
	}

	public ImportSapHrSollzeiten(DataServer dataServer) throws ImportExportFremdsystemeException {
		super(dataServer);
	}

	public ImportSapHrSollzeiten(String server, int port, String benuzername, String passwort) throws ImportExportFremdsystemeException {
		super(server, port, benuzername, passwort);
	}

	@Override
	public boolean importData(String dateipfad, String dateiname, StmJob stmJob) throws ImportExportFremdsystemeException {
		Person thePerson = null;
		// Resets the line and log counters; the start job turns a non-zero log count into a
		// warning status.
		setZeilenAnz(Long.valueOf(0));
		setAnzLoggs(0);

		try {
			// The transaction must be open before any read or write below, because os is only set
			// here.
			createTransaction();
		} catch (SQLException e) {
			throw new ImportExportFremdsystemeException(e);
		}

		Integer theAnzahlZeilen;
		try {
			// The name gets the .DAT suffix; if opening fails, the transaction is rolled back
			// before the exception is rethrown.
			oeffneDatei(dateipfad, dateiname + ".DAT", "UTF-8");

			this.theDateLastModified = new DateUtil(datei.lastModified());
			theAnzahlZeilen = getAnzahlZeilen();
		} catch (IOException e) {
			log.error("Fehler: {}", e.getMessage());
			rollbackTransaction();
			throw new ImportExportFremdsystemeException(e);
		}

		// Passende Buchungstyp finden oder anlegen
		List<ManuelleBuchungTyp> theBuchungstypen = super.aDataServer.getManuelleBuchungstypenByName("lt_Schichtplan");

		ManuelleBuchungTyp theBuchungstyp = null;
		// The first booking type named lt_Schichtplan is reused; only if none exists is one
		// created, inside the same transaction.
		if (theBuchungstypen == null || theBuchungstypen.size() <= 0) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", "lt_Schichtplan");
			map.put("beschreibung", "Buchung durch Schichtplan angelegt");
			theBuchungstyp = (ManuelleBuchungTyp)super.aDataServer.getObject(super.aDataServer.createObject(ManuelleBuchungTyp.class, map));
		} else {
			theBuchungstyp = theBuchungstypen.get(0);
		}

		// Vorlage fuer die anzulegenden manuellen Buchungen
		Map<String, Object> timeMehrzeitMap = new HashMap<String, Object>();
		// Shared template for every created booking: type, booking flag and file time stay fixed,
		// while person_id, datum and minuten are overwritten per line before each create.
		timeMehrzeitMap.put("a_manuelle_buchung_typ_id", theBuchungstyp.getId());
		timeMehrzeitMap.put("buchungspflicht", true);
		timeMehrzeitMap.put("stand_geleistet", this.theDateLastModified);

		SimpleDateFormat parser = new SimpleDateFormat("yyyyMMdd");

		try {
			int i = 0, j = 0, theFertigstellungsGrad = 0;
			// Lines per percent of progress; e.g. 250 lines give 2, so progress is refreshed every
			// third line, while under 100 lines give 0 and a refresh on every line after the
			// first.
			int zeilenProProzent = theAnzahlZeilen.intValue() / 100;

			if(stmJob != null) {
				stmJob.setFortschrittText(dateiname);
			}

			// An empty file leaves zeile null, so the split fails and the catch below rolls back.
			String zeile = zeileLesen(); // erste Zeile enthält Start- und Enddatum
			String[] theValuesZeile1 = zeile.split(";");

			dateFromString(getValueOrNull(theValuesZeile1, SPALTE_ZEILE1_START));
			dateFromString(getValueOrNull(theValuesZeile1, SPALTE_ZEILE1_ENDE));

			// Change events for balance days stay off for the whole loop; the finally block
			// switches them back on even after a failure.
			BalanceDay.setFireVirtualObjectChange(false);
			while ((zeile = zeileLesen()) != null) {
				if(j > zeilenProProzent) {
					int theFertigstellungsGradAlt = theFertigstellungsGrad;
					theFertigstellungsGrad = getFertigstellungsgrad(i, theAnzahlZeilen);

					setFertigstellungsgrad(theFertigstellungsGrad, theFertigstellungsGradAlt, stmJob);

					j = 0;
					log.info("Zeile = {}", i);
				}
				i++;
				j++;

				if (i % 100 == 0) {
					log.info("SCHI {}", i);
				}

				String[] theValues = zeile.split(";");
				String thePersonalnummer = getValueOrNull(theValues, SPALTE_PERSONALNUMMER);
				// Lines without a personnel number are skipped and leave the current person and
				// cache unchanged.
				if (thePersonalnummer == null || thePersonalnummer.equals("")) {
					continue;
				}

				// Personnel numbers are compared as integers, so '00123' matches a stored '123'; a
				// non-numeric value throws and aborts the whole import.
				if(thePerson == null || !String.valueOf(Integer.parseInt(thePersonalnummer)).equalsIgnoreCase(thePerson.getPersonelnumber())) {
					// A user cancel is only noticed at a person change, so the current person's
					// lines are finished first.
					if (stmJob != null && stmJob.getStmStatus() == StmJobInterface.StmStatus.BENUTZER_ABBRUCH) {
						break;
					}

					thePerson = aDataServer.getPerson(Long.parseLong(thePersonalnummer));

					// The cache is reset even when the person is unknown, so no line ever sees the
					// previous person's days.
					balanceDays = new HashMap<>();
					if (thePerson != null)
					{
						List<Map> eval = os.evaluate(
								Arrays.asList("id", "angerechnet", "datum", "soll"),
								Arrays.asList("balance_day"),
								"person_id=" + thePerson.getId()
								);

						for (Map map : eval) {
							DateUtil date = new DateUtil((Date)map.get("datum"));
							// The stored date is cut to its day before it becomes the cache key.
							date.makeOnlyDate();

							long id = ((Number)map.get("id")).longValue();

							// angerechnet is widened to Long; null stays null, which the booking
							// check below treats like nothing credited.
							Integer integer = (Integer)map.get("angerechnet");
							Long angerechnet = integer != null ? Long.valueOf(integer.longValue()) : null;

							Integer soll = (Integer)map.get("soll");

							balanceDays.put(date, new BalanceDayInfo(id, angerechnet, soll));
						}
					}
				}

				// Lines of an unknown person are skipped until the next personnel number.
				if( thePerson == null ) {
					continue;
				}

				// ab hier Daten des Mitarbeiter verfuegbar
				timeMehrzeitMap.put("person_id", thePerson.getId());

				DateUtil theDate = dateFromString(getValueOrNull(theValues, SPALTE_DATUM));

				// Any flag other than '0', including a missing column, treats the day as a holiday
				// with target 0.
				boolean isFeiertag = true;
				String theFlag = null;
				if ((theFlag = getValueOrNull(theValues, SPALTE_IS_FEIERTAG)) != null
						&& theFlag.trim().equalsIgnoreCase("0")) {
					isFeiertag = false;
				}

				Duration theSollzeitDuration = parseDurationFromString(theValues, SPALTE_SOLLZEIT);

				// A missing target time gives 0 minutes.
				int theMinutenAsInt = 0;
				if (theSollzeitDuration != null) {
					theMinutenAsInt = (int) theSollzeitDuration.getMinutenAbsolut();
				}

				BalanceDayInfo bdi = balanceDays.get(theDate);

				Workcontract workContract = getWorkcontract(thePerson, theDate);
				Urlaub abw = thePerson.getAbwesenheit(theDate);

				// A day stops being a work day only when the absence type is unpaid or not
				// booking-required and getUrlaubAusnahme finds nothing for that date.
				boolean isArbeitstag = true;
				if (abw != null)
				{
					IAbwesenheitsartAnTag abwesenheitsartAnTag = abw.getAbwesenheitsartAnTag();
					if (abwesenheitsartAnTag != null
							&& (
									!abwesenheitsartAnTag.getBezahlt()
									||
									!abwesenheitsartAnTag.getBuchungspflicht())

									&& thePerson.getUrlaubAusnahme(theDate) == null
							) {
						isArbeitstag = false;
					}
				}

				Long balId = null;

				// No row for this day in the cache yet, so a new one is created with the target.
				if (bdi == null)
				{
					Map<String, Object> balanceDayMap = new HashMap<String, Object>();
					balanceDayMap.put("person_id", thePerson.getId());
					balanceDayMap.put("datum", theDate);

					if (isFeiertag) {
						balanceDayMap.put("soll", 0);
					} else {
						balanceDayMap.put("soll", theMinutenAsInt);
					}

					balId = os.createObject("balance_day", balanceDayMap, null);
				}
				else
				{
					if (isFeiertag)
					{
						// Existing rows are written only when the target differs; e.g. a stored
						// 480 and a file value of 480 cause no update.
						if (!IntUtils.equals(bdi.getSoll(), Integer.valueOf(0)))
						{
							os.changeAttribute(bdi.getId(), "soll", 0);
						}
					}
					else
					{
						if (!IntUtils.equals(bdi.getSoll(), Integer.valueOf(theMinutenAsInt)))
						{
							os.changeAttribute(bdi.getId(), "soll", theMinutenAsInt);
						}
					}
				}

				// Bookings are only considered for past non-holiday work days whose contract has
				// getManuellBuchenStunden or getArbeitszeitLautSollzeit set.
				if (!isFeiertag
						&& workContract != null
						&& (
								workContract.getManuellBuchenStunden()
								|| workContract.getArbeitszeitLautSollzeit())
								&& theDate != null
								&& theDate.before(new Date())
								&& isArbeitstag
						)
				{
					Duration verbuchteStunden = thePerson.getStundenbuchungSumme(theDate, theDate, true, true, true);

					// A booking needs a non-zero target and nothing credited yet on the day's row.
					if (theMinutenAsInt != 0
							&& (bdi == null || (bdi.getAngerechnet() == null || bdi.getAngerechnet().longValue() == 0)))
					{
						timeMehrzeitMap.put("datum", theDate);
						// Minutes come from the target unless hours are already booked for the
						// day; e.g. target 480 with 300 booked yields 300.
						if (verbuchteStunden.equals(Duration.ZERO_DURATION)) {
							timeMehrzeitMap.put("minuten", theMinutenAsInt);
						}
						else {
							// The booked sum passes through a String, so a value beyond int range
							// throws and aborts the import.
							timeMehrzeitMap.put("minuten", Integer.parseInt(String.valueOf(verbuchteStunden.getMinutenAbsolut())));
						}

						if ((Integer) timeMehrzeitMap.get("minuten") > 0)
						{
							// Nothing is booked if the day already has any manual booking or time
							// booking.
							List<ManuelleBuchung> theBuchungsList = thePerson.getManuelleBuchungen(theDate);
							List<TimeBooking> timeBoookings = thePerson.getTimeBoookings(theDate);

							// Nur buchen, wenn weder manuelle Buchungen noch TimeBookings vorhanden sind
							if (theBuchungsList.isEmpty() && timeBoookings.isEmpty())
							{
								os.createObject("manuelle_buchung", timeMehrzeitMap, this);
							}
						}
					}
				}
			}

			// A user cancel discards every change of the run; otherwise all lines are committed
			// together.
			if (stmJob != null && stmJob.getStmStatus() == StmJobInterface.StmStatus.BENUTZER_ABBRUCH) {
				rollbackTransaction();
			}
			else {
				doTransaction();
			}

			schliesseDatei();
			log.info("fertig");

			// The result is false on every successful run; failures arrive as exceptions.
			return false;
		} catch (Exception e) {
			// Any failure, including a failed commit, rolls back all lines, not just the faulty
			// one.
			log.error("Schwerer Fehler in Zeile {}. Import wurde abgebrochen! Fehler: {}", getZeileAnz(), e.getMessage());
			rollbackTransaction();

			throw new ImportExportFremdsystemeException(e);
		} finally {
			BalanceDay.setFireVirtualObjectChange(true);
			// The contract cache only lives for one run.
			lastWorkcontracts.clear();
		}
	}


	/**
	 * Balance days of the current person by date, rebuilt on each person change.
	 */
	private Map<DateUtil, BalanceDayInfo> balanceDays = new HashMap<>();

	private final Map<Person, Workcontract> lastWorkcontracts = new HashMap<>();
	/**
	 * Reuses the person's last contract while it is valid at the date, otherwise fetches and
	 * caches the one for that date; a null result is fetched again on the next call.
	 */
	private Workcontract getWorkcontract(Person thePerson, DateUtil theDate) {
		Workcontract workContract = lastWorkcontracts.get(thePerson);
		if(workContract == null || !workContract.isValidAtDate(theDate)) {
			workContract = thePerson.getWorkContract(theDate);
			lastWorkcontracts.put(thePerson, workContract);
		}

		return workContract;
	}


	/**
	 * Rolls back only if a transaction is open on a JDBC store, then clears os so
	 * createTransaction can start anew; a rollback error is only logged.
	 */
	private void rollbackTransaction() {
		if (os != null && os instanceof JDBCObjectStore) {
			try {
				((JDBCObjectStore)aDataServer.getObjectStore()).rollbackTransaction();
			} catch (SQLException e) {
				log.error("Caught Exception", e);
			}
			os = null;
		}
	}


	/**
	 * Does nothing while os is set, so repeated calls keep one transaction; only a JDBC store gets
	 * an explicit start.
	 */
	private void createTransaction() throws SQLException {
		if (os == null) {
			os = aDataServer.getObjectStore();
			if (aDataServer.getObjectStore() instanceof JDBCObjectStore) {
				((JDBCObjectStore) aDataServer.getObjectStore()).startTransaction();
			}
		}
	}


	/**
	 * Commits the open JDBC transaction and clears os; a commit failure is rethrown as
	 * IllegalStateException so importData's catch rolls back.
	 */
	private void doTransaction() {
		if (os != null && os instanceof JDBCObjectStore) {
			try {
				((JDBCObjectStore) aDataServer.getObjectStore()).commitTransaction();
				os = null;
			} catch (SQLException e) {
				log.error("Caught Exception", e);
				throw new IllegalStateException(e);
			}
		}
	}
}


/**
 * Importer für saphr_sollzeiten
 */
