/*
 * Orders teams, companies and persons for tree display. For two persons it first ranks them by the
 * best prioritised role each holds in the team given via setTeam; that team is null until setTeam
 * is called. Any other pair, or persons without such roles, go through a chain of type rank, sort
 * index, FLM flag, collated tree name and id. Role assignments are fetched through the data server
 * for both persons on every person-pair comparison.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.navigation.helper;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRollenzuordnung;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.team.TeamContentAdapter;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;
import java.util.OptionalInt;

import javax.inject.Inject;

public class OrganisationsComparator implements Comparator<OrganisationsElement> {
	/**
	 * Teams are named by their short-sign name, so the name comparison orders teams by that rather
	 * than by getName.
	 */
	static String getTreeName(OrganisationsElement o) {
		if (o instanceof Team) {
			return ((Team)o).getKurzzeichenName();
		}
		return o.getName();
	}
	Collator collator = Collator.getInstance();
	Comparator<OrganisationsElement> comparatorPrimaryOrdnerNumber = (e1, e2) -> {
		return Integer.compare(getPrimaryOrdnerNumber(e1), getPrimaryOrdnerNumber(e2));
	};
	Comparator<OrganisationsElement> comparatorSortIndex = (e1, e2) -> {
		return Integer.compare(getSortIndex(e1), getSortIndex(e2));

	};
	Comparator<OrganisationsElement> comparatorFlm;
	/**
	 * Uses a default-locale Collator, so accents and case are ordered linguistically rather than
	 * by char code.
	 */
	Comparator<OrganisationsElement> comparatorName = Comparator.comparing(OrganisationsComparator::getTreeName, collator);

	Comparator<OrganisationsElement> comparatorId = (e1, e2) -> {
		// The id is the last tiebreaker, so two distinct elements compare equal only if their ids
		// match.
		return  Long.compare(e1.getId(), e2.getId());
	};

	private final DataServer dataServer;

	private Team team;

	@Inject
	public OrganisationsComparator(DataServer dataServer) {
		this.dataServer = dataServer;
		// The server date is read on each comparison. Boolean.compare puts false before true, so
		// non-FLM elements come first.
		this.comparatorFlm = (e1, e2) -> {
			return Boolean.compare(e1.isFLM(dataServer.getServerDate()), e2.isFLM(dataServer.getServerDate()));
		};
	}


	@Override
	public int compare(final OrganisationsElement o1, final OrganisationsElement o2) {
		// A person paired with a non-person skips the role ranking and goes straight to the
		// general chain below.
		if(o1 instanceof Person && o2 instanceof Person) {
			final Person p1 = (Person) o1;
			final Person p2 = (Person) o2;

			final OptionalInt hoechsteRollePrioNumber = getHoechsteRollePrioNumber(p1);
			final OptionalInt hoechsteRollePrioNumber2 = getHoechsteRollePrioNumber(p2);

			if(hoechsteRollePrioNumber.isPresent()) {
				if(hoechsteRollePrioNumber2.isPresent()) {
					Comparator<OrganisationsElement> comparatorRolle = (e1, e2) -> {
						// A lower position means a higher rank. For example, positions 1 and 3 put
						// p1 first. The lambda ignores its arguments and uses the captured values.
						return Integer.compare(hoechsteRollePrioNumber.getAsInt(), hoechsteRollePrioNumber2.getAsInt());
					};
					return comparatorRolle
							.thenComparing(comparatorFlm)
							.thenComparing(comparatorName)
							.thenComparing(comparatorId)
							.compare(p1, p2);
				} else {
					// A person with a prioritised role always precedes one without, whatever their
					// other attributes.
					return -1;
				}
			} else {
				if(hoechsteRollePrioNumber2.isPresent()) {
					// The mirror case. When neither person has such a role, execution falls
					// through to the general chain.
					return 1;
				}
			}
		}
		// Type rank puts elements that are none of the three types first (-1), then persons (1),
		// companies (2) and teams (3).
		return comparatorPrimaryOrdnerNumber
				.thenComparing(comparatorSortIndex)
				.thenComparing(comparatorFlm)
				.thenComparing(comparatorName)
				.thenComparing(comparatorId)
				.compare(o1, o2);
	}

	private int getSortIndex(OrganisationsElement e1) {
		if (e1 instanceof Team) {
			return 	((Team) e1).getIndexForSorting();
		}
		if (e1 instanceof Company) {
			return ((Company) e1).getIndexForSorting();
		}
		// Elements without an index sort after indexed ones of the same rank; Integer.compare does
		// not overflow on MAX_VALUE.
		return  Integer.MAX_VALUE;
	}

	/**
	 * Returns the smallest position among the person's active assignments whose role is
	 * prioritised in the organisation. The result is empty when none match.
	 */
	private OptionalInt getHoechsteRollePrioNumber(Person p) {
		TeamContentAdapter teamContentAdapter = new TeamContentAdapter();
		ServerContentObject serverContentObject = teamContentAdapter.build(team);
		final List<RbmRollenzuordnung> allRollenzuordnung = dataServer.getRbmModule().getAuswertungsService()
				.determineRollenzuordnungen(serverContentObject.getKey());
		return allRollenzuordnung.stream()
				.filter(RbmRollenzuordnung::isAktiv)
				.filter(z -> p.equals(z.getPerson_2().orElse(null)))
				.filter(r -> r.getRolle().isPrioritizeInOrganisation())
				.map(RbmRollenzuordnung::getRolle)
				.mapToInt(RbmRolle::getPosition)
				.min();
	}

	int getPrimaryOrdnerNumber(final OrganisationsElement persistentAdmileoObject) {
		if (persistentAdmileoObject instanceof Team) {
			return 3;
		}
		if (persistentAdmileoObject instanceof Company) {
			return 2;
		}
		if (persistentAdmileoObject instanceof Person) {
			return 1;
		}
		return -1;
	}

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}
}
