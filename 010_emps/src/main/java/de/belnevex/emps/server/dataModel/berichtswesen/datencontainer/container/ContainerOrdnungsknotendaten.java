/*
 * Adds one entity per Ordnungsknoten passed to fillContainer, built by
 * EntityFiller.getEntityOrdnungsknoten. It lists neither object collector types nor filter types,
 * so it neither narrows nor selects the nodes it receives.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerOrdnungsknotendaten extends AbstractDatencotainer<Ordnungsknoten> {

	public ContainerOrdnungsknotendaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(Ordnungsknoten ordnungsknoten) {
		// One call adds one entity for the given node, with this container and the base class's
		// filler interface passed along.
		addEntity(EntityFiller.getEntityOrdnungsknoten(ordnungsknoten, this, super.getEntityFillerInterface()));
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Collections.emptyList();
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}
}
