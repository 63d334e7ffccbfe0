/*
 * Produces one report entity for each vacation attached to each day time booking of a person in
 * the day range of the VON_BIS__TAG_MONAT_JAHR filter. The outer loop walks the bookings from
 * getTageszeitBuchungen and the inner loop walks their Urlaub entries. Each booking is passed
 * together with one of its vacations to EntityFiller.getEntityTagdatenUrlaub.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ContainerTagdatenUrlaube extends AbstractDatencotainer<Person> {
	/**
	 * Built lazily by getPossibleFilterTypes and returned as the same instance on later calls.
	 */
	private TreeSet<FilterType> filterTypeSet;

	public ContainerTagdatenUrlaube(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.EIGENE_MITARBEITER, ObjectCollectorType.FREMDLEISTUNGSMITARBEITER);
	}

	@Override
	public void fillContainer(Person person) {
		// A null person returns before any filter value is read.
		if(person == null) return;
		
		final DateUtil fromDate = (DateUtil)super.getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.VON_DATUM);
		final DateUtil toDate = (DateUtil)super.getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.BIS_DATUM);

		final List<Tageszeitbuchung> tageszeitbuchungen = person.getTageszeitBuchungen(fromDate, toDate); 
		for(Tageszeitbuchung tageszeitbuchung : tageszeitbuchungen) {
			final List<Urlaub> urlaube = tageszeitbuchung.getUrlaube();

			// A booking with an empty vacation list adds no entity, and a booking with two
			// vacations adds two, each paired with that booking.
			for (Urlaub urlaub : urlaube) {
				super.addEntity(EntityFiller.getEntityTagdatenUrlaub(tageszeitbuchung, urlaub, this, super.getEntityFillerInterface()));
			}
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
