package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;

import java.util.List;

/**
 * Takes its filling of role assignments from the abstract base unchanged, and is offered for every
 * project collector type that ObjectCollectorType lists.
 */
public class ContainerRollenzuweisungsdatenProjekt extends ContainerRollenzuweisungsdatenAbstract {

	public ContainerRollenzuweisungsdatenProjekt(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return ObjectCollectorType.getAllProjectTypes();
	}

}
