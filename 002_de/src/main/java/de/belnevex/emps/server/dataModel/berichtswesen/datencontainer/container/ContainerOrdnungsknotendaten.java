/*
 * Wraps each Ordnungsknoten passed to fillContainer into one report entity built by
 * EntityFiller.getEntityOrdnungsknoten. It offers no object collector types and no filter types.
 * Its collector list therefore gives the report nothing to choose from, and nothing limits which
 * nodes produce entities.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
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
		addEntity(EntityFiller.getEntityOrdnungsknoten(ordnungsknoten, this, super.getEntityFillerInterface()));
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes(){
		return Collections.emptyList();

	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}
}
