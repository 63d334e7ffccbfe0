/*
 * Wraps each Person passed to fillContainer into one report entity through
 * EntityFiller.getEntityPersonPrivat. It offers the same collector types as ContainerPersondaten,
 * taken from ObjectCollectorType.getAllPersonTypes, and no filters. The two containers differ only
 * in how the entity is built.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerPersondatenPrivat extends AbstractDatencotainer<Person> {
	public ContainerPersondatenPrivat(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return ObjectCollectorType.getAllPersonTypes();
	}

	@Override
	public void fillContainer(Person person) {
		addEntity(EntityFiller.getEntityPersonPrivat(person, this, super.getEntityFillerInterface()));
	}
}
