/*
 * Container over persistent objects that lists no collector types and no filter types. Its
 * fillContainer adds no entities for any object it is given.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerStandortdaten extends AbstractDatencotainer<PersistentEMPSObject> {
	public ContainerStandortdaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(PersistentEMPSObject einzufuegendesObjekt) {

	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Collections.emptyList();
	}
	
	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
	    return Collections.emptySet();
	}
}
