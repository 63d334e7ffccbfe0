/*
 * Adds one project entity per fillContainer call, built by EntityFiller from the given element,
 * this container and its entity filler interface. It is offered for all project collector types
 * and exposes no filter types.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerProjektdaten extends AbstractDatencotainer<ProjektElement> {

	public ContainerProjektdaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return ObjectCollectorType.getAllProjectTypes();
	}

	@Override
	public void fillContainer(ProjektElement projektElement) {
		// No null check here; the element is handed to EntityFiller unchanged.
		addEntity(EntityFiller.getEntityProjekt(projektElement, this, super.getEntityFillerInterface()));
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}

}
