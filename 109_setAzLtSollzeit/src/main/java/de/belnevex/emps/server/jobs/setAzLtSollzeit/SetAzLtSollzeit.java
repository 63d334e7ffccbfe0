/*
 * For each day in a range and each selected person whose work contract allows manual hour booking
 * or working time by target hours, a manual booking of the day's target minutes is created under
 * the booking type "lt_Sollzeit". This happens only when the day has no bookings and no credited
 * time, and a balance day carrying the target is created first if none exists. importData opens a
 * transaction through createTransaction and writes every record through the store it provides. It
 * commits once with doTransaction after the loop, and on any exception it calls
 * rollbackTransaction and wraps the error. The static BalanceDay change-event flag is off for the
 * whole run and is restored in finally.
 */
package de.belnevex.emps.server.jobs.setAzLtSollzeit;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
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
import de.belnevex.emps.server.exec.database.Transaction;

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

public class SetAzLtSollzeit extends ImportFremdsysteme {

    private static final Logger log = LoggerFactory.getLogger(SetAzLtSollzeit.class);
	/**
	 * Set by createTransaction and cleared after a commit or rollback; os is where every write
	 * goes, which is the transaction's store for a JDBC backend and the DataServer's own store
	 * otherwise.
	 */
	private Transaction transaction = null;
	private ObjectStore os = null;

	/**
	 * Manual test run for one team; because tage is 0 rather than null, importData ignores the
	 * given dates and processes only the current day.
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
			DateUtil startDate = new DateUtil(2009,7,13).getOnlyDate();
			DateUtil endDate = new DateUtil(2009,7,13).getOnlyDate();
			Integer tage = 0;
			DataServer dataServer = sab.aDataServer;
			List<Team> teams = Arrays.asList(new Team[]{(Team) dataServer.getObject(4019944L)});
			sab.importData(
					"",
					tage,
					startDate,
					endDate,
					teams,
					null,
					true,
					null
			);
		} catch (ImportExportFremdsystemeException e) {
            log.error("Caught Exception", e);
		}


        log.info("Es wurden {} Zeilen in die Loggdatei geschrieben", sab.getAnzLoggs());
        log.info("setzen der Arbeitszeiten beendet");
        MDC.remove("JOBNAME");
        System.exit(0);
	}

	public SetAzLtSollzeit(DataServer dataServer) throws ImportExportFremdsystemeException {
		super(dataServer);
	}

	public SetAzLtSollzeit(String server, int port, String benuzername, String passwort) throws ImportExportFremdsystemeException {
		super(server, port, benuzername, passwort);
	}

    /**
     * @param tage                Anzahl Tage vor dem aktuellen Tag, ab denen das Setzen der Arbeitszeit lt. SollArbeitszeit durchgeführt wird
     * @return immer false
     * @throws ImportExportFremdsystemeException
     */
    public boolean importData(
            String loggDateipfad,
            Integer tage,
            DateUtil startDate,
            DateUtil endDate,
            List<Team> teamList,
            Set<OrganisationsElement> ausnahmen,
            Boolean theNichtAlleTeams,
            StmJob stmJob
    ) throws ImportExportFremdsystemeException {

        // Counters are reset so that getAnzLoggs afterwards reflects only this run.
        setZeilenAnz(0L);
		setAnzLoggs(0L);
		// Must run before the loop, since os stays null until createTransaction sets it.
		createTransaction();
		List<ManuelleBuchungTyp> theBuchungstypen = this.aDataServer.getManuelleBuchungstypenByName("lt_Sollzeit");
		ManuelleBuchungTyp theBuchungstyp = null;
		// The first type found by name is used; if none exists, it is created with name and
		// description and then reloaded through the id that createObject returns.
		if(theBuchungstypen != null && theBuchungstypen.size() > 0) {
			theBuchungstyp = theBuchungstypen.get(0);
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", "lt_Sollzeit");
			map.put("beschreibung", "Buchung durch Az lt. Sollarbeitszeit");
			theBuchungstyp = (ManuelleBuchungTyp) this.aDataServer.getObject((this.aDataServer.createObject(ManuelleBuchungTyp.class, map)));
		}
		// One template map is reused for every booking: the type id, booking obligation and
		// stand_geleistet are fixed once per run, and only datum, person_id and minuten are
		// overwritten per booking.
		HashMap<String, Object> timeMehrzeitMap = new HashMap<String, Object>();
		timeMehrzeitMap.put("a_manuelle_buchung_typ_id", theBuchungstyp.getId());
		timeMehrzeitMap.put("buchungspflicht", true);
		timeMehrzeitMap.put("stand_geleistet", new DateUtil());
		// Reused for every balance day in the same way, with person_id, datum and soll overwritten
		// before each create.
		Map<String, Object> balanceDayMap = new HashMap<String, Object>();

		try {

			if(stmJob != null) {
				stmJob.setFortschrittText("setze Sollzeiten");
			}
			// Change events stay off while many balance days may be written; the finally block
			// turns them back on even when the run fails.
			BalanceDay.setFireVirtualObjectChange(false);
            Collection<Person> theP = null;
			// theNichtAlleTeams must not be null, since unboxing it throws; false selects every
			// person, true selects the union of the given teams.
			if(!theNichtAlleTeams) {
				// Alle Personen
				theP = this.aDataServer.getAllPersons();
			} else {
				// Alle Personen aus den Teams
				if(teamList != null && teamList.size() > 0) {
					// With a null or empty team list theP stays null, so no day is processed and
					// no commit is made.
					for(Team t: teamList) {
						if(theP == null) {
							theP = t.getAllPersonen();
						} else {
							theP.addAll(t.getAllPersonen());
						}
					}
				}
			}
			// Doppelte Personen entfernen
			if(theP != null) {
				// A person who belongs to several teams would otherwise be booked twice on the
				// same day.
				theP = new HashSet<Person>(theP);
			}

			// Tage bis aktuellem Tag setzen
			DateUtil theDay = startDate;
			// A non-null tage overrides both dates: the range runs from tage days before now up to
			// now, so tage 3 covers the three previous days plus today.
			if(tage != null) {
				endDate = new DateUtil();
				theDay = endDate.addDay(tage * -1);
			}
			// The time part is dropped so that each step lands on a plain date, which also serves
			// as the key into the target-hours map below.
			theDay = theDay.getOnlyDate();

			if(theP != null) {
				// The end date is inclusive.
				for(;theDay.before(endDate) || theDay.equals(endDate); theDay = theDay.addDay(1)) {
					log.info("setze Zeiten für Tag = {}", theDay.toString());
	                for (Person person : theP) {

	                    Workcontract workContract = person.getWorkContract(theDay);
	                    if (workContract != null
	                            && (workContract.getManuellBuchenStunden() || workContract.getArbeitszeitLautSollzeit())) {

	                        // Personenausnahme
	                        if (ausnahmen != null && ausnahmen.contains(person)) {
	                            log.info("Ausnahme für Person = {}", person.getName());
	                            continue;
	                        } else if (ausnahmen != null) {
	                            // Ausnahme über übergeordnete Organisationselemente
	                            boolean ausnahme = ausnahmen.stream()
	                                    .filter(element -> !(element instanceof Person))
	                                    .anyMatch(element -> person.isUnterhalbVonAngestellt(element));
	                            if (ausnahme) {
	                                log.info("Ausnahme für Person = {}", person.getName());
	                                continue;
	                            }
	                        }
	                        List<ManuelleBuchung> manBuchung = person.getManuelleBuchungen(theDay);
	                        List<TimeBooking> timeBoookings = person.getTimeBoookings(theDay);
	                        BalanceDay balanceDay = person.getBalanceDay(theDay);
	                        // Target hours for this single day, passing only approved (GENEHMIGT)
	                        // leave to the calculation.
	                        Map<DateUtil, Duration> sollStundenMap = person.getSollStunden(
	                                theDay,
	                                theDay,
	                                true,
	                                false,
	                                Arrays.asList(IUrlaub.Zustand.GENEHMIGT)
	                        );
	                        Duration soll = sollStundenMap.get(theDay);

	                        // A missing or zero target ends the work for this person and day:
	                        // neither a balance day nor a booking is created.
	                        if (soll == null || soll.equals(Duration.ZERO_DURATION)) {
	                            continue;
	                        }

	                        List<Urlaub> nonWorkingDays = new LinkedList<Urlaub>();
	                        for (Urlaub u : person.getUrlaube(theDay)) {
	                            IAbwesenheitsartAnTag abwesenheitsartAnTag = u.getAbwesenheitsartAnTag();
	                            // An absence counts only if its type zeroes the target or requires
	                            // no booking, and factor times rating divided by 100 is exactly 1.
	                            // For example, factor 1 with rating 100 counts, while factor 0.5
	                            // with rating 100 gives 0.5 and is ignored.
	                            if ((!abwesenheitsartAnTag.getSoll0() && abwesenheitsartAnTag.getBuchungspflicht())
	                                    || ((u.getFaktor() * u.getAbwesenheitsartAnTag().getRating()) / 100.0) != 1
	                                    ) {
	                                continue;
	                            }
	                            nonWorkingDays.add(u);
	                        }

	                        // Abwesenheitscheck
	                        if (!nonWorkingDays.isEmpty()) {
	                            continue;
	                        }


	                        // Minutes are truncated to int, so 7h30 becomes 450.
	                        int sollAsInt = (int) soll.getMinutenAbsolut();

	                        // The balance day is created with the target minutes, but the local
	                        // variable stays null, so the check below treats the day as having no
	                        // credited time.
	                        if (balanceDay == null) {
	                            balanceDayMap.put("person_id", person.getId());
	                            balanceDayMap.put("datum", theDay);
	                            balanceDayMap.put("soll", sollAsInt);
	                            this.os.createObject("balance_day", balanceDayMap, null);
	                        }

	                        // The booking is written only if the day has no manual bookings, no
	                        // time bookings, and no credited time; existing entries are never
	                        // overwritten or added to.
	                        if ((manBuchung.isEmpty() && timeBoookings.isEmpty())
	                                && (balanceDay == null || (balanceDay.getAngerechnetAsDuration() == null)
	                                || (balanceDay.getAngerechnetAsDuration().equals(Duration.ZERO_DURATION)))

	                        ) {
	                            timeMehrzeitMap.put("datum", theDay);
	                            timeMehrzeitMap.put("person_id", person.getId());
	                            timeMehrzeitMap.put("minuten", sollAsInt);
	                            // Only positive minutes are booked; soll is already nonzero here,
	                            // so this drops only a negative target.
	                            if (((Integer) timeMehrzeitMap.get("minuten")).intValue() > 0) {
	                                this.os.createObject("manuelle_buchung", timeMehrzeitMap, SetAzLtSollzeit.this);
	                            }
	                        }

	                    }
	                }
				}

				// One commit covers every day and person, so the whole run succeeds or is rolled
				// back as a unit.
				doTransaction();
			}

			log.info("fertig");

			if(stmJob != null) {
				stmJob.setFortschrittText("");
			}
		} catch (Exception e) {
            log.error("Caught Exception", e);
			// The rollback happens before the wrapped exception is thrown; the finally block still
			// restores the event flag.
			rollbackTransaction();
			throw new ImportExportFremdsystemeException(e);
		} finally {
			BalanceDay.setFireVirtualObjectChange(true);
		}
		// The result is always false, whatever happened.
		return false;
	}

	/**
	 * Clearing transaction and os lets the next createTransaction open a fresh transaction; a
	 * failing rollback is only logged.
	 */
	private void rollbackTransaction() {
		// Rollback transaction
		if (transaction != null) {
			try {
				transaction.rollback();
				transaction = null;
				os = null;
			} catch (SQLException e1) {
                log.error("Caught Exception", e1);
			}
		}
	}

	/**
	 * Nothing happens if os is already set; with a non-JDBC store, writes go straight to it and
	 * transaction stays null, so commit and rollback then do nothing.
	 */
	private void createTransaction() {
		// Transaction erzeugen
		if (os == null) {
			os = aDataServer.getObjectStore();
			if (aDataServer.getObjectStore() instanceof JDBCObjectStore) {
				transaction = (Transaction) ((JDBCObjectStore) aDataServer
						.getObjectStore()).createTransaction();
				os = transaction.getObjectStore();
			}
		}
	}

	/**
	 * After a commit the store is cleared so the next run opens a new transaction; a failed commit
	 * is logged and passed on to the caller.
	 */
	private void doTransaction() {
		if (transaction != null) {
			try {
				transaction.commit();
				transaction = null;
				os = null;
			} catch (SQLException e) {
                log.error("Caught Exception", e);
				throw new IllegalStateException(e);
			}
		}
	}



    /**
     * The file-based import variant does nothing and returns false.
     */
    @Override
    public boolean importData(String dateipfad, String dateiname, StmJob stmJob) throws ImportExportFremdsystemeException {
        return false;
    }

}
