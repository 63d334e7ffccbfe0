/*
 * Turns a PaamAnlage into a report entity through EntityFiller and adds it to this container. The
 * constructor only passes the filler interface on to the base class, which later hands it back for
 * the entity filling.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Adds the entity of an installation; without an object the root element of the report is used.
 */
public class ContainerAnlagendaten extends AbstractDatencotainer<PaamAnlage> {

	public ContainerAnlagendaten(final EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(PaamAnlage anlage) {
		// The root element is used only when no installation was passed and the root really is a
		// PaamAnlage; any other root leaves the container unchanged.
		if (anlage == null && getRootElement() instanceof PaamAnlage) {
			anlage = (PaamAnlage) getRootElement();
		}
		if (anlage != null) {
			addEntity(EntityFiller.getEntityPaamAnlage(anlage, this, super.getEntityFillerInterface()));
		}
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		// Both lists are empty, so this container offers no object collector and no filter types.
		return Collections.emptyList();
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}

}
