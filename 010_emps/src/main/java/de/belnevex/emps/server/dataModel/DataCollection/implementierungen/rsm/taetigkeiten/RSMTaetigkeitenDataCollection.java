/*
 * Collects the report rows of activities for a person, a team or a company over the period von to
 * bis, and hands them on as one sorted set stored under a single map key. provideDataMap chooses
 * by the type of the element. Team traversal goes down through all child teams and, for each
 * selected team, adds its own assignments, its delivery service types and the assignments of its
 * members. Every row is one RSMTaetigkeitenEntryDataCollection, and the TreeSet orders and
 * de-duplicates the rows through their compareTo.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.taetigkeiten;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class RSMTaetigkeitenDataCollection extends DataCollectionJan<OrganisationsElement> {

	/**
	 * Key of the single map value, the set of rows.
	 */
	private static final int ENTRIES = 0x1;


	private Date von;
	private Date bis;
	private boolean ignoreRuht;
	private boolean ignoreErledigt;
	private boolean ignorePlanung;
	/**
	 * Because the set is a TreeSet, it keeps only the first of two rows whose compareTo gives 0,
	 * meaning rows with the same team, person, type, subtype, project number and work package
	 * number.
	 */
	private final Set<RSMTaetigkeitenEntryDataCollection> entries = new TreeSet<RSMTaetigkeitenEntryDataCollection>();
	/**
	 * When set, team members are chosen by the flat period, while their assignments are still read
	 * for von to bis.
	 */
	private boolean flatMode;
	private DateUtil flatZeitraumStart;
	private DateUtil flatZeitraumEnde;


	@Override
	public Map<Integer, Object> provideDataMap(OrganisationsElement obj) {

		// A person's rows use the current deployment team, or else the team of the last work
		// contract. When both are missing the team is null and the per-member team assignments are
		// skipped.
		if (obj instanceof Person) {
			Person person = (Person) obj;
			Team einsatzTeam = person.getCurrentEinsatzTeam();
			if (einsatzTeam == null) {
				Workcontract wc = person.getLastWorkContract();
				if (wc != null) {
					einsatzTeam = wc.getTeam();
				}
			}
			addPersonZuordnungen(einsatzTeam, (Person) obj);
		} else if (obj instanceof Team) {
			addTeamZuordnungen((Team) obj);
		} else if (obj instanceof Company) {
			addCompanyZuordnungen((Company) obj);
		}

		// The map holds the same set that is filled here. An element that is neither a person, a
		// team nor a company yields an empty set.
		return Collections.singletonMap(ENTRIES, (Object) entries);
	}

	private void addCompanyZuordnungen(Company obj) {
		// Each company team is passed on, and addTeamZuordnungen then goes down into its child
		// teams as well.
		for (Team t : obj.getTeams()) {
			addTeamZuordnungen(t);
		}
	}

	@SuppressWarnings("unchecked")
	public Collection<RSMTaetigkeitenEntryDataCollection> getEntries() {
		// Reads the set back from the stored map, so it also works on an instance built from a
		// map.
		return (Collection<RSMTaetigkeitenEntryDataCollection>) getObject(ENTRIES);
	}

	/**
	 * A null value selects every team. Otherwise only teams contained in the collection contribute
	 * rows.
	 */
	private Collection<Team> selectedTeams;

	public RSMTaetigkeitenDataCollection(OrganisationsElement obj, Date von, Date bis, boolean ignoreRuht,
			boolean ignoreErledigt, boolean ignorePlanung, boolean flatMode, DateUtil flatZeitraumStart, DateUtil flatZeitraumEnde, Collection<Team> selectedTeams) {
		super(obj);
		this.von = von;
		this.bis = bis;
		this.ignoreRuht = ignoreRuht;
		this.ignoreErledigt = ignoreErledigt;
		this.ignorePlanung = ignorePlanung;
		this.flatMode = flatMode;
		this.flatZeitraumStart = flatZeitraumStart;
		this.flatZeitraumEnde = flatZeitraumEnde;
		this.selectedTeams = selectedTeams;
	}

	/**
	 * Here the filter fields stay null or false and entries stays empty, so only getEntries reads
	 * meaningful data.
	 */
	public RSMTaetigkeitenDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	private void addTeamZuordnungen(Team team) {
		// The selection check does not stop the recursion at the end, so children of an unselected
		// team can still contribute rows.
		if (selectedTeams == null || selectedTeams.contains(team)) {
			for (APZuordnungTeam tap : team.getAPZuordnungen(von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, false)) {
				// Team rows carry no person, so their person comes only from the assignment
				// itself.
				entries.add(new RSMTaetigkeitenEntryDataCollection(tap, team, null, this.von, this.bis));
			}

			for (XTeamXProjektLieferLeistungsart tap : team.getXProjektLieferLeistungsarten(von, bis)) {
				if(tap.showInRsm()) {
					entries.add(new RSMTaetigkeitenEntryDataCollection(tap, team, null, this.von, this.bis));
				}
			}

			if (flatMode) {
				for (Person p : team.getPersonsInZeitraum(flatZeitraumStart, flatZeitraumEnde, false)) {
					addPersonZuordnungen(team, p);
				}
			} else {
				for (Person p : team.getPersonsInZeitraum(von, bis, false)) {
					addPersonZuordnungen(team, p);
				}
			}
		}

		// Runs whether or not this team was selected.
		for (Team child : team.getTeams()) {
			addTeamZuordnungen(child);
		}
	}

	/**
	 * Adds the person's own assignments, the team assignments listed per member and the person's
	 * delivery service types that are marked for display. With a null team the team assignments
	 * are skipped.
	 */
	private void addPersonZuordnungen(Team team, Person person) {
		for (IAbstractBuchbareAPZuordnung apz : person.getAPZuordnungen(von, bis, ignoreRuht, ignoreErledigt,
				ignorePlanung)) {
			entries.add(new RSMTaetigkeitenEntryDataCollection(apz, team, person, this.von, this.bis));
		}
		// Team assignments are read with the last flag true here, whereas addTeamZuordnungen
		// passes false.
		if (team != null) {
			for (IAbstractBuchbareAPZuordnung apz : team.getAPZuordnungen(von, bis, ignoreRuht, ignoreErledigt,
					ignorePlanung, true)) {
				entries.add(new RSMTaetigkeitenEntryDataCollection(apz, team, person, this.von, this.bis));
			}
		}
		for (XPersonXProjektLieferLeistungsart apz : person.getXProjektLLA(von, bis, false)) {
			if(apz.showInRsm()) {
				entries.add(new RSMTaetigkeitenEntryDataCollection(apz, team, person, this.von, this.bis));
			}
		}

	}

}
