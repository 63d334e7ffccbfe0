/*
 * Turns a person's day time bookings into report entities, one for each Tageszeitbuchung that
 * Person.getTageszeitBuchungen returns for the day range of the VON_BIS__TAG_MONAT_JAHR filter.
 * Collectors for own staff and for external staff are offered.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ContainerTagdaten extends AbstractDatencotainer<Person> {
	/**
	 * Created on the first getPossibleFilterTypes call and then reused, so every later call
	 * returns this same set instance.
	 */
	private TreeSet<FilterType> filterTypeSet;

	public ContainerTagdaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.EIGENE_MITARBEITER, ObjectCollectorType.FREMDLEISTUNGSMITARBEITER);
	}

	@Override
	public void fillContainer(Person person) {
		// A null person adds no entities.
		if(person == null) return;
		
		// Both range values are read from the filter as DateUtil and passed unchanged to
		// getTageszeitBuchungen, which decides how the range is applied.
		final DateUtil fromDate = (DateUtil)super.getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.VON_DATUM);
		final DateUtil toDate = (DateUtil)super.getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.BIS_DATUM);

		final List<Tageszeitbuchung> tageszeitbuchungen = person.getTageszeitBuchungen(fromDate, toDate); 
		for(Tageszeitbuchung tageszeitbuchung : tageszeitbuchungen) {
			super.addEntity(EntityFiller.getEntityTagdaten(tageszeitbuchung, this, super.getEntityFillerInterface()));
		}
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		if(filterTypeSet == null) {
			filterTypeSet = new TreeSet<FilterType>(Arrays.asList(FilterType.VON_BIS__TAG_MONAT_JAHR));
		}
		
		return filterTypeSet;
	}
}
