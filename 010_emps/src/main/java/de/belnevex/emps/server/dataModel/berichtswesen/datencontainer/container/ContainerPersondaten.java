/*
 * Adds one person entity per Person passed in, built by EntityFiller.getEntityPerson. It accepts
 * every collector type from ObjectCollectorType.getAllPersonTypes and offers no filter types.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerPersondaten extends AbstractDatencotainer<Person> {

	public ContainerPersondaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return ObjectCollectorType.getAllPersonTypes();
	}

	@Override
	public void fillContainer(Person person) {
		// Each call adds exactly one entity; the private-data container differs only in calling
		// getEntityPersonPrivat here.
		addEntity(EntityFiller.getEntityPerson(person, this, super.getEntityFillerInterface()));
	}
}
