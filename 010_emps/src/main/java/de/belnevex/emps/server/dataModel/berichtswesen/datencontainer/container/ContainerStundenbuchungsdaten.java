/*
 * Fills a report container with one entity per hour booking of a person, for the bookings found
 * between the from and to dates of the day-range filter. It sorts those bookings with a fixed
 * comparator and adds them in that order. It is offered for own staff and for external staff
 * collectors, and exposes no filter types.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.util.comparatoren.ComparatorStundenbuchungDatumProjektnummerFull;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerStundenbuchungsdaten extends AbstractDatencotainer<Person> {

	public ContainerStundenbuchungsdaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(Person person) {
		// A null person adds nothing.
		if (person == null) {
			return;
		}

		// Both dates are read under the EIGENE_MITARBEITER collector type, whichever of the two
		// allowed collector types the person came through. Either date may be null and is passed
		// on unchanged.
		DateUtil fromDate = (DateUtil) super.getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.VON_DATUM, ObjectCollectorType.EIGENE_MITARBEITER);
		DateUtil toDate = (DateUtil) super.getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.BIS_DATUM, ObjectCollectorType.EIGENE_MITARBEITER);
		List<Stundenbuchung> stundenbuchungs = person.getStundenbuchungen(fromDate, toDate, true, true);
		// Sorts the returned list in place, so entities are added in comparator order and not in
		// the order in which the person returns its bookings.
		Collections.sort(stundenbuchungs, new ComparatorStundenbuchungDatumProjektnummerFull());
		for (Stundenbuchung stundenbuchung : stundenbuchungs) {
			super.addEntity(EntityFiller.getEntityStundenbuchung(stundenbuchung, this, super.getEntityFillerInterface()));
		}
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.EIGENE_MITARBEITER, ObjectCollectorType.FREMDLEISTUNGSMITARBEITER);
	}
	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return java.util.Collections.emptySet();
	}

}
