/*
 * Adds one service overview entity per project element passed in, built by EntityFiller from that
 * element. It is offered only for internal, external and cost-center projects. No report filters
 * apply, so every element handed to fillContainer produces exactly one entity.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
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

		return Arrays.asList(ObjectCollectorType.INTERNE_PROJEKTE,ObjectCollectorType.EXTERNE_PROJEKTE, ObjectCollectorType.KOSTENSTELLENPROJEKT);
	}

	@Override
	public void fillContainer(ProjektElement projektElement) {
		// No null check is made here, so the element is passed unchanged to EntityFiller.
		addEntity( EntityFiller.getEntityDienstleistungsUebersicht(projektElement, this, super.getEntityFillerInterface()));
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {

		return Collections.emptySet();
	}

}
