/*
 * Collects the time bookings of one person into report entities, limited to a from/to date range
 * set on the container's filter. The only filter type offered is VON_BIS__TAG_MONAT_JAHR.
 * fillContainer reads its VON_DATUM and BIS_DATUM criteria through the base class, then asks the
 * person for the bookings in that range. EntityFiller turns each booking into an entity, which is
 * added to the container.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Eine Containerklasse für Zeitdaten.
 */
public class ContainerZeitdaten extends AbstractDatencotainer<Person> {

	private Set<FilterType> filterTypeSet;

	public ContainerZeitdaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		// The set is built on the first call and reused afterwards, so every caller gets the same
		// TreeSet instance.
		if (filterTypeSet == null) {
			filterTypeSet = new TreeSet<>(Arrays.asList(FilterType.VON_BIS__TAG_MONAT_JAHR));
		}
		return filterTypeSet;
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.EIGENE_MITARBEITER, ObjectCollectorType.FREMDLEISTUNGSMITARBEITER);
	}

	@Override
	public void fillContainer(Person referenzObjekt) {
		// A null person adds no entities and does not raise an error.
		if (referenzObjekt == null) {
			return;
		}

		DateUtil von = (DateUtil) super.getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.VON_DATUM);
		DateUtil bis = (DateUtil) super.getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.BIS_DATUM);

		List<TimeBooking> zeitbuchungen = referenzObjekt.getTimeBoookings(von, bis);

		for (TimeBooking zeitbuchung : zeitbuchungen) {
			super.addEntity(EntityFiller.getEntityZeitbuchung(zeitbuchung, this, super.getEntityFillerInterface()));
		}
	}
}
