package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;

import java.util.List;

/**
 * Takes its filling of role assignments from the abstract base unchanged, and is offered for every
 * person collector type that ObjectCollectorType lists.
 */
public class ContainerRollenzuweisungsdatenPerson extends ContainerRollenzuweisungsdatenAbstract {

	public ContainerRollenzuweisungsdatenPerson(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return ObjectCollectorType.getAllPersonTypes();
	}

}
