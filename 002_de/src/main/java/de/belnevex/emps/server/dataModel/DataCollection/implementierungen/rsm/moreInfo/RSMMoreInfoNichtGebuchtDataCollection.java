/*
 * Collects, for each person, the hours still to be booked between von and bis. The starting point
 * can be a single person, a team tree or a company. provideDataMap dispatches on the element type,
 * and the company and team paths recurse through the team tree. Each person whose clamped total is
 * nonzero appends one entry to the shared entries list. That list is returned under key ENTRIES
 * and read back by getEntries. The end of the window is capped at yesterday.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Datencollection für noch nicht gebuchte Stunden (RSM Div Infos)
 * 
 * 
 */
public class RSMMoreInfoNichtGebuchtDataCollection extends DataCollectionJan<OrganisationsElement> {
	/**
	 * The only map key. provideDataMap writes the entry list under it and getEntries reads it
	 * back.
	 */
	private final static int ENTRIES = 1;

	private Date von;
	private Date bis;
	/**
	 * Filled across the whole recursion of a provideDataMap call. It is only ever appended to,
	 * never cleared.
	 */
	private final List<RSMMoreInfoNichtGebuchtEntryDataCollection> entries = new ArrayList<>();
	private Collection<Team> selectedTeams;

	public RSMMoreInfoNichtGebuchtDataCollection(final OrganisationsElement organisationsElement, final Date von, final Date bis, final boolean buchungspflichtig, final boolean nichtBuchungspflichtig, final Collection<Team> selectedTeams) {
		super(organisationsElement);

		this.von = von;
		this.selectedTeams = selectedTeams;
		// The window never ends after yesterday. With bis a week ahead, the window ends the day
		// before today.
		this.bis = DateUtil.min(new DateUtil().addDay(-1), bis);
	}

	/**
	 * When restored from a map, von, bis and selectedTeams stay null. Only the stored values are
	 * available through getEntries.
	 */
	public RSMMoreInfoNichtGebuchtDataCollection(final Map<Integer, Object> map) {
		super(map);
	}

	@Override
	public Map<Integer, Object> provideDataMap(final OrganisationsElement obj) {
		if (obj instanceof Person) {
			Person person = (Person) obj;
			// Tries the current deployment team first, then the team of the last work contract.
			// Both may be absent, so einsatzTeam can stay null.
			Team einsatzTeam = person.getCurrentEinsatzTeam();
			if (einsatzTeam == null) {
				final Workcontract wc = person.getLastWorkContract();
				if (wc != null) {
					einsatzTeam = wc.getTeam();
				}
			}
			addPersonZuordnungen(einsatzTeam, (Person) obj, true);
		} else if (obj instanceof Team) {
			addTeamZuordnungen((Team) obj);
		} else if (obj instanceof Company) {
			addCompanyZuordnungen((Company) obj);
		}

		// The map holds the live entries list. For any element type other than Person, Team or
		// Company, that list stays as it was.
		return Collections.singletonMap(ENTRIES, entries);
	}

	public Collection<RSMMoreInfoNichtGebuchtEntryDataCollection> getEntries() {
		return (Collection) getObject(ENTRIES);
	}

	private void addCompanyZuordnungen(final Company obj) {
		for (final Team t : obj.getTeams()) {
			addTeamZuordnungen(t);
		}
	}

	private void addTeamZuordnungen(final Team team) {
		// A null selectedTeams means every team is taken. The selection only gates a team's own
		// persons: child teams are still visited below even when their parent is not selected.
		if (selectedTeams == null || selectedTeams.contains(team)) {
			for (final Person p : team.getPersonsInZeitraum(von, bis, false)) {
				addPersonZuordnungen(team, p, false);
			}
		}

		for (final Team child : team.getTeams()) {
			addTeamZuordnungen(child);
		}
	}

	private void addPersonZuordnungen(final Team team, final Person person, final boolean teamZuordnungen) {
		// Sums the durations returned for the window, raising each negative one to zero first. For
		// example, 3h, -2h and 1h add up to 4h rather than 2h.
		Duration nochZuVerbuchen = person.getNochZuVerbuchen(von, bis).values().stream().reduce(Duration.ZERO_DURATION, (t, u) -> t.plus(Duration.max(u, Duration.ZERO_DURATION)));

		// A person with nothing left to book adds no entry.
		if (!nochZuVerbuchen.equals(Duration.ZERO_DURATION)) {
			entries.add(new RSMMoreInfoNichtGebuchtEntryDataCollection(person, nochZuVerbuchen));
		}
	}
}
