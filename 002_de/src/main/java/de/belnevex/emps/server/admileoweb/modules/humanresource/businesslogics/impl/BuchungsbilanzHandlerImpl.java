/*
 * Builds a booking balance per person for a period. Persons are gathered from cost centres,
 * selected persons or selected teams, depending on the balance type; each person is then evaluated
 * in parallel into one part per qualifying work contract. Each part holds target, credited, booked
 * and still-to-book hours, plus a cost where a rate is found. Rights data for the A_Buchungsbilanz
 * element and the rights person are read once before the parallel stream and shared by every
 * worker. Persons with no qualifying contract are dropped from the result.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl;

import static de.belnevex.base.util.DateUtil.max;
import static de.belnevex.base.util.DateUtil.min;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.BuchungsbilanzHandler;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPerson;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPersonTeil;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class BuchungsbilanzHandlerImpl implements BuchungsbilanzHandler {

	private final SystemAdapter systemAdapter;

	@Inject
	public BuchungsbilanzHandlerImpl(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public List<BuchungsbilanzPerson> getBuchungsbilanz(Set<IAbstractPersistentEMPSObject> selektierte, Set<Costcentre> costcentres,
			DateUtil laufzeitStart, DateUtil laufzeitEnde, Boolean buchungspflicht, Boolean fremd, boolean einsatzTeam, DataServer.BUCHUNGSBILANZ_TYP typ) {

		// If both inputs are null the result is empty; a type whose input is null also collects no
		// persons and ends in an empty list.
		if (selektierte == null && costcentres == null) {
			return Collections.emptyList();
		}

		Set<Person> personen = new HashSet<>();
		// Stays null unless a TEAM selection contains at least one Team, and in that case no
		// contract passes the team check later on.
		Set<Team> teams = null;

		switch (typ) {
		case KOSTENSTELLE:
			if (costcentres != null) {

				for (Costcentre costcentre : costcentres) {
					List<Person> personsInZeitraum = costcentre.getPersonsInZeitraum(laufzeitStart, laufzeitEnde);
					personen.addAll(personsInZeitraum);
				}

			}
			break;
		case PERSON:

			if (selektierte != null) {
				for (IAbstractPersistentEMPSObject obj : selektierte) {
					if (obj instanceof Person) {
						Person person = (Person) obj;
						personen.add(person);
					}
				}
			}

			break;
		case TEAM:
			if (selektierte != null) {

				for (IAbstractPersistentEMPSObject obj : selektierte) {
					if (obj instanceof Team) {
						Team team = (Team) obj;

						if (teams == null) {
							teams = new HashSet<>();
						}

						teams.add(team);
					}
				}

				if (teams != null) {
					for (Team team : teams) {
						List<Person> personsInZeitraum = null;

						// The same einsatzTeam flag picks deployment or employment team again for
						// each contract, so person collection and contract filtering use the same
						// kind of team.
						if (einsatzTeam) {
							personsInZeitraum = team.getPersonsInZeitraum(laufzeitStart, laufzeitEnde, false);
						} else {
							personsInZeitraum = team.getPersonsInZeitraumAngestellt(laufzeitStart, laufzeitEnde, false);
						}

						personen.addAll(personsInZeitraum);
					}
				}
			}
			break;
		default:
			break;
		}

		boolean useOpti = true;

		// Needs an effectively final copy because teams is reassigned above and could not be
		// captured by the lambda.
		final Set<Team> teamsTmp = teams;

		// Full IDs are lower-cased before they are passed to each contract's rights check.
		List<String> mabIds = systemAdapter.getDataServer().getRollenUndZugriffsrechteManagement()
				.getAllOberflaechenelementeByEindeutigerName("A_Buchungsbilanz").stream().map(Oberflaechenelement::getFullID)
				.map(String::toLowerCase).collect(Collectors.toList());
		Person rechtePerson = systemAdapter.getDataServer().getRechtePerson();

		// Persons come from a HashSet and are mapped in parallel, so the order of the result is
		// unspecified; a null returned for a person without parts is filtered out.
		return personen.parallelStream().map(person -> {
			return getBuchungsbilanzPerson(costcentres, laufzeitStart, laufzeitEnde, buchungspflicht, fremd, einsatzTeam, teamsTmp, true,
					person, typ, mabIds, rechtePerson);
		}).filter(Objects::nonNull).collect(Collectors.toList());
	}

	private BuchungsbilanzPerson getBuchungsbilanzPerson(Set<Costcentre> costcentres, DateUtil laufzeitStart, DateUtil laufzeitEnde,
			Boolean buchungspflicht, Boolean fremd, boolean einsatzTeam, Set<Team> teams, boolean useOpti, Person person, DataServer.BUCHUNGSBILANZ_TYP typ,
			List<String> mabIds, Person rechtePerson) {

		// Server date without time, used to cap the per-day credited-hours path at today.
		final DateUtil heute = systemAdapter.getDataServer().getServerDate().getOnlyDate();

		final BuchungsbilanzPerson buchungsbilanzPerson = new BuchungsbilanzPerson(person);
		List<? extends Workcontract> workcontracts = person.getWorkContract(laufzeitStart, laufzeitEnde);
		workcontracts.stream().forEach(workcontract -> {
			// Workcontracts carrying an Abwesenheitsart, and those the rights person (if there is
			// one) may not see the balance of, are skipped and do not contribute to the balance.
			if (workcontract.getAbwesenheitsart() == null && (rechtePerson == null || workcontract.hasRight(rechtePerson, mabIds))) {
				Team team;

				if (einsatzTeam) {
					team = workcontract.getTeam();
				} else {
					team = workcontract.getAngestelltTeam();
				}

				Costcentre costcentre = workcontract.getCostcentreGueltig();

				boolean beruecksichtigeWorkcontract = false;

				switch (typ) {
				case KOSTENSTELLE:
					// A contract counts for a cost-centre balance only if its valid cost centre is
					// selected, for a person balance always, and for a team balance only if its
					// team is among the selected teams.
					beruecksichtigeWorkcontract = costcentre != null && costcentres != null && costcentres.contains(costcentre);
					break;
				case PERSON:
					beruecksichtigeWorkcontract = true;
					break;
				case TEAM:
					beruecksichtigeWorkcontract = team != null && teams != null && teams.contains(team);
					break;

				default:
					break;
				}

				if (beruecksichtigeWorkcontract) {
					// A part covers the overlap of the period and the contract's validity: a
					// period of Jan 1 to Mar 31 with a contract running Feb 15 to Jun 30 gives Feb
					// 15 to Mar 31.
					DateUtil currentVon = max(laufzeitStart, workcontract.getValidFrom());

					// A null buchungspflicht or fremd filter means no filtering; both are checked
					// at the start of the part.
					if ((buchungspflicht == null || person.getBuchungspflicht(currentVon) == buchungspflicht.booleanValue())
							&& (fremd == null || person.isFLM(currentVon) == fremd.booleanValue())) {
						DateUtil currenBis = min(laufzeitEnde, workcontract.getValidTo());

						BuchungsbilanzPersonTeil buchungsbilanzPersonTeil = new BuchungsbilanzPersonTeil(workcontract);

						buchungsbilanzPersonTeil.setVon(currentVon);
						buchungsbilanzPersonTeil.setBis(currenBis);
						buchungsbilanzPersonTeil.setFremd(person.isFLM(currentVon));

						// ---------- Soll-Arbeitszeit ----------
						Duration sollSumme = Duration.ZERO_DURATION;

						// Contracts without a Schichtplan use the summed balance-day figure; the
						// others add up per-day target hours, where only GENEHMIGT absences are
						// taken into account.
						if (useOpti && workcontract.getSchichtplan() == null) {
							sollSumme = person.getSumSollStundenFromBalanceDayOnly(currentVon, currenBis);
						} else {
							Map<DateUtil, Duration> soll = person.getSollStunden(currentVon, currenBis, true, false,
									Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false);

							for (Entry<DateUtil, Duration> sollEntry : soll.entrySet()) {
								sollSumme = sollSumme.plus(sollEntry.getValue());
							}
						}

						buchungsbilanzPersonTeil.setSollArbeitszeit(sollSumme);

						// ---------- Ist-Arbeitszeit ----------
						Duration istArbeitszeitSumme = Duration.ZERO_DURATION;

						// The per-day path stops at today, while the summed path covers the whole
						// part.
						if (!useOpti) {
							Map<DateUtil, Duration> ist = person.getAngerechneteStunden(currentVon, min(currenBis, heute));
							for (Entry<DateUtil, Duration> istEntry : ist.entrySet()) {
								istArbeitszeitSumme = istArbeitszeitSumme.plus(istEntry.getValue());
							}
						} else {
							istArbeitszeitSumme = person.getSumAngerechneteStunden(currentVon, currenBis);
						}

						buchungsbilanzPersonTeil.setIstArbeitszeit(istArbeitszeitSumme);

						Duration verbuchtSumme = person.getStundenbuchungSumme(currentVon, currenBis, true, true, false);
						buchungsbilanzPersonTeil.setVerbuchteArbeitszeit(verbuchtSumme);

						Duration verbuchtSummeNichtUebertragen = person.getStundenbuchungSumme(currentVon, currenBis, true, false, false, false);
						buchungsbilanzPersonTeil.setVerbuchteArbeitszeitNichtUebertragen(verbuchtSummeNichtUebertragen);

						Duration vapsSumme = person.getStundenbuchungSumme(currentVon, currenBis, false, false, true);
						buchungsbilanzPersonTeil.setVapArbeitszeit(vapsSumme);

						// Still to book is credited hours minus booked minus VAP hours, with
						// missing credited hours taken as zero: 40h credited, 30h booked and 5h
						// VAP leave 5h.
						Duration nichtVerbucht = istArbeitszeitSumme;
						if (nichtVerbucht == null) {
							nichtVerbucht = Duration.ZERO_DURATION;
						}

						nichtVerbucht = nichtVerbucht.minus(verbuchtSumme);
						nichtVerbucht = nichtVerbucht.minus(vapsSumme);

						// The cost is the net hourly rate at the part's end date times the decimal
						// hours still to book, for example 80 × 5.0 = 400. It stays unset if there
						// is no activity, rate or net amount.
						Activity activity = workcontract.getGueltigeLeistungsart(workcontract.getPerson_2(), currenBis);
						if (activity != null) {
							Stundensatz stundensatz = activity.getStundensatzAtDate(currenBis, workcontract.getPerson_2());
							if (stundensatz != null) {
								Double stundensatzNetto = stundensatz.getStundensatzNetto();
								if (stundensatzNetto != null) {
									double nichtVerbuchtKosten = stundensatzNetto * nichtVerbucht.getStundenDezimal();
									buchungsbilanzPersonTeil.setNochZuVerbuchenKosten(nichtVerbuchtKosten);
								}
							}
						}

						// Wenn Arbeitsverhältnis nicht buchungspflichtig, dann
						// wird die Anzahl der zu buchenden Stunden nicht
						// angezeigt.
						if (workcontract.isBuchungspflichtig()) {
							buchungsbilanzPersonTeil.setNochZuVerbuchen(nichtVerbucht);
						} else {
							buchungsbilanzPersonTeil.setNochZuVerbuchen(null);
						}

						buchungsbilanzPerson.addBuchungsbilanzPersonTeil(buchungsbilanzPersonTeil);
					}
				}
			}
		});

		// A null result marks a person without parts; the caller filters it out.
		if (!buchungsbilanzPerson.getBuchungsbilanzPersonTeile().isEmpty()) {
			return buchungsbilanzPerson;
		}

		return null;
	}

}
