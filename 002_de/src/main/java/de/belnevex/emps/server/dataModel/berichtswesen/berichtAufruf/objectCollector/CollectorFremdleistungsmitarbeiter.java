/*
 * Selects the persons below a root for whom isFLM holds on at least one day of the filtered date
 * range. Candidates come from a Team root's recursive range query, from that query merged over all
 * teams of a Company root, or from a Person root alone. Every day from start to end is then
 * checked for each candidate. The result is ordered by first matching day, then by candidate
 * order, and is empty for other roots.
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
public class CollectorFremdleistungsmitarbeiter  extends AbstractObjectCollector<Person> {
	private final DateUtil aktuellesDate = new DateUtil().getOnlyDate();
	private Set<BerichtFilterType> filterTypeSet;

	public CollectorFremdleistungsmitarbeiter(BerichtDatencontainerEnum datencontainerTyp) {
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
		if(dateUtil == null){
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
			// Unlike the Company branch, no set is used here; repeated persons are still kept out
			// of the result by the contains check below.
			list.addAll(((Team) rootElement).getPersonsInZeitraumRekursiv(getFromDate(), getToDate()));
		}
		else if(rootElement instanceof Company){
			Set<Person> personSet = new HashSet<Person>();
			for (Team team : ((Company) rootElement).getAllTeams()) {
				personSet.addAll(team.getPersonsInZeitraumRekursiv(getFromDate(), getToDate()));
			}
			list.addAll(personSet);
		}
		else if(rootElement instanceof Person){
			list.add((Person) rootElement);
		}

		List<Person> flmPersonen = new ArrayList<Person>();
		DateUtil tag = getFromDate();

		// Inclusive day loop, so from day 1 to day 3 means three passes. Each pass tests only
		// candidates not yet accepted, so a person is added at most once, on the first matching
		// day. If the from date lies after the to date, nothing is checked and the result is
		// empty.
		while(tag.before(getToDate()) || tag.equals(getToDate())){
			for(Person person:list){
				if(!flmPersonen.contains(person)){
					if(person.isFLM(tag)){
						flmPersonen.add(person);
					}
				}
			}
			tag = tag.addDay(1);
		}

		return flmPersonen;
	}

}
