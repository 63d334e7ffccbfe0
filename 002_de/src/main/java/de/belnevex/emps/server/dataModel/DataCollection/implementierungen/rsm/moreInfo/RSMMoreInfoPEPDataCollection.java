/*
 * Gathers staff deployments (Personaleinsatz) that still have hours to perform between von and
 * bis. The starting point can be a person, a team tree or a company. provideDataMap dispatches on
 * the element type. Selected teams contribute both their own deployments and those of each member
 * in the period, and every child team is visited recursively. addEinsaetze wraps each deployment
 * in an entry for the window and keeps only the entries with nonzero remaining hours. All of them
 * go into the shared entries list, which is returned under ENTRIES.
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
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.Personaleinsatz;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Datencollection für "NochZuLeistenEffektiv" RSM Div Infos
 * 
 * */
public class RSMMoreInfoPEPDataCollection extends DataCollectionJan<OrganisationsElement> {
	/**
	 * Single map key under which provideDataMap stores the list and getEntries reads it.
	 */
	private final static int ENTRIES = 1;
	private Date von;
	private Date bis;

	private Collection<Team> selectedTeams;
	/**
	 * Appended to only by addEinsaetze, possibly several times per call, and never cleared.
	 */
	private final List<RSMMoreInfoPEPEntryDataCollection> entries = new ArrayList<>();

	public RSMMoreInfoPEPDataCollection(final OrganisationsElement organisationsElement, final Date von, final Date bis, final boolean buchungspflichtig, final boolean nichtBuchungspflichtig, final Collection<Team> selectedTeams) {
		super(organisationsElement);
		this.von = von;
		this.bis = bis;
		this.selectedTeams = selectedTeams;
	}

	public RSMMoreInfoPEPDataCollection(final Map<Integer, Object> map) {
		super(map);
	}

	@Override
	public Map<Integer, Object> provideDataMap(final OrganisationsElement obj) {
		if (obj instanceof Person) {
			Person person = (Person) obj;
			// Current deployment team first, then the team of the last work contract; it may
			// remain null.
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

		// The live entries list is returned. Element types other than Person, Team or Company add
		// nothing to it.
		return Collections.singletonMap(ENTRIES, entries);
	}

	public Collection<RSMMoreInfoPEPEntryDataCollection> getEntries() {
		return (Collection) getObject(ENTRIES);
	}

	private void addCompanyZuordnungen(final Company obj) {
		for (final Team t : obj.getTeams()) {
			addTeamZuordnungen(t);
		}
	}

	private void addTeamZuordnungen(final Team team) {
		// A null selectedTeams takes every team. The check only gates this team's own deployments
		// and members, not the recursion into its children.
		if (selectedTeams == null || selectedTeams.contains(team)) {
			// Deployments held by the team itself come first, then the loop below adds the
			// deployments of each person in the period.
			addEinsaetze(team.getPersonaleinsaetze(new DateUtil(von), new DateUtil(bis)));

			for (final Person p : team.getPersonsInZeitraum(von, bis, false)) {
				addPersonZuordnungen(team, p, false);
			}
		}

		for (final Team child : team.getTeams()) {
			addTeamZuordnungen(child);
		}
	}

	private void addPersonZuordnungen(final Team team, final Person person, final boolean teamZuordnungen) {
		// Adds the person's deployments fetched for the von..bis window.
		addEinsaetze(person.getPersonaleinsaetze(new DateUtil(von), new DateUtil(bis)));
	}

	protected void addEinsaetze(final List<Personaleinsatz> einsaetze) {
		// The parallel stream builds and filters the entries, and collect gathers them into a new
		// list first. Only after that does addAll touch the ArrayList, on the calling thread.
		// Deployments whose remaining hours equal zero are dropped.
		entries.addAll(einsaetze.parallelStream().map(p -> new RSMMoreInfoPEPEntryDataCollection(p, von, bis)).filter(t -> !t.getNochZuLeisten().equals(Duration.ZERO_DURATION)).collect(Collectors.toList()));
	}

}
