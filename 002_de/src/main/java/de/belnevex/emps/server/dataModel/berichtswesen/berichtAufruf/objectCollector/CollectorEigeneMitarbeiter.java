/*
 * Collects Person objects for a report within the from/to range of the VON_BIS__TAG_MONAT_JAHR
 * filter, with today used for any missing end. A Team root uses the team's recursive employment
 * query for that range. A Company root merges that query over all its teams. A Person root keeps
 * the person unless isFLM holds on some day of the range. Any other root type yields an empty
 * list.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.base.util.DateUtil;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 *
 * Infos: Es wird in diesem Collector der filter "Von/BisDatum" verwendet.
 *
 */
public class CollectorEigeneMitarbeiter  extends AbstractObjectCollector<Person> {
	private final DateUtil aktuellesDate = new DateUtil().getOnlyDate();
	private Set<BerichtFilterType> filterTypeSet;

	public CollectorEigeneMitarbeiter(BerichtDatencontainerEnum datencontainerTyp) {
		super(datencontainerTyp);
	}

	public DateUtil getAktuellesDate(){
		return aktuellesDate;
	}

	public DateUtil getFromDate(){
		DateUtil dateUtil = (DateUtil) super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.VON_DATUM);
		if(dateUtil == null){
			dateUtil = getAktuellesDate();
		}
		return dateUtil;
	}

	public DateUtil getToDate(){
		DateUtil dateUtil = (DateUtil) super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.BIS_DATUM);
		if(dateUtil==null){
			dateUtil = getAktuellesDate();
		}
		return dateUtil;
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		if(filterTypeSet == null){
			filterTypeSet = new TreeSet<BerichtFilterType>(Arrays.asList(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR));
		}
		return filterTypeSet;
	}



	@Override
	public List<Person> getObjects(PersistentEMPSObject rootElement) {

		List<Person> list = new ArrayList<Person>();
		if(rootElement instanceof Team){
			// The HashSet drops duplicates returned by the recursive query, so the list follows
			// the set's iteration order, not the team's.
			Set<Person> personSet = new HashSet<>();
			personSet.addAll(((Team) rootElement).getPersonsInZeitraumAngestelltRekursiv(getFromDate(), getToDate()));
			list.addAll(personSet);
		}
		else if(rootElement instanceof Company){
			// Merging every team into one set means a person reached through several teams appears
			// only once.
			Set<Person> personSet = new HashSet<Person>();
			for (Team team : ((Company) rootElement).getAllTeams()) {
				personSet.addAll(team.getPersonsInZeitraumAngestelltRekursiv(getFromDate(), getToDate()));
			}
			list.addAll(personSet);
		}
		else if(rootElement instanceof Person){
			Person person = (Person) rootElement;
			list.add(person);
			DateUtil tag = getFromDate();
			// The range is inclusive: from day 1 to day 3 checks days 1, 2 and 3. Without a filter
			// it checks only today. If the from date lies after the to date, the loop does not run
			// and the person is kept.
			while(tag.before(getToDate()) || tag.equals(getToDate())){
				if(person.isFLM(tag)){
					list.clear();
					return list;
				}
				tag = tag.addDay(1);
			}
		}
		return list;
	}

}
