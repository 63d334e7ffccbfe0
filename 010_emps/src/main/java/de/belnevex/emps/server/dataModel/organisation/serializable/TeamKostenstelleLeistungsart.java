/*
 * Summarizes one team, optionally with a cost centre, an activity and the persons assigned, into
 * values that can be serialized. The constructor reduces domain objects to their ids, and getTeam,
 * getCostcentre, getActivity and getCostcentreVerantwortlicher look them up again through a
 * DataServer passed in. Names, counts and joined HR team strings are computed once, up front. A
 * missing cost centre or activity nulls only its own fields, while a null or empty person list
 * nulls every person-derived field.
 */
package de.belnevex.emps.server.dataModel.organisation.serializable;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import java.io.Serializable;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Objekt-Wrapper mit Daten für eine Kostenstelle und eine Leistungsart innerhalb eines Teams.
 *
 */
public class TeamKostenstelleLeistungsart implements Serializable {

	private static final long serialVersionUID = 2641781295601268321L;
	/**
	 * Appended after each joined value; the final trailing copy is cut off by its length.
	 */
	private final static String SEPARATOR = ", ";


	private final Long teamId;
	private final Long costcentreId;
	private final Long activityId;

	private final Set<Long> personenIds;

	private final List<String> personenNamen;

	private final Integer anzahlPersonenKostenstelle;
	private final String hrTeamkurzzeichen;
	private final String hrTeams;

	private final String teamkurzzeichen;
	private final String teamname;
	private final String costcentrename;
	private final Long costcentreVerantwortlicherId;
	private final String costcentreVerantwortlicherName;
	private final String activityName;

	private final Long anzahlPersonenLeistungsart;

	private final List<String> personenLeistungsart;

	private final DateUtil verstecktSeit;




	/**
	 * The team must be non-null, because its getters are called without a check. The cost centre,
	 * the person list and the activity may each be null.
	 */
	public TeamKostenstelleLeistungsart(Team team, Costcentre cc, List<Person> personen, Activity activity) {
		this.teamId = team.getId();

		this.teamkurzzeichen = team.getTeamKurzzeichen();
		this.teamname = team.getName();
		verstecktSeit = team.getHiddenDate();

		this.costcentreId = cc != null ? cc.getId() : null;
		this.costcentrename = cc != null ? cc.getName() : null;
		// The responsible person is stored as an id and a name. Both stay null when there is no
		// cost centre or it has no responsible person.
		costcentreVerantwortlicherId = cc!= null && cc.getVerantwortlicher() != null ? cc.getVerantwortlicher().getId() : null;
		costcentreVerantwortlicherName = cc != null && cc.getVerantwortlicher() != null ? cc.getVerantwortlicher().getName() : null;

		this.activityId = activity != null ? activity.getId() : null;
		this.activityName = activity != null ? activity.getName() : null;
		// Null and empty lists are treated alike: counts and lists become null, not zero or empty.
		if(personen != null && !personen.isEmpty()) {
			// Counts list entries with duplicates included. personenIds collapses repeated ids,
			// and personenNamen keeps each name once in sorted order, so two persons with the same
			// name give a count of 2 and a single name.
			anzahlPersonenKostenstelle = personen.size();
			personenIds = personen.stream().map(p -> p.getId()).collect(Collectors.toSet());
			personenNamen = personen.stream().map(p -> p.getName()).distinct().sorted().collect(Collectors.toList());


			// HR team codes are joined in the order the persons appear, without repeats, skipping
			// persons with no current work contract or no code. Codes A, B, A give "A, B, ", which
			// the substring trims to "A, B". If nothing was appended, the field is null.
			final Stream<String> hrTeamKurzzeichenStream = personen.stream().filter(p -> p.getCurrentWorkcontract() != null && p.getCurrentWorkcontract().getHrTeamKurzzeichen() != null).map(p -> p.getCurrentWorkcontract().getHrTeamKurzzeichen()).distinct();
			StringBuilder sbHrTeamKurzzeichen = new StringBuilder();
			hrTeamKurzzeichenStream.forEachOrdered(s -> sbHrTeamKurzzeichen.append(s).append(SEPARATOR));
			if(sbHrTeamKurzzeichen.length() > 0) {
				hrTeamkurzzeichen = sbHrTeamKurzzeichen.substring(0, sbHrTeamKurzzeichen.length() - SEPARATOR.length());
			} else {
				hrTeamkurzzeichen = null;
			}

			final Stream<String> hrTeamStream = personen.stream().filter(p -> p.getCurrentWorkcontract() != null && p.getCurrentWorkcontract().getHrTeam() != null).map(p -> p.getCurrentWorkcontract().getHrTeam()).distinct();
			StringBuilder sbHrTeams = new StringBuilder();
			hrTeamStream.forEachOrdered(s -> sbHrTeams.append(s).append(SEPARATOR));
			if(sbHrTeams.length() > 0) {
				hrTeams = sbHrTeams.substring(0, sbHrTeams.length() - SEPARATOR.length());
			} else {
				hrTeams = null;
			}

			if(activity != null) {
				// A person counts only if the activity of their current work contract equals the
				// given one. A count of 0 is stored as null, while personenLeistungsart is then an
				// empty list.
				final long count = personen.stream().filter(p -> p.getCurrentWorkcontract() != null && activity.equals(p.getCurrentWorkcontract().getActivity())).count();
				if(count > 0) {
					anzahlPersonenLeistungsart = count;
				} else {
					anzahlPersonenLeistungsart = null;
				}

				// Names are deduplicated and sorted, so this list can be shorter than
				// anzahlPersonenLeistungsart.
				personenLeistungsart = personen.stream().filter(p -> p.getCurrentWorkcontract() != null && activity.equals(p.getCurrentWorkcontract().getActivity())).map(p ->p.getName()).distinct().sorted().collect(Collectors.toList());
			} else {
				anzahlPersonenLeistungsart = null;
				personenLeistungsart = null;
			}


		} else {
			anzahlPersonenKostenstelle = null;
			hrTeamkurzzeichen = null;
			hrTeams = null;
			personenIds = null;
			personenNamen = null;

			anzahlPersonenLeistungsart = null;
			personenLeistungsart = null;
		}

	}


	public Team getTeam(DataServer ds) { return (Team)ds.getObject(teamId); }

	/**
	 * Returns null without calling the DataServer when the summary was built without a cost
	 * centre.
	 */
	public Costcentre getCostcentre(DataServer ds) {
		if(costcentreId != null) {
			return (Costcentre)ds.getObject(costcentreId);
		}
		return null;
	}

	public Activity getActivity(DataServer ds) {
		if(activityId != null) {
			return (Activity)ds.getObject(activityId);
		}

		return null;
	}


	public Integer getAnzahlPersonenKostenstelle() {
		return anzahlPersonenKostenstelle;
	}


	public String getHrTeams() {
		return hrTeams;
	}




	public String getHrTeamkurzzeichen() {
		return hrTeamkurzzeichen;
	}


	public List<String> getPersonenNamen() {
		return personenNamen;
	}



	public String getTeamkurzzeichen() {
		return teamkurzzeichen;
	}


	/**
	 * @return the teamname
	 */
	public String getTeamname() {
		return teamname;
	}


	/**
	 * @return the costcentrename
	 */
	public String getCostcentrename() {
		return costcentrename;
	}


	/**
	 * @return the costcentreVerantwortlicher
	 */
	public Person getCostcentreVerantwortlicher(DataServer ds) {
		// The person is resolved through the DataServer by the stored id, separately from the name
		// captured in costcentreVerantwortlicherName.
		if(costcentreVerantwortlicherId != null) {
			return (Person)ds.getObject(costcentreVerantwortlicherId);
		}
		return null;
	}

	/**
	 * @return the costcentreVerantwortlicherName
	 */
	public String getCostcentreVerantwortlicherName() {
		return costcentreVerantwortlicherName;
	}


	/**
	 * @return the activityName
	 */
	public String getActivityName() {
		return activityName;
	}


	/**
	 * @return the anzahlPersonenLeistungsart
	 */
	public Long getAnzahlPersonenLeistungsart() {
		return anzahlPersonenLeistungsart;
	}


	/**
	 * @return the personenLeistungsart
	 */
	public List<String> getPersonenLeistungsart() {
		return personenLeistungsart;
	}


	/**
	 * The team's hidden date as read in the constructor; null if the team returned none.
	 */
	public DateUtil getVerstecktSeit() {
		return verstecktSeit;
	}




}
