/*
 * Accepts Person objects but fills nothing. fillContainer has an empty body, and both the
 * collector type list and the filter type set are empty, so this container adds no entities.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerUrlaubsdaten extends AbstractDatencotainer<Person> {

	public ContainerUrlaubsdaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Collections.emptyList();
	}

	@Override
	public void fillContainer(Person person) {
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}

}
