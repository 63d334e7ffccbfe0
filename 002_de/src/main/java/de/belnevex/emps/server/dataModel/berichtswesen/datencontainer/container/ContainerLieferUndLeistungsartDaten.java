/*
 * Wraps each XProjektLieferLeistungsart passed to fillContainer into one report entity built by
 * EntityFiller. LIEFER_UND_LEISTUNGSART is the only object collector type it offers. No report
 * filters apply, so every object passed in yields exactly one entity.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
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
		addEntity(EntityFiller.getEntityLieferUndLeistungsart(lieferUndLeistungsart, this, super.getEntityFillerInterface()));
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		// An empty set means the report offers no filter for this container.
		return Collections.emptySet();
	}

}
