/*
 * Adds one service overview entity, built by EntityFiller, for each project element it is filled
 * with. It is fed by the internal, external and cost-centre project collectors and offers no
 * report filters.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerDienstleistungsDaten extends AbstractDatencotainer<ProjektElement> {

	public ContainerDienstleistungsDaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		// Only these three collector types supply elements to this container. Other project types
		// returned by getAllProjectTypes are not offered here.
		return Arrays.asList(
				ObjectCollectorType.INTERNE_PROJEKTE,
				ObjectCollectorType.EXTERNE_PROJEKTE,
				ObjectCollectorType.KOSTENSTELLENPROJEKT
				);
	}

	@Override
	public void fillContainer(ProjektElement entity) {
		addEntity(EntityFiller.getEntityDienstleistungsUebersicht(entity, this, super.getEntityFillerInterface()));
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}
	
}
