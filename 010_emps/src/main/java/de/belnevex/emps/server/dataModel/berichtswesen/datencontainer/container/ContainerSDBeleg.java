package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Adds one entity per SD document on each fillContainer call, built by EntityFiller with this
 * container. It is offered only for the SD_BELEGE collector type and exposes no filter types.
 */
public class ContainerSDBeleg extends AbstractDatencotainer<SDBeleg> {

	public ContainerSDBeleg(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Collections.singletonList(ObjectCollectorType.SD_BELEGE);
	}

	@Override
	public void fillContainer(SDBeleg sdBeleg) {
		// The document is passed on without a null check.
		addEntity(EntityFiller.getEntitySDBeleg(sdBeleg, this, super.getEntityFillerInterface()));
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}
}
