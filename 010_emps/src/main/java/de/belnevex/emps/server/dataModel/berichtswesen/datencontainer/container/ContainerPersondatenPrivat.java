/*
 * Adds one entity per Person through EntityFiller.getEntityPersonPrivat. It offers the same person
 * collector types as ContainerPersondaten and no filter types. The only difference from that
 * container is which EntityFiller method builds the entity.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerPersondatenPrivat extends AbstractDatencotainer<Person> {

	public ContainerPersondatenPrivat(EntityFillerInterface entityFillerInterface) {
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
		// One entity per call; nothing here filters or checks the person before the entity is
		// built.
		addEntity(EntityFiller.getEntityPersonPrivat(person, this, super.getEntityFillerInterface()));
	}

}
