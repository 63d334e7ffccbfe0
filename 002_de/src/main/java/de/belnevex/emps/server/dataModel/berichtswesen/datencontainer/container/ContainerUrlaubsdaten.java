/*
 * Declares no collector types and no filter types, and fillContainer adds no entities for any
 * person.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerUrlaubsdaten extends AbstractDatencotainer<Person> {

	public ContainerUrlaubsdaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		// An empty list, so no collector type is tied to this container.
		return Collections.emptyList();
	}

	@Override
	public void fillContainer(Person person) {
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}
}
