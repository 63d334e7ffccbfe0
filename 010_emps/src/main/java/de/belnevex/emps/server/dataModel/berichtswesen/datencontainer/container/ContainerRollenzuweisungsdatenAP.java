/*
 * Takes its filling of role assignments from the abstract base unchanged, and returns an empty
 * list of object collector types, so no collector offers it.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;

import java.util.Collections;
import java.util.List;

public class ContainerRollenzuweisungsdatenAP extends ContainerRollenzuweisungsdatenAbstract {

	public ContainerRollenzuweisungsdatenAP(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Collections.emptyList();
	}

}
