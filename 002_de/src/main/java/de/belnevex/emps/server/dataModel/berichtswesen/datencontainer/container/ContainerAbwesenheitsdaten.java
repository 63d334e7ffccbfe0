/*
 * Fills absence data. The collectors yield persons from the own-staff and external-staff types.
 * For each person, every Urlaub in the configured day-month-year from-to range becomes one entity
 * in this container. That range is the only filter type offered.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ContainerAbwesenheitsdaten extends AbstractDatencotainer<Person> {

	private TreeSet<BerichtFilterType> filterTypeSet;

	public ContainerAbwesenheitsdaten(final EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.EIGENE_MITARBEITER, ObjectCollectorType.FREMDLEISTUNGSMITARBEITER);
	}

	@Override
	public void fillContainer(final Person person) {
		// Null arrives when the collectors found no persons, and then nothing is added.
		if (person == null) {
			return;
		}
		// Both bounds come from the same from-to filter type, and the casts expect the filter
		// manager to hold DateUtil values for these criteria.
		final DateUtil fromDate = (DateUtil) super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.VON_DATUM);
		final DateUtil toDate = (DateUtil) super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.BIS_DATUM);
		final List<Urlaub> urlaube = person.getUrlaube(fromDate, toDate);
		for (final Urlaub urlaub : urlaube) {
			super.addEntity(EntityFiller.getEntityAbwesenheitsdaten(urlaub, this, super.getEntityFillerInterface()));
		}
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		// Built once on first call; it holds the single from-to type.
		if (filterTypeSet == null) {
			filterTypeSet = new TreeSet<BerichtFilterType>(Arrays.asList(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR));
		}
		return filterTypeSet;
	}

}
