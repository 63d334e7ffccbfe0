/*
 * Adds one resource entity per fillContainer call, built by EntityFiller from a skill assignment
 * of a work package together with this container. It is offered only for the
 * QUALIFIKATIONS_RESSOURCEN collector type and exposes no filter types.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerQualifikationsRessourcenDaten extends AbstractDatencotainer<APZuordnungSkills> {

	public ContainerQualifikationsRessourcenDaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.QUALIFIKATIONS_RESSOURCEN);
	}

	@Override
	public void fillContainer(APZuordnungSkills apZuordnungSkills) {
		// The argument is passed on without a null check, and each call adds exactly one entity.
		addEntity(EntityFiller.getEntityRessource(apZuordnungSkills, this, super.getEntityFillerInterface()));
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}

}
