/*
 * Adds one entity describing the current document generation, built from the container's root
 * element. It takes no collector or filter input, and its Void argument is unused.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 
 * Container für Informationen zum DokumentenGenerierung.
 * 
 */
public class ContainerGenerierungsinformationen extends AbstractDatencotainer<Void> {

	public ContainerGenerierungsinformationen(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Collections.emptyList();
	}

	@Override
	public void fillContainer(Void einzufuegendesObjekt) {
		// Only the container, the filler interface and the root element are passed on, so no
		// filter values reach this entity.
		addEntity(EntityFiller.getEntityGenerierungsinfo(this, super.getEntityFillerInterface(),  super.getRootElement()));
	}

}
