/*
 * Takes its filling and filter handling from ContainerRollenzuweisungsdatenAbstract and only
 * overrides the collector types, offering none.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;

import java.util.Collections;
import java.util.List;

public class ContainerProduktdaten extends ContainerRollenzuweisungsdatenAbstract {

	public ContainerProduktdaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Collections.emptyList();
	}

}
