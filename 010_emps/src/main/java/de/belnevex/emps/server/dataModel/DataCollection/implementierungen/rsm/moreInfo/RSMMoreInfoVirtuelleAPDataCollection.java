/*
 * Collects hours booked on virtual work packages for a person, a team or a company. A person is
 * handled with its current deployment team, or the team of its last work contract; a team with the
 * persons in the period, then each child team recursively; a company through each of its teams.
 * For every person, bookings between von and bis are summed per package and each package gives one
 * entry. All entries go into one instance list, which provideDataMap returns under ENTRIES.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RSMMoreInfoVirtuelleAPDataCollection extends DataCollectionJan<OrganisationsElement> {

	private static final int ENTRIES = 1;
	private Date von;
	private Date bis;
	private Collection<Team> selectedTeams;

	/**
	 * Shared by every add method; provideDataMap returns this list itself, so a second call adds
	 * to the same list.
	 */
	private final List<RSMMoreInfoVirtuelleAPEntryDataCollection> entries = new ArrayList<RSMMoreInfoVirtuelleAPEntryDataCollection>();

	public RSMMoreInfoVirtuelleAPDataCollection(OrganisationsElement organisationsElement, Date von, Date bis, boolean buchungspflichtig,
			boolean nichtBuchungspflichtig, Collection<Team> selectedTeams) {

		super(organisationsElement);

		this.von = von;
		this.bis = bis;
		this.selectedTeams = selectedTeams;
	}

	public RSMMoreInfoVirtuelleAPDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	@Override
	public Map<Integer, Object> provideDataMap(OrganisationsElement obj) {

		if (obj instanceof Person) {
			Person person = (Person) obj;
			// Falls back to the team of the last work contract when no deployment team is current;
			// both may be null.
			Team einsatzTeam = person.getCurrentEinsatzTeam();
			if(einsatzTeam == null) {
				Workcontract wc = person.getLastWorkContract();
				if(wc != null) {
					einsatzTeam = wc.getTeam();
				}
			}
			addPersonZuordnungen(einsatzTeam, (Person) obj, true);
		} else if (obj instanceof Team) {
			addTeamZuordnungen((Team) obj);
		} else if (obj instanceof Company) {
			addCompanyZuordnungen((Company) obj);
		}

		return Collections.<Integer, Object> singletonMap(ENTRIES, entries);
	}

	public Collection<RSMMoreInfoVirtuelleAPEntryDataCollection> getEntries() {
		return (Collection<RSMMoreInfoVirtuelleAPEntryDataCollection>) getObject(ENTRIES);
	}

	private void addCompanyZuordnungen(Company obj) {

		for (Team t : obj.getTeams()) {
			addTeamZuordnungen(t);
		}

	}

	private void addTeamZuordnungen(Team team) {

		// Persons are added only for selected teams, or all teams when selectedTeams is null,
		// while child teams are always visited.
		if(selectedTeams == null || selectedTeams.contains(team)) {

			for (Person p : team.getPersonsInZeitraum(von, bis, false)) {
				addPersonZuordnungen(team, p, false);
			}
		}

		for(Team child : team.getTeams()) {
			addTeamZuordnungen(child);
		}
	}

	private void addPersonZuordnungen(Team team, Person person, boolean teamZuordnungen) {
		Map<VirtuellesArbeitspaket, Duration> buchungen = new HashMap<>();
		for (Stundenbuchung buchung : person.getStundenbuchungen(von, bis, false, true)) {
			VirtuellesArbeitspaket vap = buchung.getVirtuellesArbeitspaket();
			// Bookings without a virtual work package are skipped.
			if(vap != null) {
				// The total starts at zero on the first booking of a package. Example: bookings of
				// 2 and 3 hours on one package give 5 hours.
				buchungen.put(vap, ((Duration)ObjectUtils.coalesce(buchungen.get(vap), Duration.ZERO_DURATION)).plus(buchung.getArbeitszeit()));
			}
		}
		for (Map.Entry<VirtuellesArbeitspaket, Duration> entry : buchungen.entrySet()) {
			// One entry per package and person, so a package booked by two persons yields two
			// entries.
			entries.add(new RSMMoreInfoVirtuelleAPEntryDataCollection(entry.getKey(), entry.getValue()));
		}
	}
}
