/*
 * Produces one report entity per calendar day for a person, across an inclusive day-month-year
 * range. fillContainer reads the from and to dates through the base class's filter lookup, moves
 * the end to the start of the following day and walks forward one day at a time. Each date goes to
 * EntityFiller together with the person, whatever weekday it is.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ContainerWochenendtage extends AbstractDatencotainer<Person> {
	/**
	 * Created on the first getPossibleFilterTypes call and reused as one shared instance
	 * afterwards.
	 */
	private Set<BerichtFilterType> filterTypeSet;

	public ContainerWochenendtage(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(Person person) {
		// A null person adds no entities.
		if(person == null) {
			return;
		}

		final DateUtil fromDate = (DateUtil)super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.VON_DATUM);
		// Both filter dates must be set, since the code calls methods on them directly.
		DateUtil toDate = (DateUtil)super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.BIS_DATUM);

		// Enddatum inklusive: bis zum Beginn des Folgetages iterieren
		toDate = toDate.getOnlyDate().addDay(1);

		// Example: from the 3rd to the 5th, the end becomes the 6th, and the loop adds entities
		// for the 3rd, 4th and 5th, three in all; a start after the end adds none.
		DateUtil currentDate = fromDate.getOnlyDate();
		while (currentDate.before(toDate)) {
			super.addEntity(EntityFiller.getEntityWochenendtag(person, currentDate, this, super.getEntityFillerInterface()));
			// addDay returns the value that is reassigned here, and the loop ends once currentDate
			// is no longer before the end.
			currentDate = currentDate.addDay(1);
		}
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.EIGENE_MITARBEITER, ObjectCollectorType.FREMDLEISTUNGSMITARBEITER);
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		if (filterTypeSet == null) {
			filterTypeSet = new TreeSet<>(Arrays.asList(
					BerichtFilterType.VON_BIS__TAG_MONAT_JAHR));
		}
		return filterTypeSet;
	}
}
