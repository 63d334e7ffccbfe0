/*
 * Collects the persons below a team, a company or a single person who are FLM on at least one day
 * of the report period. Candidates are gathered first; then each day of the period is checked for
 * every candidate not yet found. The period comes from the day-month-year filter, and both ends
 * default to the collector's creation date. Any other root yields an empty result.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CollectorFremdleistungsmitarbeiter extends AbstractObjectCollector<Person> {
	private final DateUtil aktuellesDate = new DateUtil().getOnlyDate();
	private Set<FilterType> filterTypeSet;

	//-----------------------------------------------------------------------------------------------------------------
	// Konstruktoren

	public CollectorFremdleistungsmitarbeiter(BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}




	public DateUtil getAktuellesDate() {
		return aktuellesDate;
	}


	public DateUtil getFromDate() {
		DateUtil dateUtil = (DateUtil) super.getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.VON_DATUM);
		if (dateUtil == null) {
			dateUtil = getAktuellesDate();
		}
		return dateUtil;
	}
	public DateUtil getToDate() {
		DateUtil dateUtil = (DateUtil) super.getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.BIS_DATUM);
		if (dateUtil == null) {
			dateUtil = getAktuellesDate();
		}
		return dateUtil;
	}




	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		if (filterTypeSet == null) {
			filterTypeSet = new TreeSet<FilterType>(Arrays.asList(FilterType.VON_BIS__TAG_MONAT_JAHR));
		}
		return filterTypeSet;
	}

	@Override
	public List<Person> getObjects(PersistentEMPSObject rootElement) {
		List<Person> list = new ArrayList<Person>();



		if (rootElement instanceof Team) {
			// Unlike the company branch, no set is used here; duplicates are kept out later by the
			// contains check.
			list.addAll(((Team) rootElement).getPersonsInZeitraumRekursiv(getFromDate(), getToDate()));
		} else if (rootElement instanceof Company) {
			// Teams of the company are merged in a set, so a person in two teams is checked only
			// once.
			Set<Person> personSet = new HashSet<Person>();
			for (Team team : ((Company) rootElement).getAllTeams()) {
				personSet.addAll(team.getPersonsInZeitraumRekursiv(getFromDate(), getToDate()));
			}
			list.addAll(personSet);
		} else if (rootElement instanceof Person) {
			list.add((Person) rootElement);
		}

		List<Person> flmPersonen = new ArrayList<Person>();

		// Days run from start to end inclusive, and both bounds are reread on each pass; a start
		// after the end gives an empty result. Example: for the 1st to the 3rd, with A FLM only on
		// the 3rd and B on the 1st, the result is [B, A]. Persons are ordered by their first FLM
		// day, then by candidate order.
		for (DateUtil fromDate = getFromDate(); fromDate.before(getToDate()) || fromDate.equals(getToDate()); fromDate = fromDate.addDay(1)) {

			for (Person person : list) {

				// contains relies on equals and scans the list, so each person is added at most
				// once and skipped on later days.
				if (flmPersonen.contains(person)) {
					continue;
				}

				if (person.isFLM(fromDate)) {
					//Person ist an diesem Tag FLM
					flmPersonen.add(person);
				}
			}

		}
		return flmPersonen;
	}

}
