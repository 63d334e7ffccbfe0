/*
 * Collects persons of a team, a company or a single person for a report period read from the
 * day-month-year filter. Both ends of the period default to the collector's creation date. Team
 * and company roots return the persons employed in that period, gathered recursively per team and
 * merged through a set, so duplicates vanish but order is not kept. A person root is returned
 * alone unless that person is FLM on any day of the period, in which case the result is empty. Any
 * other root yields an empty list.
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

public class CollectorEigeneMitarbeiter extends AbstractObjectCollector<Person> {

	private final DateUtil aktuellesDate = new DateUtil().getOnlyDate();
	private Set<FilterType> filterTypeSet;


	//-----------------------------------------------------------------------------------------------------------------
	// Konstruktoren

	public CollectorEigeneMitarbeiter(BerichtDatencontainerEnum berichtDatencontainerEnum) {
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
			Set<Person> personSet = new HashSet<Person>();
			// The set drops persons returned more than once; the list order then follows HashSet
			// iteration.
			personSet.addAll(((Team) rootElement).getPersonsInZeitraumAngestelltRekursiv(getFromDate(), getToDate()));
			list.addAll(personSet);
		} else if (rootElement instanceof Company) {
			Set<Person> personSet = new HashSet<Person>();
			// A person who belongs to several teams appears only once.
			for (Team team : ((Company) rootElement).getAllTeams()) {
				personSet.addAll(team.getPersonsInZeitraumAngestelltRekursiv(getFromDate(), getToDate()));
			}
			list.addAll(personSet);
		} else if (rootElement instanceof Person) {
			Person person = (Person) rootElement;
			list.add(person);

			// Walks each day from start to end inclusive, rereading both bounds through the filter
			// on each pass. Example: the 1st to the 3rd checks three days. If the start lies after
			// the end, no day is checked and the person stays in the list.
			for (DateUtil fromDate = getFromDate(); fromDate.before(getToDate()) || fromDate.equals(getToDate()); fromDate = fromDate.addDay(1)) {
				if(person.isFLM(fromDate)) {
					// Clearing the list and returning at once stops at the first FLM day found.
					list.clear();
					return list;
				}
			}

		}

		return list;
	}

}
