/*
 * Creates one report entity for each calendar day of the VON_BIS__TAG_MONAT_JAHR range for a
 * person, passing the person and the day to EntityFiller.getEntityWochenendtag.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ContainerWochenendtage extends AbstractDatencotainer<Person> {
	/**
	 * Lazily filled by getPossibleFilterTypes and reused afterwards.
	 */
	private Set<FilterType> filterTypeSet;

	public ContainerWochenendtage(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(Person person) {
		if(person == null) return;
		
		final DateUtil fromDate = (DateUtil)super.getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.VON_DATUM);
		// Both filter values must be set, because they are dereferenced here and below. The end
		// value is cut to its date and moved one day on, which makes it an exclusive bound.
		final DateUtil toDate = ((DateUtil)super.getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.BIS_DATUM)).getOnlyDate().addDay(1);
		
		DateUtil currentDate = fromDate.getOnlyDate();
		// With von on day 1 and bis on day 3, toDate is day 4, so entities are added for days 1, 2
		// and 3. A von later than bis adds none.
		while(currentDate.before(toDate)) {
			super.addEntity(EntityFiller.getEntityWochenendtag(person, currentDate, this, super.getEntityFillerInterface()));
			
			currentDate = currentDate.addDay(1);
		}
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.EIGENE_MITARBEITER, ObjectCollectorType.FREMDLEISTUNGSMITARBEITER);
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		if(filterTypeSet == null) {
			filterTypeSet = new TreeSet<FilterType>(Arrays.asList(FilterType.VON_BIS__TAG_MONAT_JAHR));
		}
		return filterTypeSet;
	}
}
