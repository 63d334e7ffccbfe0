/*
 * Adds exactly one project entity, built by EntityFiller.getEntityProjekt, for each project
 * element passed to fillContainer. It accepts every project collector type and declares no filter
 * types.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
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
		// The container and its filler interface are handed to EntityFiller together with the
		// element.
		addEntity(EntityFiller.getEntityProjekt(projektElement, this, super.getEntityFillerInterface()));
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}
}
