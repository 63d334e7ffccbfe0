/*
 * Writes each selected person's daily target time as a manual booking, for people whose work
 * contract has getManuellBuchenStunden or getArbeitszeitLautSollzeit set. importData first calls
 * createTransaction, which stores the data server's object store in os. The day loop then writes
 * balance days and manual bookings through os. doTransaction commits and clears os, and any
 * exception leads to rollbackTransaction. The manual booking type lt_Sollzeit is looked up or
 * created once per run, and every booking written uses it.
 */
package de.belnevex.emps.server.jobs.setAzLtSollzeit;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IBalanceDay;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ImportFremdsysteme;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.ManuelleBuchungTyp;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Relies on the inherited aDataServer and counter setters; os is non-null only between
 * createTransaction and the commit or rollback that clears it.
 */
public class SetAzLtSollzeit extends ImportFremdsysteme {
	private static final Logger log = LoggerFactory.getLogger(SetAzLtSollzeit.class);

	private ObjectStore os;

	/**
	 * Test entry point: runs importData for one team fetched by id, logs the count of log lines
	 * and ends the JVM.
	 */
	public static void main(String[] args) {
		MDC.put("JOBNAME", "SetAzLtSollzeit_test");

		SetAzLtSollzeit sab = null;
		try {
			sab = new SetAzLtSollzeit("127.0.0.1", 1659, "sa", "<password>");
		} catch (ImportExportFremdsystemeException e1) {
			log.error("Caught Exception", e1);
		}

		try {
			DateUtil startDate = new DateUtil(2009, 7, 13).getOnlyDate();
			DateUtil endDate = new DateUtil(2009, 7, 13).getOnlyDate();
			// tage is 0 rather than null, so importData replaces both dates: the end becomes a
			// fresh DateUtil and the start is that value shifted by zero days.
			Integer tage = 0;
			DataServer dataServer = sab.aDataServer;
			List<Team> teams = Arrays.asList(new Team[] { (Team) dataServer
					.getObject(4019944L) });
			sab.importData("", tage, startDate, endDate, teams, null, true,
					null);
		} catch (ImportExportFremdsystemeException e) {
			log.error("Caught Exception", e);
		}
		log.info("Es wurden {} Zeilen in die Loggdatei geschrieben", sab
				.getAnzLoggs());

		log.info("setzen der Arbeitszeiten beendet");
		MDC.remove("JOBNAME");

		System.exit(0);
	}

	public SetAzLtSollzeit(DataServer dataServer)
			throws ImportExportFremdsystemeException {
		super(dataServer);
	}

	public SetAzLtSollzeit(String server, int port, String benuzername,
			String passwort) throws ImportExportFremdsystemeException {
		super(server, port, benuzername, passwort);
	}

	/**
	 * tage, when not null, replaces startDate and endDate with a window ending at a fresh
	 * DateUtil. theNichtAlleTeams false takes all persons, true only those of teamList. ausnahmen
	 * may hold persons or other organisation elements that exclude people below them. Returns
	 * false on the success path; failures arrive as ImportExportFremdsystemeException.
	 */
	public boolean importData(String loggDateipfad, Integer tage,
			DateUtil startDate, DateUtil endDate, List<Team> teamList,
			Set<OrganisationsElement> ausnahmen, Boolean theNichtAlleTeams,
			StmJob stmJob) throws ImportExportFremdsystemeException {
		setZeilenAnz(0L);
		setAnzLoggs(0L);

		// Must run before any os.createObject call, since os is null until createTransaction
		// assigns it.
		try {
			createTransaction();
		} catch (SQLException e1) {
			throw new ImportExportFremdsystemeException(e1);
		}

		List<ManuelleBuchungTyp> theBuchungstypen = this.aDataServer
				.getManuelleBuchungstypenByName("lt_Sollzeit");
		ManuelleBuchungTyp theBuchungstyp = null;
		// When several types share the name, only the first is used.
		if ((theBuchungstypen != null) && (theBuchungstypen.size() > 0)) {
			theBuchungstyp = theBuchungstypen
					.get(0);
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", "lt_Sollzeit");
			map.put("beschreibung",
					"Buchung durch Az lt. Sollarbeitszeit");
			theBuchungstyp = (ManuelleBuchungTyp) aDataServer
					.getObject(aDataServer.createObject(
							ManuelleBuchungTyp.class, map));
		}
		// One map serves every manual booking: datum, person_id and minuten are overwritten per
		// booking, while the type id, buchungspflicht and stand_geleistet stay fixed for the whole
		// run.
		HashMap<String, Object> timeMehrzeitMap = new HashMap<String, Object>();
		timeMehrzeitMap.put("a_manuelle_buchung_typ_id",
				theBuchungstyp.getId());
		timeMehrzeitMap.put("buchungspflicht", true);
		timeMehrzeitMap.put("stand_geleistet",
				new DateUtil());

		Map<String, Object> balanceDayMap = new HashMap<String, Object>();

		try {
			if (stmJob != null) {
				stmJob.setFortschrittText("setze Sollzeiten");
			}

			// Suppresses virtual change events while balance days are created; the finally block
			// turns them back on even after a failure.
			BalanceDay.setFireVirtualObjectChange(false);

			Collection<Person> thePersons = null;

			// With theNichtAlleTeams true and a null or empty teamList, thePersons stays null and
			// the day loop and commit are skipped.
			if (!theNichtAlleTeams.booleanValue()) {
				thePersons = this.aDataServer.getAllPersons();
			} else if ((teamList != null) && (teamList.size() > 0)) {
				for (Team team : teamList) {
					if (thePersons == null) {
						thePersons = team.getAllPersonen();
					} else {
						thePersons.addAll(team.getAllPersonen());
					}
				}
			}
			if (thePersons != null) {
				// The HashSet drops a person found in several teams, so each person is handled
				// once per day.
				thePersons = new HashSet<Person>(thePersons);
			}

			DateUtil theDay = startDate;
			// Example: tage = 3 starts the loop three days before the new endDate.
			if (tage != null) {
				endDate = new DateUtil();
				theDay = endDate.addDay(tage.intValue() * -1);
			}
			theDay = theDay.getOnlyDate();
			if (thePersons != null) {
				// Inclusive range: the last day processed is the one equal to endDate.
				while (theDay.before(endDate) || theDay.equals(endDate)) {
					log
							.info("setze Zeiten für Tag = {}", theDay
									.toString());
					for (Person person : thePersons) {
						Workcontract workContract = person
								.getWorkContract(theDay);
						if ((workContract != null)
								&& (workContract.getManuellBuchenStunden() || workContract.getArbeitszeitLautSollzeit())) {

							if (ausnahmen != null && ausnahmen.contains(person)) {
								log.info("Ausnahme für Person = {}", person
										.getName());
							} else {
								// Non-person elements exclude every person for whom
								// isUnterhalbVonAngestellt returns true for that element.
								boolean ausnahme = ausnahmen != null && (ausnahmen
										.stream()
										.filter(element -> (element instanceof Person ? false
												: true))
										.anyMatch(
												element -> person
														.isUnterhalbVonAngestellt(element)));

								if (ausnahme) {
									log.info("Ausnahme für Person = {}", person
											.getName());
								} else {
									List<ManuelleBuchung> manBuchung = person
											.getManuelleBuchungen(theDay);
									List<TimeBooking> timeBoookings = person
											.getTimeBoookings(theDay);
									BalanceDay balanceDay = person
											.getBalanceDay(theDay);
									// Target hours for this single day, counting only approved
									// (GENEHMIGT) leave; the result is keyed by date, so the
									// lookup uses the same theDay.
									Map<DateUtil, Duration> sollStundenMap = person
											.getSollStunden(
													theDay,
													theDay,
													true,
													false,
													Arrays
															.asList(new IUrlaub.Zustand[] { IUrlaub.Zustand.GENEHMIGT }),
													false);
									Duration soll = sollStundenMap.get(theDay);
									// A missing or zero target produces neither a balance day nor
									// a booking.
									if ((soll != null) && (!soll.equals(Duration.ZERO_DURATION))) {
										List<Urlaub> nonWorkingDays = new LinkedList<Urlaub>();
										for (Urlaub urlaub : person
												.getUrlaube(theDay)) {
											// Example: faktor 1 with rating 100 gives 1.0 and
											// counts as a day off; faktor 0.5 with rating 100
											// gives 0.5 and does not.
											IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub
													.getAbwesenheitsartAnTag();

											// full-day absences that are not subject to booking or reduce the target to zero
											if ((!((!abwesenheitsartAnTag
													.getSoll0()) && (abwesenheitsartAnTag
															.getBuchungspflicht())))
													&& (((urlaub.getFaktor())
															* (urlaub
																	.getAbwesenheitsartAnTag()
																	.getRating()) / 100.0) == 1.0d)) {
												nonWorkingDays.add(urlaub);
											}
										}
										// Any qualifying absence suppresses both the balance day
										// and the booking for this person and day.
										if (nonWorkingDays.isEmpty()) {
											// Example: a target of 7.5 hours gives 450 minutes.
											int sollAsInt = (int) soll
													.getMinutenAbsolut();
											// A balance day is created only when none exists; the
											// local balanceDay stays null, so the check below
											// treats the day as having no credited time.
											if (balanceDay == null) {
												balanceDayMap
														.put(
																"person_id",
																person.getId());
												balanceDayMap
														.put(
																"datum",
																theDay);
												balanceDayMap
														.put(
																"soll",
																sollAsInt);

												os.createObject(
														"balance_day",
														balanceDayMap,
														null);
											}
											// Books only untouched days: no manual bookings, no
											// time bookings and no or zero credited time.
											if ((manBuchung.isEmpty())
													&& (timeBoookings.isEmpty())
													&& ((balanceDay == null)
															|| (((IBalanceDay) balanceDay)
																	.getAngerechnetAsDuration() == null) || (((IBalanceDay) balanceDay)
																	.getAngerechnetAsDuration()
																	.equals(Duration.ZERO_DURATION)))) {
												timeMehrzeitMap.put(
														"datum",
														theDay);
												timeMehrzeitMap.put(
														"person_id",
														person.getId());
												timeMehrzeitMap.put(
														"minuten",
														sollAsInt);
												// A target below one minute truncates to 0 and is
												// skipped here.
												if (((Integer) timeMehrzeitMap
														.get("minuten")).intValue() > 0) {
													os
															.createObject(
																	"manuelle_buchung",
																	timeMehrzeitMap,
																	this);
												}
											}
										}
									}
								}
							}
						}
					}
					// Advances by one calendar day per loop pass.
					theDay = theDay.addDay(1);
				}
				doTransaction();
			}

			log.info("fertig");

			if (stmJob != null)
				stmJob.setFortschrittText("");
		} catch (Exception e) {
			log.error("Caught Exception", e);
			// Any exception, including the unchecked one from doTransaction, rolls back before
			// being wrapped and rethrown.
			rollbackTransaction();
			throw new ImportExportFremdsystemeException(e);
		} finally {
			BalanceDay.setFireVirtualObjectChange(true);
		}
		return false;
	}

	/**
	 * Rolls back only when the store is a JDBCObjectStore, then clears os; SQL errors are logged
	 * and not rethrown, so the caller's original exception still propagates.
	 */
	private void rollbackTransaction() {
		try {
			if (this.os != null) {
				if ((this.aDataServer.getObjectStore() instanceof JDBCObjectStore)) {
					((JDBCObjectStore) this.os).rollbackTransaction();
				}
				this.os = null;
			}
		} catch (SQLException e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Does nothing while os is already set, so a second call reuses the open transaction; only a
	 * JDBCObjectStore gets a real transaction started.
	 */
	private void createTransaction() throws SQLException {
		if (this.os == null) {
			this.os = this.aDataServer.getObjectStore();
			if ((this.aDataServer.getObjectStore() instanceof JDBCObjectStore))
				((JDBCObjectStore) this.os).startTransaction();
		}
	}

	/**
	 * Commits and clears os; SQL errors are logged and rethrown unchecked, leaving os set for the
	 * rollback.
	 */
	private void doTransaction() {
		try {
			if (this.os != null) {
				if ((this.aDataServer.getObjectStore() instanceof JDBCObjectStore)) {
					((JDBCObjectStore) this.os).commitTransaction();
				}
				this.os = null;
			}
		} catch (SQLException e) {
			log.error("Caught Exception", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Inherited file-based entry point; does nothing here and returns false.
	 */
	@Override
	public boolean importData(String dateipfad, String dateiname, StmJob stmJob)
			throws ImportExportFremdsystemeException {
		return false;
	}
}
