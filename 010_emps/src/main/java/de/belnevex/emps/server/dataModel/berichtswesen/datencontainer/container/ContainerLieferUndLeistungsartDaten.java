/*
 * Turns each XProjektLieferLeistungsart supplied through the LIEFER_UND_LEISTUNGSART collector
 * type into one report entity built by EntityFiller. The container offers no filter types, so
 * every object handed to it is added unchanged.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerLieferUndLeistungsartDaten extends AbstractDatencotainer<XProjektLieferLeistungsart> {

	public ContainerLieferUndLeistungsartDaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.LIEFER_UND_LEISTUNGSART);
	}

	@Override
	public void fillContainer(XProjektLieferLeistungsart lieferUndLeistungsart) {
		// Called once per collected object and adds exactly one entity. The container and the base
		// class's filler interface are passed along with the object.
		addEntity(EntityFiller.getEntityLieferUndLeistungsart(lieferUndLeistungsart, this, super.getEntityFillerInterface()));
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}
}
