/*
 * Adds one entity holding generation information for the report. It is built from this container,
 * its entity filler interface and the report's root element. It takes no input object and declares
 * no collector or filter types.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerGenerierungsinformationen extends AbstractDatencotainer<Void> {

	public ContainerGenerierungsinformationen(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Collections.emptyList();
	}

	@Override
	public void fillContainer(Void einzufuegendesObjekt) {
		// The root element comes from the base class, so it must be set before this runs.
		addEntity(EntityFiller.getEntityGenerierungsinfo(this, super.getEntityFillerInterface(), super.getRootElement()));
	}

}
