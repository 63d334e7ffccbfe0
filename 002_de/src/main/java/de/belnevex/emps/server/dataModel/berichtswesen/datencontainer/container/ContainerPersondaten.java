/*
 * Wraps each Person passed to fillContainer into one report entity through
 * EntityFiller.getEntityPerson. It accepts every collector type that
 * ObjectCollectorType.getAllPersonTypes returns and offers no filters. It shares that list with
 * ContainerPersondatenPrivat and differs only in the factory method used.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerPersondaten extends AbstractDatencotainer<Person> {
	public ContainerPersondaten(EntityFillerInterface entityFillerInterface) {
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
		addEntity(EntityFiller.getEntityPerson(person, this, super.getEntityFillerInterface()));
	}
}
