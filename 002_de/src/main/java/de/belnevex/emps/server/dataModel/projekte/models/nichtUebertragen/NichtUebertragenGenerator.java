/*
 * Static helpers that aggregate bookings into report rows. Both generate methods take the distinct
 * root projects of the node from getProjekte and fetch each project's untransferred bookings in
 * the period. They group the bookings in a LinkedHashMap under a list key, so rows come out in the
 * order their first booking was seen. The first booking of a key creates the row with its
 * descriptive fields, and every booking, that first one included, adds its hours and costs. The
 * small helpers turn missing persons, contracts, activities, teams or business areas into null or
 * zero instead of failing.
 */
package de.belnevex.emps.server.dataModel.projekte.models.nichtUebertragen;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Collects the hours booked in a period on the projects of an order node and its sub-nodes that
 * have not been transferred to the ERP yet, summed per project or per person and project element,
 * and per cost centre (of the person's work contract at the booking) and activity type.
 */
public final class NichtUebertragenGenerator {

	/**
	 * Only static methods; no instances.
	 */
	private NichtUebertragenGenerator() {
	}

	public static List<NichtUebertragenProjektDataElement> generateForProjekte(Ordnungsknoten ordnungsknoten, DateUtil from, DateUtil to) {
		// The key is compared element by element through List.equals, nulls included. Example: two
		// bookings on project 7 with cost centre null and activity "X" land in the same row, and
		// their hours and costs are summed.
		Map<List<Object>, NichtUebertragenProjektDataElement> rows = new LinkedHashMap<>();
		for (ProjektElement projekt : getProjekte(ordnungsknoten)) {
			for (Stundenbuchung buchung : projekt.getNichtUebertrageneStundenbuchungen(from, to)) {
				String kostenstelle = getKostenstelle(buchung);
				String leistungsart = getLeistungsart(buchung);
				// The project data is captured from the first booking that creates the row; later
				// bookings only add to the sums.
				NichtUebertragenProjektDataElement row = rows.computeIfAbsent(Arrays.asList(projekt.getId(), kostenstelle, leistungsart),
						key -> new NichtUebertragenProjektDataElement(projekt.getId(), projekt.getProjektNummerFull(), projekt.getName(),
								projekt.getProjektTyp(), getProfitCenter(projekt), kostenstelle, leistungsart));
				row.add(getStunden(buchung), buchung.getKosten());
			}
		}
		return new ArrayList<>(rows.values());
	}

	public static List<NichtUebertragenPersonDataElement> generateForPersonen(Ordnungsknoten ordnungsknoten, DateUtil from, DateUtil to) {
		Map<List<Object>, NichtUebertragenPersonDataElement> rows = new LinkedHashMap<>();
		for (ProjektElement projekt : getProjekte(ordnungsknoten)) {
			for (Stundenbuchung buchung : projekt.getNichtUebertrageneStundenbuchungen(from, to)) {
				// A booking without a person is keyed with 0L, so all such bookings of the same
				// element, cost centre and activity share one row with a null name.
				Person person = buchung.getPerson_2();
				ProjektElement element = getProjektElement(buchung, projekt);
				String kostenstelle = getKostenstelle(buchung);
				String leistungsart = getLeistungsart(buchung);
				// The team is not part of the key, so bookings of different teams that share the
				// key fall into one row carrying the team name of the first booking.
				NichtUebertragenPersonDataElement row = rows.computeIfAbsent(
						Arrays.asList(person == null ? 0L : person.getId(), element.getId(), kostenstelle, leistungsart),
						key -> new NichtUebertragenPersonDataElement(person == null ? null : person.getName(),
								person == null ? null : person.getPersonelnumber(), getTeamName(buchung), projekt.getId(), projekt.getName(),
								element.getId(), element.getProjektNummerFull(), element.getName(), projekt.getProjektTyp(), getProfitCenter(projekt),
								kostenstelle, leistungsart));
				row.add(getStunden(buchung), buchung.getKosten());
				// Only the first booking of the row is recorded; see setBuchung.
				row.setBuchung(buchung);
			}
		}
		return new ArrayList<>(rows.values());
	}

	/**
	 * The root projects of the node and of all nodes below it, each once.
	 */
	private static List<ProjektElement> getProjekte(Ordnungsknoten ordnungsknoten) {
		// The set removes duplicates while keeping first-seen order, so a project reached through
		// several sub-nodes or several of its elements is counted once and its bookings are not
		// summed twice.
		LinkedHashSet<ProjektElement> projekte = new LinkedHashSet<>();
		for (ProjektElement projektElement : ordnungsknoten.getProjekteRekursiv()) {
			// Null entries in the node's project list are skipped.
			if (projektElement != null) {
				projekte.add(projektElement.getRootElement());
			}
		}
		return new ArrayList<>(projekte);
	}

	/**
	 * The project element of the booked work package, else the project itself.
	 */
	private static ProjektElement getProjektElement(Stundenbuchung buchung, ProjektElement projekt) {
		Arbeitspaket arbeitspaket = buchung.getArbeitspaket();
		// Bookings on a work package without a project element, or without any work package, are
		// assigned to the root project.
		if (arbeitspaket != null && arbeitspaket.getProjektElement() != null) {
			return arbeitspaket.getProjektElement();
		}
		return projekt;
	}

	private static Duration getStunden(Stundenbuchung buchung) {
		// A missing working time counts as zero hours, but the booking's costs are still added.
		return buchung.getArbeitszeit() == null ? Duration.ZERO_DURATION : buchung.getArbeitszeit();
	}

	private static String getKostenstelle(Stundenbuchung buchung) {
		Person person = buchung.getPerson_2();
		// Uses the work contract valid at the booking time, so the same person can appear under
		// different cost centres across periods; this is null when there is no person, contract or
		// cost centre.
		Workcontract workcontract = person == null ? null : person.getWorkContract(buchung.getBuchungszeit());
		if (workcontract != null && workcontract.getCostcentre() != null) {
			return workcontract.getCostcentre().getNummer();
		}
		return null;
	}

	private static String getLeistungsart(Stundenbuchung buchung) {
		return buchung.getActivity() == null ? null : buchung.getActivity().getName();
	}

	private static String getTeamName(Stundenbuchung buchung) {
		Team team = buchung.getTeam();
		return team == null ? null : team.getName();
	}

	private static String getProfitCenter(ProjektElement projekt) {
		return projekt.getGeschaeftsbereich() == null ? null : projekt.getGeschaeftsbereich().getName();
	}
}
