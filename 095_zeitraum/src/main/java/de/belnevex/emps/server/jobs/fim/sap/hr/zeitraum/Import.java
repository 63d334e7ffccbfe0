/*
 * Imports one person's SAP HR period records into that person's work contracts. The constructor
 * sorts the record list in place by start, end and infotyp. run then takes three steps in order:
 * pruefeLaufzeitenOk checks the periods, getVirtualWorkcontracts cuts the records into consecutive
 * VirtualWorkcontract slices, and importieren replays those slices against the existing contracts,
 * trimming, splitting or creating them and copying SAP values in through
 * schreibeWerteAusSapInAdmileo. getCostcentre and the two findTeam methods resolve, and may
 * create, the cost centre and team a slice points to. The sorted list is shared state: validation
 * reads it, while slicing shortens and removes its entries, so validation has to run first.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeitraum;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.Zeitraum;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.Workingtimemodel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Handles a single personnel number. run performs the whole import and logs any Exception instead
 * of rethrowing it, so a failure for one person does not reach the thread that runs it.
 */
public class Import implements Runnable {
	private static final Logger log = LoggerFactory.getLogger(Import.class);
	/**
	 * Open-end sentinel: a slice whose end equals this value is treated in importieren as having
	 * no end.
	 */
	private static final DateUtil sapNull = new DateUtil(9999, 12 , 31);

	/**
	 * Orders records by start, then end, then infotyp. Two records that match on all three make
	 * compare throw a RuntimeException, so the sort in the constructor fails on such a pair
	 * instead of keeping both.
	 */
	class MyComparator implements Comparator<AbstractZeitraumdaten> {
	 @Override
	 public int compare(AbstractZeitraumdaten o1, AbstractZeitraumdaten o2) {
		 int compareToStart = o1.start.compareTo(o2.start);
		 if(compareToStart != 0) return compareToStart;
		 int compareToEnde = o1.ende.compareTo(o2.ende);
		 if(compareToEnde != 0) return compareToEnde;
		 int compareToInfotyp = o1.infotyp.compareTo(o2.infotyp);
		 if(compareToInfotyp != 0) return compareToInfotyp;
		 else throw new RuntimeException();
	 }
 }

	private final String personalnummer;
	/**
	 * This is the caller's list itself. The constructor sorts it, and getVirtualWorkcontracts
	 * removes records from it and moves their starts.
	 */
	private final List<AbstractZeitraumdaten> listSortiert;
	private final DataServer dataServer;
	/**
	 * Looked up once by its Java constant and assigned to every contract whose slice carries an
	 * Altersteilzeit block.
	 */
	private final AbwesenheitsartImVertrag abwesenheitsartImVertragAltersteilzeit;
	/**
	 * Server date without time, fixed at construction. importieren and
	 * schreibeWerteAusSapInAdmileo compare against this value, while getVirtualWorkcontracts reads
	 * the server date again.
	 */
	private final DateUtil heute;
	private final ImportSapHrZeitraum importSapHrZeitraum;
	/**
	 * Copied onto the executing thread's MDC in run, so this import's log lines carry the caller's
	 * context.
	 */
	private final Map<String, String> logContextMap;
	private final ImportSapHrZeitraumKonfig importSapHrZeitraumKonfig;

	/**
	 * Stores the collaborators, fixes today's date, resolves the Altersteilzeit type and sorts the
	 * records. The sort can throw through MyComparator.
	 */
	public Import(ImportSapHrZeitraum importSapHrZeitraum, String personalnummer, List<AbstractZeitraumdaten> list, Map<String, String> logContextMap, ImportSapHrZeitraumKonfig importSapHrZeitraumKonfig) {
		this.importSapHrZeitraum = importSapHrZeitraum;
		this.logContextMap = logContextMap;
		this.importSapHrZeitraumKonfig = importSapHrZeitraumKonfig;
		this.dataServer = importSapHrZeitraum.getServer();
		this.personalnummer = personalnummer;
		this.listSortiert = list;
		heute = dataServer.getServerDate().getOnlyDate();
		abwesenheitsartImVertragAltersteilzeit = dataServer.getObjectsByJavaConstant(AbwesenheitsartImVertrag.class, AbwesenheitsartImVertrag.ALTERSTEILZEIT);

		// Later steps rely on this order. The first ORGANISATORISCHE_ZUORDNUNG found by a scan is
		// the earliest one, the per-kind lists are chronological, and the gap checks compare
		// neighbours.
		Collections.sort(listSortiert, new MyComparator());
	}

	/**
	 * Runs the steps in the order they need: abort check, validation, slicing, person lookup, then
	 * the import itself. Every outcome short of the import is only logged.
	 */
	@Override
	public void run() {
		// MDC is per thread, so the caller's map has to be installed on the thread that actually
		// runs this task.
		if(logContextMap != null) {
			MDC.setContextMap(logContextMap);
		}

		// Checked only once, at the start. An abort requested while this person is being imported
		// does not stop the import.
		if(importSapHrZeitraum.abbrechen()) {
			debug("Die Person mit der folgenden Personalnummer wurde wegen Abbruch nicht bearbeitet: " + personalnummer);
			return;
		}

		try {
			// Validation has to come before slicing, because getVirtualWorkcontracts changes
			// listSortiert.
			boolean ok = pruefeLaufzeitenOk();
			if(ok) {
				// null means there is no ORGANISATORISCHE_ZUORDNUNG record. An empty list means no
				// slice survived, for example because none starts by today or all of them lie
				// within exit periods.
				List<VirtualWorkcontract> virtualWorkcontracts = getVirtualWorkcontracts();
				if(virtualWorkcontracts != null && !virtualWorkcontracts.isEmpty()) {
					// The personnel number doubles as the person id. A non-numeric value throws
					// NumberFormatException, which the catch below logs.
					Long personId = Long.parseLong(personalnummer);
					Person person = dataServer.getPerson(personId);
					if(person != null) {
						importieren(person, virtualWorkcontracts);
					} else {
						debug("Die Person mit der folgenden Personalnummer konnte nicht gefunden werden: " + personalnummer);
					}
				} else {
					debug("Die Person mit der folgenden Personalnummer kann nicht importiert werden, weil keine relevanten Daten aus SAP kommen: " + personalnummer);
				}
			} else {
				warn("Die Person mit der folgenden Personalnummer kann nicht importiert werden, weil die Laufzeiten nicht OK sind: " + personalnummer);
			}
		} catch(Exception e) {
			// Catches every Exception so the worker carries on with other persons. Errors are not
			// caught and still propagate.
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Prefixes the personnel number so that warnings from imports running in parallel can be told
	 * apart.
	 */
	private void warn(String nachricht) {
		importSapHrZeitraum.warn("personalnummer " + personalnummer + " - " + nachricht);
	}

	/**
	 * Same prefix as warn. The false flag is passed through unchanged to
	 * importSapHrZeitraum.debug.
	 */
	private void debug(String nachricht) {
		importSapHrZeitraum.debug("personalnummer " + personalnummer + " - " + nachricht, false);
	}

	/**
	 * Replays the slices, oldest first, against the person's existing contracts, called admileo
	 * here. It drops contracts that end before the first slice and decides whether the newest
	 * slice stays open. For each slice it then caps, splits or creates contracts and writes SAP
	 * values into every contract the slice overlaps. Afterwards it re-picks the team if the
	 * current contract's cost centre changed, or exits the person if no contract is current.
	 */
	private void importieren(Person person, List<VirtualWorkcontract> virtualWorkcontracts) {
		debug("Importieren von: " + person.getName());
		// These anonymous subclasses only override toString, so that debug output shows one
		// contract per line.
		List<Workcontract> admileos = new LinkedList<Workcontract>(person.getWorkcontracts(false)) {
			@Override
			public String toString() {
				String ret = "";
				for(Workcontract workcontract : this) {
					ret += workcontract.toString() + "\n";
				}
				return ret;
			}
		};
		// Reverses the order returned by getWorkcontracts(false). The inner loop walks contracts
		// in this order and removes each one once a slice has consumed it.
		Collections.reverse(admileos);
		LinkedList<VirtualWorkcontract> saps = new LinkedList<VirtualWorkcontract>(virtualWorkcontracts) {
			@Override
			public String toString() {
				String ret = "";
				for(VirtualWorkcontract virtualWorkcontract : this) {
					ret += virtualWorkcontract.toString() + "\n";
				}
				return ret;
			}
		};

		// saps is never empty here, because run only calls importieren with a non-empty list.
		DateUtil startErsteSAP = saps.getFirst().start;

		// --------------------------
		// Admileo-Status filtern
		// --------------------------
		for(Iterator<Workcontract> iterator = admileos.iterator(); iterator.hasNext();) {
			Workcontract admileo = iterator.next();
			DateUtil admileoEnde = admileo.getValidTo();
			// Only contracts with an end before the first slice are skipped. Contracts without an
			// end are always kept.
			if(admileoEnde != null && admileoEnde.before(startErsteSAP)) {
				iterator.remove();
			}
		}
		debug("admileo Status gefiltert");

		// Decides whether the newest slice stays closed. Its end is cleared unless an exit date
		// lies on or before today. That exit date is the day before the exit record starts, or for
		// a noHr slice the day before the next entry. Example: exit record from day 101 gives exit
		// date day 100; with today at day 90 the slice becomes open-ended.
		if(!saps.isEmpty()) {
			VirtualWorkcontract lastVirtualWorkcontract = saps.getLast();
			DateUtil austrittsdatum = null;
			if(lastVirtualWorkcontract.zeitraumdatenAktivAustritte != null) {
				austrittsdatum = lastVirtualWorkcontract.zeitraumdatenAktivAustritte.start.addDay(-1);
			}

			if(lastVirtualWorkcontract.folgeZeitraumdatenAktivEintritt != null && lastVirtualWorkcontract.noHr) {
				austrittsdatum = lastVirtualWorkcontract.folgeZeitraumdatenAktivEintritt.start.addDay(-1);
			}

			if(austrittsdatum == null || austrittsdatum.after(heute)) {
				lastVirtualWorkcontract.ende = null;
			}
		}

		// Read before the SAP loop, so this is the cost centre before import.
		Costcentre costcentreAktuellerStatusVorImport = null;
		// Read before the loop, because the loop may replace or shorten the current contract.
		if(person.getCurrentWorkcontract() != null) {
			costcentreAktuellerStatusVorImport = person.getCurrentWorkcontract().getCostcentreGueltig();
		}

		// Aktuelle Sap-Tage
		VirtualWorkcontract sapHeute = null;

		// Processes slices in chronological order. Each slice may consume contracts from admileos,
		// so a later slice only sees contracts that reach past the earlier slices.
		for(VirtualWorkcontract sap : saps) {
			// --------------------------
			// SAP-Zeitraum ermitteln
			// --------------------------
			DateUtil sapStart= sap.start;
			DateUtil sapEnde = sap.ende;
			// Turns the sentinel into null, so the null checks below treat the slice as
			// open-ended. For example, sapEnde == null removes every contract the slice reaches.
			if(sapEnde != null && sapEnde.equals(sapNull)) {
				sapEnde = null;
			}

			// Remembers the slice that contains today. After the loop it decides the team when the
			// cost centre has changed.
			if(DateUtil.between(heute, sapStart, sapEnde)) {
				sapHeute = sap;
			}

			// --------------------------
			// mit admileo-Status verarbeiten
			// --------------------------
			DateUtil ersteAdmileoStart = null;
			for(Iterator<Workcontract> admileosIterator = admileos.iterator(); admileosIterator.hasNext();) {
				Workcontract admileo = admileosIterator.next();
				DateUtil admileoStart = admileo.getValidFrom();
				DateUtil admileoEnde = admileo.getValidTo();

				// Start of the first contract still pending for this slice. After the loop it
				// shows whether the slice begins before every remaining contract.
				if(ersteAdmileoStart == null) {
					ersteAdmileoStart = admileoStart;
				}

				// Austrittsdatum in admileo eintragen
				if(sap.zeitraumdatenAktivAustritte != null) {
					// The exit date is the day before the exit record starts. It caps the contract
					// end if it is not before the contract start and comes before the current end.
					// Example: contract from day 1 with no end, exit record from day 41, so the
					// contract becomes valid to day 40.
					DateUtil austrittsdatum = sap.zeitraumdatenAktivAustritte.start.addDay(-1);
					if(austrittsdatum.equals(admileo.getValidFrom()) || austrittsdatum.after(admileo.getValidFrom())){
						if(admileo.getValidTo() == null || admileo.getValidTo().after(austrittsdatum)) {
							admileo.setValidTo(austrittsdatum);
							admileoEnde = austrittsdatum;
						}
					} else {
						warn("Es existiert ein Status in admileo zur einer Zeit in der die Person ausgetreten ist: " + personalnummer + " " + admileo.getPerson_2().getName());
					}
				}

				// no Hr-Datum in admileo eintragen
				if(sap.folgeZeitraumdatenAktivEintritt != null && sap.noHr) {
					// Same capping for a noHr slice, using the day before the following entry as
					// the exit date.
					DateUtil austrittsdatum = sap.folgeZeitraumdatenAktivEintritt.start.addDay(-1);
					if(austrittsdatum.equals(admileo.getValidFrom()) || austrittsdatum.after(admileo.getValidFrom())){
						if(admileo.getValidTo() == null || admileo.getValidTo().after(austrittsdatum)) {
							admileo.setValidTo(austrittsdatum);
							admileoEnde = austrittsdatum;
						}
					} else {
						warn("Es existiert ein Status in admileo zur einer Zeit in der die Person no Hr ist: " + personalnummer + " " + admileo.getPerson_2().getName());
					}
				}

				// This contract ended before the slice. No SAP data covers it, so the HR fields
				// are marked and it is dropped for all later slices.
				if(admileoEnde != null && admileoEnde.before(sapStart)) {
					// admileo-Status ist nicht mehr in SAP enthalten
					admileo.setHrTeam("In SAP existiert kein Status für diesen Zeitraum");
					admileo.setHrTeamKurzzeichen(null);
					admileo.setHrBereich(null);
					admileosIterator.remove();
					continue;
				} else if(admileoStart.before(sapStart)) {
					// admileo-Status beginnt vor SAP-Start

					// Eigenschaften aus dem alten Status in einen neuen erstellen

					DateUtil validTo = DateUtil.min(admileoEnde, sapEnde);
					// Splits the contract at the slice start. The original keeps the days before
					// sapStart. A copy starts at sapStart and ends at the earlier of the old end
					// and the slice end. Example: contract days 1–50, slice days 20–35, giving
					// original 1–19 and copy 20–35. validTo is taken before the end is
					// overwritten.
					admileo.setValidTo(sapStart.addDay(-1));
					admileoEnde = sapStart.addDay(-1);

					// The copy is not added to admileos, so later slices never see it. A later
					// slice that starts after the copy ends reaches the creation branch below,
					// which copies from the contract valid on the previous day.
					Workcontract admileo2 = admileo.createWorkContractByCopyLast(
							admileo.getAngestelltTeam(),
							person,
							sapStart,
							validTo,
							false);

					// Das Team gesondert übernehmen
					admileo2.setTeam(admileo.getTeam());


					// Werte aus dem aktuellen SAP-Status in den letzten den admileo-statuts schreiben
					schreibeWerteAusSapInAdmileo(sap, admileo2);
				}

				// Überlappt der admileo-Status?
				if(DateUtil.zeitraumUeberlappend(admileoStart, admileoEnde, sapStart, sapEnde)) {
					// Werte aus dem aktuellen SAP-Status in den letzten den admileo-statuts schreiben
					schreibeWerteAusSapInAdmileo(sap, admileo);
				}

				// A contract is finished once the slice is open-ended or the contract ends on or
				// before the slice end. Otherwise it reaches into the next slice and stays in the
				// list for it.
				if(sapEnde == null || (admileoEnde != null && !admileoEnde.after(sapEnde))) {
					admileosIterator.remove();
				}

				// Stops at the first contract that starts after the slice end. That contract and
				// any after it are left for the next slice.
				if(sapEnde != null && sapEnde.before(admileoStart)) {
					break;
				}

				// Persists each contract's changes before the next one is examined.
				dataServer.synchronize();
			}

			// --------------------------
			// mit ersteAdmileo-Status verarbeiten (Admileo existiert vorher nicht)
			// --------------------------
			if(ersteAdmileoStart == null || ersteAdmileoStart.after(sapStart)) {
				// This branch runs when no pending contract covers the slice start. The new
				// contract spans the whole slice, or ends the day before the first pending
				// contract. Example: slice days 10–30, first contract from day 25, giving a new
				// contract for days 10–24. Without any pending contract it takes sap.ende, not the
				// normalised sapEnde.
				DateUtil ende;
				if(ersteAdmileoStart == null) {
					ende = sap.ende;
				} else {
					ende = DateUtil.min(sapEnde, ersteAdmileoStart.addDay(-1));
				}

				Workcontract admileo2;
				// A cost-centre-to-team link is required only for a slice that is valid at the
				// server date. For past slices any team may match.
				boolean kostenstellenzuordnungMussVorhandenSein = sap.isValidAtDate(dataServer.getServerDate());
				Team angestelltTeam = findTeam(null, sap, true, kostenstellenzuordnungMussVorhandenSein);

				// Continuing from the contract valid the day before keeps its settings. Its team
				// is kept if no link is required, or if that team is linked to the slice's cost
				// centre; otherwise the team findTeam picked is used.
				Workcontract lastAdmileo = person.getWorkContract(sapStart.addDay(-1));
				if(lastAdmileo != null) {
					Team lastAdmileoTeam = lastAdmileo.getAngestelltTeam();

					if(kostenstellenzuordnungMussVorhandenSein) {
						// nur wenn Last-Admileo in passendem Team

						Costcentre costcentre = getCostcentre(sap);
						Collection<Team> teamsByCostcentre = dataServer.getTeamsByCostcentre(costcentre);
						if(teamsByCostcentre.contains(lastAdmileoTeam)) {
							angestelltTeam = lastAdmileoTeam;
						}
					} else {
						// Immer das alte
						angestelltTeam = lastAdmileo.getAngestelltTeam();
					}

					admileo2 = lastAdmileo.createWorkContractByCopyLast(
							angestelltTeam,
							person,
							sapStart,
							ende,
							false);

					// Das Team gesondert übernehmen
					admileo2.setTeam(angestelltTeam);
				} else {
					// No predecessor exists, so a new contract is created with the found team as
					// both team and employing team, and its entry date set to the slice start.
					admileo2 = person.createAndGetWorkContract(
							angestelltTeam,
							angestelltTeam,
							sapStart,
							false,
							false,
							false,
							false,
							false,
							false,
							false);
					admileo2.setEntrydate(sapStart);
					admileo2.setValidTo(ende);
				}

				// Werte aus dem aktuellen SAP-Status in den letzten den admileo-statuts schreiben
				schreibeWerteAusSapInAdmileo(sap, admileo2);
			}


			// Persists the slice's changes before the next slice is processed.
			dataServer.synchronize();
		}// SAP-Schleife

		// Only a cost centre that differs from the one before the import triggers a new team
		// search. findTeam keeps the current employing team if it is linked to the cost centre of
		// the slice containing today.
		Workcontract workcontract = person.getCurrentWorkcontract();
		if(workcontract != null) {
			if(!ObjectUtils.equals(workcontract.getCostcentreGueltig(), costcentreAktuellerStatusVorImport)) {
				Team findTeam = findTeam(workcontract.getAngestelltTeam(), sapHeute, true, true);
				// FLM contracts keep their employing team; only their team is replaced.
				if(workcontract.isFLM()) {
					workcontract.setTeam(findTeam);
				} else {
					workcontract.setTeam(findTeam);
					workcontract.setAngestelltTeam(findTeam);
				}
			}
		} else {
			// With no current contract, the person is exited only when the last contract and its
			// separation date both lie before today.
			Workcontract lastWorkContract = person.getLastWorkContract();
			if(lastWorkContract != null && lastWorkContract.getValidTo() != null && heute.after(lastWorkContract.getValidTo())) {
				if(lastWorkContract.getSeparationdate() != null && heute.after(lastWorkContract.getSeparationdate())) {
					person.austretten(true, false, false);
				}
			}
		}
	}

	/**
	 * Copies one slice's SAP data onto a contract: location, cost centre, HR organisation fields,
	 * absence type, separation date, secondment type and the time-recording flags, then stamps
	 * today's date. The time-recording flags are seeded from the contract's stored values, changed
	 * by the SAP rules, made consistent, and finally written back.
	 */
	private void schreibeWerteAusSapInAdmileo(VirtualWorkcontract sap, Workcontract admileo) {

		// Set when a non-FLM contract's cost centre differs from SAP, and then clears the
		// activity. It is set even when the exemption list stops the cost centre itself from being
		// changed.
		boolean eigenePersonKostenstelleGeaendert = false;

		// infotyp: Organisatorische Zuordnung
		admileo.setLocation(sap.zeitraumdatenOrganisatorischeZuordnung.standort);
		Costcentre costcentre = getCostcentre(sap);
		// FLM contracts keep their cost centre in a separate field, and only that field is
		// compared and updated.
		if(admileo.isFLM()) {
			if(!ObjectUtils.equals(costcentre, admileo.getFlmCostcentre())) {
				// Persons whose id is in kostenstelleNichtAendernPersonenIds keep their cost
				// centre. A null list exempts nobody.
				if(importSapHrZeitraumKonfig.kostenstelleNichtAendernPersonenIds == null || importSapHrZeitraumKonfig.kostenstelleNichtAendernPersonenIds != null && !importSapHrZeitraumKonfig.kostenstelleNichtAendernPersonenIds.contains(admileo.getPerson_2().getId())) {
					admileo.setFlmCostcentre(costcentre);
				}
			}

        } else {
            if(!ObjectUtils.equals(costcentre, admileo.getCostcentre())) {
				if(importSapHrZeitraumKonfig.kostenstelleNichtAendernPersonenIds == null || importSapHrZeitraumKonfig.kostenstelleNichtAendernPersonenIds != null && !importSapHrZeitraumKonfig.kostenstelleNichtAendernPersonenIds.contains(admileo.getPerson_2().getId())) {
					admileo.setCostcentre(costcentre);
				}

				eigenePersonKostenstelleGeaendert = true;
            }
        }
		admileo.setHrTeam(sap.zeitraumdatenOrganisatorischeZuordnung.orgeinheitBezeichnung);
		admileo.setHrTeamKurzzeichen(sap.zeitraumdatenOrganisatorischeZuordnung.orgeinheitKuerzel);
        admileo.setHrBereich(sap.zeitraumdatenOrganisatorischeZuordnung.meisterbereich);

		// infotyp: Anwesenheiten / Altersteilzeit-Block
        if(sap.zeitraumdatenAbwesenheiten == null && sap.zeitraumdatenAltersteilzeitBlock == null) {
        	admileo.setAbwesenheitsartImVertrag(null);
        } else if(sap.zeitraumdatenAbwesenheiten != null && sap.zeitraumdatenAltersteilzeitBlock == null){
        	String abwesenheitsartSapString = sap.zeitraumdatenAbwesenheiten.abwesenheitsart;
			// A null, empty or "0000" code means no absence. A code unknown to dataServer also
			// clears the type instead of keeping the previous one.
			if(abwesenheitsartSapString == null || abwesenheitsartSapString.isEmpty() || abwesenheitsartSapString.equalsIgnoreCase("0000")) {
				admileo.setAbwesenheitsartImVertrag(null);
			} else {
				AbwesenheitsartImVertrag abwesenheitsartImVertrag = dataServer.getAbwesenheitsartImVertragByToken(abwesenheitsartSapString);
				if(abwesenheitsartImVertrag != null) {
					admileo.setAbwesenheitsartImVertrag(abwesenheitsartImVertrag);
				} else {
					admileo.setAbwesenheitsartImVertrag(null);
				}
			}
        } else {
        	// Reached whenever an Altersteilzeit block is present, with or without absence data,
        	// so the block takes precedence over any absence.
        	admileo.setAbwesenheitsartImVertrag(abwesenheitsartImVertragAltersteilzeit);
        }

        // infotyp: Aktiv
        if(sap.zeitraumdatenAktivAustritte != null) {
			// The separation date is the day before the exit record starts, and is set only if it
			// is not before the contract start. noHr slices use the day before the next entry
			// instead. With neither, the separation date is cleared.
			DateUtil austrittsdatum = sap.zeitraumdatenAktivAustritte.start.addDay(-1);
			if(austrittsdatum.equals(admileo.getValidFrom()) || austrittsdatum.after(admileo.getValidFrom())){
				admileo.setSeparationdate(austrittsdatum);
			}
        } else if(sap.folgeZeitraumdatenAktivEintritt != null && sap.noHr) {
			DateUtil austrittsdatum = sap.folgeZeitraumdatenAktivEintritt.start.addDay(-1);
			if(austrittsdatum.equals(admileo.getValidFrom()) || austrittsdatum.after(admileo.getValidFrom())){
				admileo.setSeparationdate(austrittsdatum);

				String bemerkung = admileo.getBemerkung();
				// The no HR marker is added to the remark only if the text does not already
				// contain it, so repeated imports do not add it again. The result is wrapped in
				// html tags, with a line break before the marker.
				if(bemerkung == null || !bemerkung.contains("no HR")) {
					debug("Person das erstemal als no HR gesetzt: " + personalnummer + " " + admileo.getPerson_2().getName());

					StringUtils.entferneTagHtml(bemerkung);
					bemerkung = "<html>" + (bemerkung != null ? bemerkung + "<br>" : "") + "no HR</html>";
					admileo.setBemerkung(bemerkung);
				}

				debug("Person als no HR gesetzt: " + personalnummer + " " + admileo.getPerson_2().getName());
			}
        } else {
            admileo.setSeparationdate(null);
        }

        // infotyp: Anwesenheiten / Abordnung
        Workcontract.Abordnungstyp abordnungstyp = Workcontract.Abordnungstyp.KEINE;
        // A secondment with secondment data switches the contract to manual time recording, and
        // one without such data to external recording. Without a secondment the type is KEINE.
        boolean manuellWegenAbordung = false;
        if(sap.zeitraumdatenAnwesenheiten != null && sap.zeitraumdatenAnwesenheiten.anwesenheit == ZeitraumdatenAnwesenheiten.Typ.ABORDNUNG) {
			// Abordnung: mit Abordnungsdaten manuelle, sonst externe Zeiterfassung

			ZeitraumdatenAbordnungsdaten abordnungsdaten = sap.zeitraumdatenAbordnungsdaten;

			if(abordnungsdaten != null) {
				// interne Abordnung
				manuellWegenAbordung = true;
				abordnungstyp = Workcontract.Abordnungstyp.MANUELLE_ZEITERFASSUNG;
			} else {
				abordnungstyp = Workcontract.Abordnungstyp.EXTERNE_ZEITERFASSUNG;
			}
		}
        admileo.setAbordnungstyp(abordnungstyp);

		// infotyp: Sollarbeitszeit
		Boolean zeiterfassungNew = false;
	    // Every flag starts from the contract's stored value. The set* booleans mark the fields
	    // whose setter runs only when a rule changes them, so fields no rule touches keep their
	    // stored value.
	    Workingtimemodel workingtimemodelNew = null;
	    boolean setWorkingtimemodel = false;
	    Boolean externeZeiterfassungNew = false;
	    Boolean manuellBuchenStundenNew = false;
	    Boolean arbeitszeitLautSollzeitNew = false;
	    Boolean aussendienstNew = false;
	    boolean setAussendienst = false;
	    Dailymodel dailymodelAussendienstNew = null;
	    boolean setDailymodelAussendienst = false;
	    boolean buchungspflichtNew = false;
	    Activity activityNew = null;
	    boolean gleitzeitkontoNew = false;
		boolean setGleitzeitkonto = false;

	    // Aktuelle Daten von Admileo
	    boolean zeiterfassungLast = admileo.getZeiterfassung();
	    zeiterfassungNew = zeiterfassungLast;
	    Workingtimemodel workingtimemodelLast = admileo.getWorkingtimemodel();
	    workingtimemodelNew = workingtimemodelLast;
	    boolean externeZeiterfassungLast = admileo.getExterneZeiterfassung();
	    externeZeiterfassungNew = externeZeiterfassungLast;
	    boolean manuellBuchenStundenLast = admileo.getManuellBuchenStunden();
	    manuellBuchenStundenNew = manuellBuchenStundenLast;
	    boolean arbeitszeitLautSollzeitLast = admileo.getArbeitszeitLautSollzeit();
	    arbeitszeitLautSollzeitNew = arbeitszeitLautSollzeitLast;
	    boolean aussendienstLast = admileo.getAussendienst();
	    aussendienstNew = aussendienstLast;
	    Dailymodel dailymodelAussendienstLast = admileo.getDailymodelAussendienst();
	    dailymodelAussendienstNew = dailymodelAussendienstLast;
	    boolean buchungspflichtLast = admileo.getBuchungspflicht();
	    buchungspflichtNew = buchungspflichtLast;
	    Activity activityLast = admileo.getActivity();
	    activityNew = activityLast;

		// Daten aus SAP verarbeiten
	    if(sap.zeitraumdatenSollarbeitszeit != null && sap.zeitraumdatenSollarbeitszeit.zeiterfassung) {
	    	// Zeiterfassung

	    	if(manuellWegenAbordung) {
				// manuelle Abordnung: Aktiviere Zeiterfassung manuell
				if(!zeiterfassungLast || !manuellBuchenStundenNew) {
					// Manual secondment with SAP time recording. This applies only when recording
					// was off or manual hour booking is not yet on; manuellBuchenStundenNew still
					// holds the stored value here. Hour booking stays off for field-service
					// contracts.
					zeiterfassungNew = true;

					setGleitzeitkonto = true;
					gleitzeitkontoNew = true;

					externeZeiterfassungNew = false;

					if(!aussendienstNew) {
						manuellBuchenStundenNew = true;
					}

					arbeitszeitLautSollzeitNew = false;
				}

			} else {
				// nicht-manuelle Zeiterfassung

				if(!zeiterfassungLast || !externeZeiterfassungLast) {
					// externe Zeiterfassung einschalten

					zeiterfassungNew = true;

					// Switches external recording on unless it was already on. Every branch that
					// switches recording on also enables the flextime account.
					setGleitzeitkonto = true;
					gleitzeitkontoNew = true;

					externeZeiterfassungNew = true;
					manuellBuchenStundenNew = false;
					arbeitszeitLautSollzeitNew = false;
				}
			}

	    } else {
	    	// keine Zeiterfassung

	    	if(manuellWegenAbordung) {
				// manuelle Abordnung ohne zeiterfassung: Aktiviere Zeiterfassung manuell

				zeiterfassungNew = true;

				// Manual secondment enables manual recording even though SAP reports no time
				// recording.
				setGleitzeitkonto = true;
				gleitzeitkontoNew = true;

				externeZeiterfassungNew = false;

				if(!aussendienstNew) {
					manuellBuchenStundenNew = true;
				}

				arbeitszeitLautSollzeitNew = false;

			} else {
				// Recording that did not come from SAP, whether manual or none, is left as it is
				// when SAP reports no recording.
				if(!externeZeiterfassungLast) {
					// keine externe Zeiterfassung -> keine Änderung
				} else {
					// externe Zeiterfassung war aktiv -> Zeiterfassung abschalten

					zeiterfassungNew = false;
					// External recording was active but SAP no longer reports recording. Every
					// time-recording setting is cleared, including the working time model, field
					// service, its daily model and the activity.
					workingtimemodelNew = null;
					setWorkingtimemodel = true;

					externeZeiterfassungNew = false;

					manuellBuchenStundenNew = false;
					arbeitszeitLautSollzeitNew = false;

					aussendienstNew = false;
					setAussendienst = true;

					dailymodelAussendienstNew = null;
					setDailymodelAussendienst = true;

					buchungspflichtNew = false;
					activityNew = null;
				}
			}
	    }

	    // Konsistenzbearbeitung:
	    if(zeiterfassungNew) {
	    	// With recording on, the activity survives only when one is set and the contract's own
	    	// cost centre did not change.
	    	if(activityNew != null) {
	    		DateUtil datum;
	    		if(admileo.getValidTo() == null || admileo.getValidTo().after(heute)) {
	    			datum = heute;
	    		} else {
	    			datum = admileo.getValidTo();
	    		}

	    		costcentre.getActivities(datum);

	    		// Bei geänderter eigener Kostenstelle wird die Tätigkeit zurückgesetzt.
	    		if(eigenePersonKostenstelleGeaendert) {
	    			activityNew = null;
	    		}
	    	} else {
	    			activityNew = null;
	    	}
	    } else {
	    	// With recording off, the working time model, field service, booking flags, activity
	    	// and flextime account are all reset, overriding whatever the rules above chose.
	    	setWorkingtimemodel = true;
	    	workingtimemodelNew = null;

	    	admileo.setArbeitszeitLautSollzeit(false);

	    	setAussendienst = true;
	    	admileo.setAussendienst(false);
	    	aussendienstNew = false;

	    	externeZeiterfassungNew = false;
	    	manuellBuchenStundenNew = false;
	    	arbeitszeitLautSollzeitNew = false;
	    	admileo.setManuellBuchenZeit(false);
	    	buchungspflichtNew = false;
	    	activityNew = null;

			setGleitzeitkonto = true;
			gleitzeitkontoNew = false;
		}

	    // Parameter setzen
	    admileo.setZeiterfassung(zeiterfassungNew);

	    // These flags are always written, so the values derived above replace the stored ones
	    // every time.
	    admileo.setExterneZeiterfassung(externeZeiterfassungNew);
	    admileo.setManuellBuchenStunden(manuellBuchenStundenNew);
	    admileo.setArbeitszeitLautSollzeit(arbeitszeitLautSollzeitNew);

	    // Only fields marked above are written, so the working time model is cleared only on the
	    // paths that switch recording off.
	    if(setWorkingtimemodel) {
	    	admileo.setWorkingtimemodel(workingtimemodelNew);
	    }

	    if(setAussendienst) {
	    	admileo.setAussendienst(aussendienstNew);
	    }

	    if(setDailymodelAussendienst) {
	    	admileo.setDailymodelAussendienst(dailymodelAussendienstNew);
	    }

	    admileo.setBuchungspflicht(buchungspflichtNew);
	    admileo.setActivity(activityNew);

	    if(setGleitzeitkonto) {
	    	admileo.setGleitzeitAktiv(gleitzeitkontoNew);
	    }

	    // Stamps the contract with the date captured in the constructor.
	    admileo.setStand(heute);
	}

	/**
	 * Looks up the slice's cost centre by its key and creates it if it is missing, so calling this
	 * method can add a cost centre.
	 */
	Costcentre getCostcentre(VirtualWorkcontract sap) {
		Costcentre costcentre;
		costcentre = dataServer.getCostcentre(sap.zeitraumdatenOrganisatorischeZuordnung.kostenstelle);
		if(costcentre == null) {
			costcentre = dataServer.createAndGetCostcentre(sap.zeitraumdatenOrganisatorischeZuordnung.kostenstelle);
		}
		return costcentre;
	}

	/**
	 * Picks the employing team for a slice. If a link is required, only teams linked to the
	 * slice's cost centre are candidates, and having none yields null; otherwise all teams are
	 * searched. If nothing is found and creation is allowed, a team named "nicht definiert" is
	 * created under the own first root company, and linked to the cost centre when a link is
	 * required.
	 */
	private Team findTeam(Team aktuellesTeam, VirtualWorkcontract sap, boolean createNewIfNotExist, boolean kostenstellenzuordnungMussVorhandenSein) {
		Team angestelltTeam = null;

		Costcentre costcentre = getCostcentre(sap);
		if(kostenstellenzuordnungMussVorhandenSein) {
			Collection<Team> alleTeamsMitDieserKostenstelle = dataServer.getTeamsByCostcentre(costcentre);

			if(!alleTeamsMitDieserKostenstelle.isEmpty()) {
				angestelltTeam = findTeam(aktuellesTeam, sap, alleTeamsMitDieserKostenstelle);
			}
		} else {
			List<Team> allTeams = dataServer.getAllTeams(null);
			angestelltTeam = findTeam(aktuellesTeam, sap, allTeams);
		}

		// The token falls back to the cost centre key when the org unit code is empty. A created
		// team gets this token, and so does a found team that has none.
		String orgeinheitKuerzel = sap.zeitraumdatenOrganisatorischeZuordnung.orgeinheitKuerzel;
		if(orgeinheitKuerzel == null || orgeinheitKuerzel.isEmpty()) {
			orgeinheitKuerzel =  sap.zeitraumdatenOrganisatorischeZuordnung.kostenstelle;
		}
		if(angestelltTeam == null && createNewIfNotExist) {
			Company companyEigeneErsteRoot = dataServer.getCompanyEigeneErsteRoot();
			angestelltTeam = companyEigeneErsteRoot.createAndGetTeam("nicht definiert", orgeinheitKuerzel);
			if(kostenstellenzuordnungMussVorhandenSein) {
				angestelltTeam.createXTeamCostcentre(costcentre);
			}
		}
		if(angestelltTeam != null && angestelltTeam.getTeamKurzzeichen() == null) {
			// Kurzzeichen nachtragen
			angestelltTeam.setTeamKurzzeichen(orgeinheitKuerzel);
		}
		return angestelltTeam;
	}

	/**
	 * Chooses a team from the candidates. The current team wins if it is among them. Otherwise
	 * matching goes in order: equal token on a visible team, equal token on any team, then a token
	 * ending with the sought one on a visible team, then on any team. After that come the suffix
	 * search among visible teams, then any visible team, and finally any candidate at all.
	 */
	Team findTeam(Team aktuellesTeam, VirtualWorkcontract sap, Collection<Team> teams) {
		if(aktuellesTeam != null && teams.contains(aktuellesTeam)) {
			return aktuellesTeam;
		}

		Team ret = null;
		boolean gefunden = false;

		// - Gültige Treams, die ein Kurzzeichen haben
		// - Teams, die ein Kurzzeichen haben
		LinkedList<Team> teamsMitGueltigkeitUndKurzzeichen = new LinkedList<Team>();
		LinkedList<Team> teamsMitKurzzeichen = new LinkedList<Team>();

		// Teams without a token are left out of every token comparison and can only be returned by
		// the last fallback.
		for(Team currTeam : teams) {
			String currTeamToken = currTeam.getTeamKurzzeichen();
			if(currTeamToken != null && !currTeamToken.isEmpty()) {
				teamsMitKurzzeichen.add(currTeam);
				// Hidden teams only take part in the second tier of each match, after the visible
				// teams have been tried.
				if(!currTeam.getHidden()) {
					teamsMitGueltigkeitUndKurzzeichen.add(currTeam);
				}
			}
		}

		// The sought token is the org unit code, or the cost centre key when that code is empty.
		String gesuchtesKurzzeichen = sap.zeitraumdatenOrganisatorischeZuordnung.orgeinheitKuerzel;
		if(gesuchtesKurzzeichen == null || gesuchtesKurzzeichen.isEmpty()) {
			gesuchtesKurzzeichen = sap.zeitraumdatenOrganisatorischeZuordnung.kostenstelle;
		}

		// Exaktes Token an erster Stelle
		// zuerst Gültigkeit
		for(Team team : teamsMitGueltigkeitUndKurzzeichen) {
			// An exact match on a visible team is returned at once.
			if(team.getTeamKurzzeichen().equals(gesuchtesKurzzeichen)) {
				return team;
			}
		}
		// dann ohne Gültigkeit
		for(Team team : teamsMitKurzzeichen) {
			if(team.getTeamKurzzeichen().equals(gesuchtesKurzzeichen)) {
				return team;
			}
		}

		// oder das Token dann am Ende
		// zuerst Gültigkeit
		for(Team team : teamsMitGueltigkeitUndKurzzeichen) {
			if(team.getTeamKurzzeichen().endsWith(gesuchtesKurzzeichen)) {
				return team;
			}
		}
		// dann ohne Gültigkeit
		for(Team team : teamsMitKurzzeichen) {
			if(team.getTeamKurzzeichen().endsWith(gesuchtesKurzzeichen)) {
				return team;
			}
		}

		// Gültiges Team, dessen Kurzzeichen als einziges auf das längstmögliche Ende des gesuchten Kurzzeichens endet
		if(!gefunden) {
			if(!teamsMitGueltigkeitUndKurzzeichen.isEmpty()) {
				// A single visible team is taken even if its token has nothing in common with the
				// sought one.
				if(teamsMitGueltigkeitUndKurzzeichen.size() == 1) {
					ret = teamsMitGueltigkeitUndKurzzeichen.getFirst();
					gefunden = true;
				} else {
					// Tries suffixes from one character upward and takes the first suffix that
					// exactly one visible team ends with. Example: sought AB12, visible teams X12
					// and Y22. Suffix 2 matches both, suffix 12 matches only X12, so X12 is
					// chosen. The full-token checks above failed, since neither team ends with
					// AB12.
					for(int k = 1; k <= gesuchtesKurzzeichen.length(); k++) {
						String substring = gesuchtesKurzzeichen.substring(gesuchtesKurzzeichen.length() - k, gesuchtesKurzzeichen.length());
						LinkedList<Team> teamsMitKostenstelleGueltigkeitUndToken = new LinkedList<Team>();
						for(Team team : teamsMitGueltigkeitUndKurzzeichen) {
							if(team.getTeamKurzzeichen().endsWith(substring)) {
								teamsMitKostenstelleGueltigkeitUndToken.add(team);
							}
						}
						if(teamsMitKostenstelleGueltigkeitUndToken.size() == 1) {
							ret = teamsMitKostenstelleGueltigkeitUndToken.getFirst();
							gefunden = true;
							break;
						}
					}

					// Nimm irgendein Team, hauptsache es hat nicht die Gültigkeit FALSCH
					if(!gefunden) {
						// No suffix was unique, so the first visible team in candidate order is
						// taken.
						ret = teamsMitGueltigkeitUndKurzzeichen.iterator().next();
						gefunden = true;
					}
				}
			}
		}

		// Gib irgendein Team
		if(!gefunden) {
			// No visible team with a token exists, so the first candidate of any kind is returned.
			ret = teams.iterator().next();
			gefunden = true;
		}
		return ret;
	}

	/**
	 * Checks the sorted records and returns false at the first rule that fails. AKTIV overlaps are
	 * logged at debug level; the other failures are logged as warnings. Each overlap check
	 * compares every pair of records of its kind.
	 */
	private boolean pruefeLaufzeitenOk() {
		/*
		 * AKTIV: Überlappen sich Zeiträume? -> NOT_OK
		 *
		 * Sind AKTIV-Lückenlos? Lücken werden nur protokolliert.
		 *
		 * Organisatorische Zuordnung: Überlappen sich Zeiträume? -> NOT_OK
		 *
		 * Organisatorische Zuordnung: Sind alle abdeckend, jedenfalls von erster bis letzte? -> NOT_OK
		 *
		 * Abordnung: Überlappen sich Zeiträume? -> NOT_OK
		 */

		// --------------------------
		// Daten sortiert auslesen
		// --------------------------
		List<ZeitraumdatenAktiv> zeitraumdatenAktivSortiert = new LinkedList<ZeitraumdatenAktiv>();
		List<ZeitraumdatenOrganisatorischeZuordnung> zeitraumdatenOrganisatorischeZuordnungenSortiert = new LinkedList<ZeitraumdatenOrganisatorischeZuordnung>();
		List<ZeitraumdatenAnwesenheiten> zeitraumdatenAbordnungSortiert = new LinkedList<ZeitraumdatenAnwesenheiten>();
		// Only presence records of type ABORDNUNG enter the overlap check, so other presence types
		// may overlap freely.
		for(AbstractZeitraumdaten zeitraumdaten : listSortiert) {
			switch (zeitraumdaten.infotyp) {
				case AKTIV:
					ZeitraumdatenAktiv zeitraumdatenAktiv = (ZeitraumdatenAktiv) zeitraumdaten;
					zeitraumdatenAktivSortiert.add(zeitraumdatenAktiv);
					break;
				case ORGANISATORISCHE_ZUORDNUNG:
					ZeitraumdatenOrganisatorischeZuordnung zeitraumdatenOrganisatorischeZuordnung = (ZeitraumdatenOrganisatorischeZuordnung) zeitraumdaten;
					zeitraumdatenOrganisatorischeZuordnungenSortiert.add(zeitraumdatenOrganisatorischeZuordnung);
					break;
				case ANWESENHEITEN:
					ZeitraumdatenAnwesenheiten zeitraumdatenAnwesenheiten= (ZeitraumdatenAnwesenheiten) zeitraumdaten;
					if(zeitraumdatenAnwesenheiten.anwesenheit == ZeitraumdatenAnwesenheiten.Typ.ABORDNUNG) {
						zeitraumdatenAbordnungSortiert.add(zeitraumdatenAnwesenheiten);
					}
					break;
				default:
					break;
			}
		}

		// --------------------------
		// Überlappungen von AKTIV?
		// --------------------------
		for(ZeitraumdatenAktiv zeitraumdatenAktivCurrent : zeitraumdatenAktivSortiert) {
			// Compares each record with every other record of its kind. One overlapping pair ends
			// the whole check.
			List<ZeitraumdatenAktiv> listeOhneCurrent = new LinkedList<ZeitraumdatenAktiv>(zeitraumdatenAktivSortiert);
			listeOhneCurrent.remove(zeitraumdatenAktivCurrent);
			for(ZeitraumdatenAktiv zeitraumdatenAktiv2 : listeOhneCurrent) {
				boolean zeitraumUeberlappend = DateUtil.zeitraumUeberlappend(zeitraumdatenAktivCurrent.start, zeitraumdatenAktivCurrent.ende, zeitraumdatenAktiv2.start, zeitraumdatenAktiv2.ende);
				if(zeitraumUeberlappend) {
					debug("AKTIV zeitraumUeberlappend: "+zeitraumdatenAktivCurrent);
					return false;
				}
			}
		}

		// --------------------------
		// Überlappungen von ORGANISATORISCHE_ZUORDNUNG?
		// --------------------------
		for(ZeitraumdatenOrganisatorischeZuordnung zeitraumdatenOrganisatorischeZuordnungCurrent : zeitraumdatenOrganisatorischeZuordnungenSortiert) {
			List<ZeitraumdatenOrganisatorischeZuordnung> listeOhneCurrent = new LinkedList<ZeitraumdatenOrganisatorischeZuordnung>(zeitraumdatenOrganisatorischeZuordnungenSortiert);
			listeOhneCurrent.remove(zeitraumdatenOrganisatorischeZuordnungCurrent);
			for(ZeitraumdatenOrganisatorischeZuordnung zeitraumdatenOrganisatorischeZuordnung2 : listeOhneCurrent) {
				boolean zeitraumUeberlappend = DateUtil.zeitraumUeberlappend(zeitraumdatenOrganisatorischeZuordnungCurrent.start, zeitraumdatenOrganisatorischeZuordnungCurrent.ende, zeitraumdatenOrganisatorischeZuordnung2.start, zeitraumdatenOrganisatorischeZuordnung2.ende);
				if(zeitraumUeberlappend) {
					warn("ORGANISATORISCHE_ZUORDNUNG zeitraumUeberlappend: " + zeitraumdatenOrganisatorischeZuordnungCurrent);
					return false;
				}
			}
		}

		// --------------------------
		// Lückenlosigkeit von AKTIV
		// --------------------------
		List<Zeitraum> lueckenAktiv = new ArrayList<Zeitraum>();
		// Consecutive AKTIV periods must touch, meaning the previous end plus one day equals the
		// next start. Example: an end on day 10 followed by a start on day 12 is a gap. Such gaps
		// are only logged.
		for(int i = 1; i < zeitraumdatenAktivSortiert.size(); i++) {
			DateUtil endeVorheriger = zeitraumdatenAktivSortiert.get(i-1).ende;
			DateUtil startCurrent = zeitraumdatenAktivSortiert.get(i).start;
			if(!endeVorheriger.addDay(1).equals(startCurrent)) {
				// Lücke zwischen zwei Zeiträume von AKTIV
				Zeitraum luecke = new Zeitraum(endeVorheriger.addDay(1), endeVorheriger.addDay(-1));
				lueckenAktiv.add(luecke);
			}
		}
		if(!lueckenAktiv.isEmpty()) {
			// Lücken bei AKTIV werden nur protokolliert
			debug("Es gibt Lücken bei den AKTIV-Zeiträumen: " + personalnummer);
		}

		// --------------------------
		// Durchgängigkeit von ORGANISATORISCHE_ZUORDNUNG
		// --------------------------
		List<Zeitraum> lueckenOrganisatorischeZuordnung = new ArrayList<Zeitraum>();
		// A gap covers the days strictly between two org periods. Example: periods ending day 10
		// and starting day 15 give a gap of days 11–14.
		for(int i = 1; i < zeitraumdatenOrganisatorischeZuordnungenSortiert.size(); i++) {
			DateUtil endeVorheriger = zeitraumdatenOrganisatorischeZuordnungenSortiert.get(i-1).ende;
			DateUtil startCurrent = zeitraumdatenOrganisatorischeZuordnungenSortiert.get(i).start;
			if(!endeVorheriger.addDay(1).equals(startCurrent)) {
				// Lücke zwischen zwei Zeiträume von ORGANISATORISCHE_ZUORDNUNG
				Zeitraum luecke = new Zeitraum(endeVorheriger.addDay(1), startCurrent.addDay(-1));
				lueckenOrganisatorischeZuordnung.add(luecke);
			}
		}
		// Every non-org record must lie between the first org start and the last org end, and must
		// not overlap any org gap. Otherwise the person is rejected.
		List<AbstractZeitraumdaten> listeOhneOrganisatorischeZuordnungen = new LinkedList<AbstractZeitraumdaten>(listSortiert);
		listeOhneOrganisatorischeZuordnungen.removeAll(zeitraumdatenOrganisatorischeZuordnungenSortiert);
		for(AbstractZeitraumdaten abstractZeitraumdaten : listeOhneOrganisatorischeZuordnungen) {
			// Sind alle von Erstem bis Letztem abgedeckt?
			if(abstractZeitraumdaten.start.before(zeitraumdatenOrganisatorischeZuordnungenSortiert.get(0).start)) {
				// Zeitraum existiert vor dem ersten von ORGANISATORISCHE_ZUORDNUNG
				warn("Zeitraum vor ersten: " + abstractZeitraumdaten);
				return false;
			}
			if(abstractZeitraumdaten.ende.after(zeitraumdatenOrganisatorischeZuordnungenSortiert.get(zeitraumdatenOrganisatorischeZuordnungenSortiert.size() - 1).ende)) {
				// Zeitraum existiert nach dem letzten von ORGANISATORISCHE_ZUORDNUNG
				warn("Zeitraum nach letzten: " + abstractZeitraumdaten);
				return false;
			}
			// Existiert eine Lücke, in der das Datum vorkommt?
			for(Zeitraum luecke : lueckenOrganisatorischeZuordnung) {
				boolean zeitraumUeberlappend = DateUtil.zeitraumUeberlappend(
						luecke.start,
						luecke.ende,
						abstractZeitraumdaten.start,
						abstractZeitraumdaten.ende);
				if(zeitraumUeberlappend) {
					// Zeitraum überlappt Lücke des ORGANISATORISCHE_ZUORDNUNG
					warn("Zeitraum in Lücke von ORGANISATORISCHE_ZUORDNUNG: " + abstractZeitraumdaten);
					return false;
				}
			}
		}

		// --------------------------
		// Überlappungen von Abordnung?
		// --------------------------
		for(ZeitraumdatenAnwesenheiten current : zeitraumdatenAbordnungSortiert) {
			List<ZeitraumdatenAnwesenheiten> listeOhneCurrent = new LinkedList<ZeitraumdatenAnwesenheiten>(zeitraumdatenAbordnungSortiert);
			listeOhneCurrent.remove(current);
			for(ZeitraumdatenAnwesenheiten current2 : listeOhneCurrent) {
				boolean zeitraumUeberlappend = DateUtil.zeitraumUeberlappend(current.start, current.ende, current2.start, current2.ende);
				if(zeitraumUeberlappend) {
					// Zeitraum von ABORDNUNG überlappt current
					warn("Abordnung zeitraumUeberlappend: " + current);
					return false;
				}
			}
		}

		return true;
	}

	/*
	 * Geht alle Listen nacheinander durch, ab dem frühesten Eintritt:
	 * Sammelt die Daten, Erstellt einen Workcontract, bis die Liste leer ist.
	 */
	private List<VirtualWorkcontract> getVirtualWorkcontracts() {

		// Cuts the records into consecutive slices. For each kind, a slice holds the record valid
		// at its start, and the slice ends the day before the next change in any kind. Returns
		// null if there is no org record. Slices that start after today are not kept, and slicing
		// stops at the first slice that does not end before today. Reads the server date again
		// here rather than using the field.
		DateUtil heute = dataServer.getServerDate().getOnlyDate();

		debug("Ausgabe Input roh von: " + personalnummer);
		for(AbstractZeitraumdaten abstractZeitraumdaten : listSortiert) {
			debug(abstractZeitraumdaten.toString());
		}
		debug("------------------------------------------------------");


		// --------------------------
		// Zeiträume vor ersten Zeitraum von ORGANISATORISCHE_ZUORDNUNG abschneiden
		// --------------------------
		DateUtil startErsteOrganisatorischeZuordnung = null;
		for(AbstractZeitraumdaten zeitraumdaten : listSortiert) {
			if(zeitraumdaten.infotyp == ImportSapHrZeitraum.Infotyp.ORGANISATORISCHE_ZUORDNUNG) {
				startErsteOrganisatorischeZuordnung = zeitraumdaten.start;
				break;
			}
		}
		// run treats null the same as an empty result.
		if(startErsteOrganisatorischeZuordnung == null) {
			return null;
		}

		// This changes the shared records. Example: first org start on day 10; a record for days
		// 1–5 is removed, and a record for days 5–20 becomes days 10–20.
		for(Iterator<AbstractZeitraumdaten> iterator = listSortiert.iterator(); iterator.hasNext();) {
			AbstractZeitraumdaten zeitraumdaten = iterator.next();
			if(zeitraumdaten.ende.before(startErsteOrganisatorischeZuordnung)) {
				// endet vor ORGANISATORISCHE_ZUORDNUNG: entfernen
				iterator.remove();
			} else if(zeitraumdaten.start.before(startErsteOrganisatorischeZuordnung)) {
				// beginnt vor ORGANISATORISCHE_ZUORDNUNG: Start anpassen
				zeitraumdaten.start = startErsteOrganisatorischeZuordnung;
			}
		}


		// --------------------------
		// Daten sortiert auslesen
		// --------------------------
		List<ZeitraumdatenAbordnungsdaten> listZeitraumdatenAbordnungsdaten = new LinkedList<ZeitraumdatenAbordnungsdaten>();
		List<ZeitraumdatenAbwesenheiten> listZeitraumdatenAbwesenheiten = new LinkedList<ZeitraumdatenAbwesenheiten>();
		List<ZeitraumdatenAktiv> listZeitraumdatenAktivAustritte = new LinkedList<ZeitraumdatenAktiv>();
		List<ZeitraumdatenAktiv> listZeitraumdatenAktivEintritte = new ArrayList<ZeitraumdatenAktiv>();
		List<ZeitraumdatenAnwesenheiten> listZeitraumdatenAnwesenheiten = new LinkedList<ZeitraumdatenAnwesenheiten>();
		List<ZeitraumdatenOrganisatorischeZuordnung> listZeitraumdatenOrganisatorischeZuordnung = new LinkedList<ZeitraumdatenOrganisatorischeZuordnung>();
		List<ZeitraumdatenSollarbeitszeit> listZeitraumdatenSollarbeitszeit = new LinkedList<ZeitraumdatenSollarbeitszeit>();
		List<ZeitraumdatenAltersteilzeitBlock> listZeitraumdatenAltersteilzeitBlock = new LinkedList<ZeitraumdatenAltersteilzeitBlock>();
		for(AbstractZeitraumdaten zeitraumdaten : listSortiert) {
			switch (zeitraumdaten.infotyp) {
				case AKTIV:
					// Only exit and active-employee records are used. Other AKTIV types are
					// ignored.
					switch (((ZeitraumdatenAktiv)zeitraumdaten).typ) {
						case AUSTRITT:
							listZeitraumdatenAktivAustritte.add((ZeitraumdatenAktiv) zeitraumdaten);
							break;
						case AKTIVER_MITARBEITER:
							listZeitraumdatenAktivEintritte.add((ZeitraumdatenAktiv) zeitraumdaten);
							break;
						default:
							break;
					}

					break;
				case ORGANISATORISCHE_ZUORDNUNG:
					listZeitraumdatenOrganisatorischeZuordnung.add((ZeitraumdatenOrganisatorischeZuordnung) zeitraumdaten);
					break;
				case ANWESENHEITEN:
					listZeitraumdatenAnwesenheiten.add((ZeitraumdatenAnwesenheiten) zeitraumdaten);
					break;
				case ABORDNUNGSDATEN:
					listZeitraumdatenAbordnungsdaten.add((ZeitraumdatenAbordnungsdaten) zeitraumdaten);
					break;
				case ABWESENHEITEN:
					listZeitraumdatenAbwesenheiten.add((ZeitraumdatenAbwesenheiten) zeitraumdaten);
					break;
				case SOLLARBEITSZEIT:
					listZeitraumdatenSollarbeitszeit.add((ZeitraumdatenSollarbeitszeit) zeitraumdaten);
					break;
				case ALTERSTEIL_ZEITBLOCK:
					listZeitraumdatenAltersteilzeitBlock.add((ZeitraumdatenAltersteilzeitBlock) zeitraumdaten);
					break;
				default:
					break;
			}
		}

		// --------------------------
		// Alle Listen nacheinander durchgehen und VirtualWorkcontract erstellen
		// --------------------------
		List<VirtualWorkcontract> listVirtualWorkcontracts = new LinkedList<VirtualWorkcontract>();

		// After trimming, the first record starts at the first org start, so slicing begins there.
		DateUtil date = listSortiert.get(0).start;
		// Slicing stops once the org records run out or none of the five period kinds is left.
		// AKTIV records alone do not keep it going.
		while(date != null
				&& !listZeitraumdatenOrganisatorischeZuordnung.isEmpty()
				&& ( !listZeitraumdatenAbordnungsdaten.isEmpty()
					|| !listZeitraumdatenAbwesenheiten.isEmpty()
					|| !listZeitraumdatenAltersteilzeitBlock.isEmpty()
					|| !listZeitraumdatenAnwesenheiten.isEmpty()
					|| !listZeitraumdatenSollarbeitszeit.isEmpty())) {
			VirtualWorkcontract virtualWorkcontract = new VirtualWorkcontract(date, null);
			// ende starts as null and each kind narrows it with DateUtil.min: to the record's end
			// if the record already applies, or to the day before it begins. Example: date day 1,
			// target hours days 1–20, absence days 8–12, org days 1–30, so ende is day 7. The next
			// slice starts on day 8, carries the absence and ends on day 12.
			DateUtil ende = null;

			// --------------------------
			// ABORDNUNGSDATEN
			// --------------------------
			if(!listZeitraumdatenAbordnungsdaten.isEmpty()) {
				ZeitraumdatenAbordnungsdaten zeitraumdatenAbordnungsdatenTmp = listZeitraumdatenAbordnungsdaten.get(0);
				if(!date.before(zeitraumdatenAbordnungsdatenTmp.start)) {
					// befinden wir uns in dem Zeitraum?
					virtualWorkcontract.zeitraumdatenAbordnungsdaten = zeitraumdatenAbordnungsdatenTmp;
					ende = DateUtil.min(ende, zeitraumdatenAbordnungsdatenTmp.ende);
				} else {
					ende = DateUtil.min(ende, zeitraumdatenAbordnungsdatenTmp.start.addDay(-1));
				}
			}

			// --------------------------
			// ABWESENHEITEN
			// --------------------------
			if(!listZeitraumdatenAbwesenheiten.isEmpty()) {
				ZeitraumdatenAbwesenheiten zeitraumdatenAbwesenheitenTmp = listZeitraumdatenAbwesenheiten.get(0);
				if(!date.before(zeitraumdatenAbwesenheitenTmp.start)) {
					// befinden wir uns in dem Zeitraum?
					virtualWorkcontract.zeitraumdatenAbwesenheiten = zeitraumdatenAbwesenheitenTmp;
					ende = DateUtil.min(ende, zeitraumdatenAbwesenheitenTmp.ende);
				} else {
					ende = DateUtil.min(ende, zeitraumdatenAbwesenheitenTmp.start.addDay(-1));
				}
			}

			// --------------------------
			// ALTERSTEIL_ZEITBLOCK
			// --------------------------
			if(!listZeitraumdatenAltersteilzeitBlock.isEmpty()) {
				ZeitraumdatenAltersteilzeitBlock zeitraumdatenAltersteilzeitBlockTmp = listZeitraumdatenAltersteilzeitBlock.get(0);
				if(!date.before(zeitraumdatenAltersteilzeitBlockTmp.start)) {
					// befinden wir uns in dem Zeitraum?
					virtualWorkcontract.zeitraumdatenAltersteilzeitBlock = zeitraumdatenAltersteilzeitBlockTmp;
					ende = DateUtil.min(ende, zeitraumdatenAltersteilzeitBlockTmp.ende);
				} else {
					ende = DateUtil.min(ende, zeitraumdatenAltersteilzeitBlockTmp.start.addDay(-1));
				}
			}

			// --------------------------
			// ANWESENHEITEN
			// --------------------------
			if(!listZeitraumdatenAnwesenheiten.isEmpty()) {
				ZeitraumdatenAnwesenheiten zeitraumdatenAnwesenheitenTmp = listZeitraumdatenAnwesenheiten.get(0);
				if(!date.before(zeitraumdatenAnwesenheitenTmp.start)) {
					// befinden wir uns in dem Zeitraum?
					virtualWorkcontract.zeitraumdatenAnwesenheiten = zeitraumdatenAnwesenheitenTmp;
					ende = DateUtil.min(ende, zeitraumdatenAnwesenheitenTmp.ende);
				} else {
					ende = DateUtil.min(ende, zeitraumdatenAnwesenheitenTmp.start.addDay(-1));
				}
			}

			// --------------------------
			// AKTIV Austritte
			// --------------------------
			if(!listZeitraumdatenAktivAustritte.isEmpty()) {
				ZeitraumdatenAktiv austritt = listZeitraumdatenAktivAustritte.get(0);
				// The next exit record is attached even if it starts later. importieren and
				// schreibeWerteAusSapInAdmileo then use the day before its start as the exit date.
				virtualWorkcontract.zeitraumdatenAktivAustritte = austritt;
				if(!date.before(austritt.start)) {
					// befinden wir uns in dem Zeitraum?
					ende = DateUtil.min(ende, austritt.ende);
				} else {
					ende = DateUtil.min(ende, austritt.start.addDay(-1));
				}
			}

			// --------------------------
			// ORGANISATORISCHE_ZUORDNUNG
			// --------------------------
			ZeitraumdatenOrganisatorischeZuordnung zeitraumdatenOrganisatorischeZuordnungTmp = listZeitraumdatenOrganisatorischeZuordnung.get(0);
			// The first remaining org record is assigned without a start check, unlike the other
			// kinds.
			virtualWorkcontract.zeitraumdatenOrganisatorischeZuordnung = zeitraumdatenOrganisatorischeZuordnungTmp;
			ende = DateUtil.min(ende, zeitraumdatenOrganisatorischeZuordnungTmp.ende);

			// --------------------------
			// SOLLARBEITSZEIT
			// --------------------------
			if(!listZeitraumdatenSollarbeitszeit.isEmpty()) {
				ZeitraumdatenSollarbeitszeit zeitraumdatenSollarbeitszeitTmp = listZeitraumdatenSollarbeitszeit.get(0);
				if(!date.before(zeitraumdatenSollarbeitszeitTmp.start)) {
					// befinden wir uns in dem Zeitraum?
					virtualWorkcontract.zeitraumdatenSollarbeitszeit = zeitraumdatenSollarbeitszeitTmp;
					ende = DateUtil.min(ende, zeitraumdatenSollarbeitszeitTmp.ende);
				} else {
					ende = DateUtil.min(ende, zeitraumdatenSollarbeitszeitTmp.start.addDay(-1));
				}
			}

			// --------------------------
			// AKTIV Eintritte
			// --------------------------
			if(ende != null) {
				// Lösche alle Eintritte, die spätestens am VirtualWorkcontract-Ende beginnen und enden.
				for(Iterator<ZeitraumdatenAktiv> iterator = listZeitraumdatenAktivEintritte.iterator(); iterator.hasNext();) {
					// Entry records that start and end by the slice end are dropped. The first one
					// left marks a later re-entry, which can make the newest slice noHr.
					ZeitraumdatenAktiv zeitraumdatenAktivEintritt = iterator.next();
					if(zeitraumdatenAktivEintritt.ende != null && (ende.equals(zeitraumdatenAktivEintritt.ende) || ende.after(zeitraumdatenAktivEintritt.ende))) {
						// endet spätestens am Ende
					} else {
						continue;
					}
					if(!zeitraumdatenAktivEintritt.start.after(ende)) {
						// beginnt spätestens am Ende
					} else {
						continue;
					}
					iterator.remove();
				}

				if(!listZeitraumdatenAktivEintritte.isEmpty()) {
					// nächster Eintritt nach diesem Zeitraum
					virtualWorkcontract.folgeZeitraumdatenAktivEintritt = listZeitraumdatenAktivEintritte.get(0);
				}
			}

			// After this, a record leaves its list once it ends on or before the slice end.
			// Otherwise it stays at the head of its list and applies to the next slice too.
			// Records without an end never leave.
			virtualWorkcontract.ende = ende;

			// vollständig abgedeckte Zeiträume aus den Listen entfernen
			if(virtualWorkcontract.zeitraumdatenAbordnungsdaten != null &&
					(virtualWorkcontract.zeitraumdatenAbordnungsdaten.ende != null
					&& !virtualWorkcontract.zeitraumdatenAbordnungsdaten.ende.after(ende))) {
				// Gehört zu diesem AbordnungsDaten
				listZeitraumdatenAbordnungsdaten.remove(virtualWorkcontract.zeitraumdatenAbordnungsdaten);
			}
			if(virtualWorkcontract.zeitraumdatenAbwesenheiten != null &&
					(virtualWorkcontract.zeitraumdatenAbwesenheiten.ende != null
					&& !virtualWorkcontract.zeitraumdatenAbwesenheiten.ende.after(ende))) {
				// Gehört zu diesem Abwesenheitszeitraum
				listZeitraumdatenAbwesenheiten.remove(virtualWorkcontract.zeitraumdatenAbwesenheiten);
			}
			if(virtualWorkcontract.zeitraumdatenAltersteilzeitBlock != null &&
					(virtualWorkcontract.zeitraumdatenAltersteilzeitBlock.ende != null
					&& !virtualWorkcontract.zeitraumdatenAltersteilzeitBlock.ende.after(ende))) {
				// Gehört zu diesem Altersteilzeitzeitraum
				listZeitraumdatenAltersteilzeitBlock.remove(virtualWorkcontract.zeitraumdatenAltersteilzeitBlock);
			}
			if(virtualWorkcontract.zeitraumdatenAnwesenheiten != null && (virtualWorkcontract.zeitraumdatenAnwesenheiten.ende != null
					&& !virtualWorkcontract.zeitraumdatenAnwesenheiten.ende.after(ende))) {
				// Gehört zu diesem AnwesenheitsDaten
				listZeitraumdatenAnwesenheiten.remove(virtualWorkcontract.zeitraumdatenAnwesenheiten);
			}
			if(virtualWorkcontract.zeitraumdatenOrganisatorischeZuordnung.ende != null
					&& !virtualWorkcontract.zeitraumdatenOrganisatorischeZuordnung.ende.after(ende)) {
				// Gehört zu dieser organisatorischen Zuordnung
				listZeitraumdatenOrganisatorischeZuordnung.remove(virtualWorkcontract.zeitraumdatenOrganisatorischeZuordnung);
			}
			if(virtualWorkcontract.zeitraumdatenSollarbeitszeit != null && (virtualWorkcontract.zeitraumdatenSollarbeitszeit.ende != null
					&& !virtualWorkcontract.zeitraumdatenSollarbeitszeit.ende.after(ende))) {
				// Gehört zu diesem SollarbeitsDaten
				listZeitraumdatenSollarbeitszeit.remove(virtualWorkcontract.zeitraumdatenSollarbeitszeit);
			}
			if(virtualWorkcontract.zeitraumdatenAktivAustritte != null && (virtualWorkcontract.zeitraumdatenAktivAustritte.ende != null
					&& !virtualWorkcontract.zeitraumdatenAktivAustritte.ende.after(ende))) {
				// Gehört zu diesem Austrittsdatum
				listZeitraumdatenAktivAustritte.remove(virtualWorkcontract.zeitraumdatenAktivAustritte);
			}

			// Only the first slice can start after today, because every later slice follows one
			// that ended before today.
			if(!virtualWorkcontract.start.after(heute)) {
				listVirtualWorkcontracts.add(virtualWorkcontract);
			}

			// An open end or an end on or after today stops the loop, so at most one kept slice
			// reaches past today.
			if(ende == null || !ende.before(heute)) {
				break;
			}

			date = ende.addDay(1);
		}

		// Status entfernen, die mit einem Austrittszeitraum zusammenfallen
		for(Iterator<VirtualWorkcontract> iterator = listVirtualWorkcontracts.iterator(); iterator.hasNext();) {
			// Drops slices for which DateUtil.isInnerhalb holds between the span of their exit
			// record and the slice span.
			VirtualWorkcontract virtualWorkcontract = iterator.next();
			ZeitraumdatenAktiv austritte = virtualWorkcontract.zeitraumdatenAktivAustritte;
			if(austritte != null) {
				if(DateUtil.isInnerhalb(austritte.start, austritte.ende, virtualWorkcontract.start, virtualWorkcontract.ende)) {
					iterator.remove();
				}
			}
		}

		// Only the newest slice can be noHr. It is flagged when a later entry follows it, and
		// importieren then uses the day before that entry as the exit date.
		if(!listVirtualWorkcontracts.isEmpty()) {
			VirtualWorkcontract letzter = listVirtualWorkcontracts.get(listVirtualWorkcontracts.size() -1);
			if(letzter.folgeZeitraumdatenAktivEintritt != null) {
				letzter.noHr = true;
			}
		}

		// Ausgabe
		Set<DateUtil> vorkommendeStartDatum = new HashSet<DateUtil>();
		Set<DateUtil> vorkommendeEndeDatum = new HashSet<DateUtil>();
		// Logs each resulting slice at debug level.
		debug("Ausgabe Input verarbeitet");
		for(VirtualWorkcontract virtualWorkcontract : listVirtualWorkcontracts) {
			vorkommendeStartDatum.add(virtualWorkcontract.start);
			vorkommendeEndeDatum.add(virtualWorkcontract.ende);
			debug(virtualWorkcontract.toString());
		}
		debug("======================================================");

		return listVirtualWorkcontracts;
	}
}
