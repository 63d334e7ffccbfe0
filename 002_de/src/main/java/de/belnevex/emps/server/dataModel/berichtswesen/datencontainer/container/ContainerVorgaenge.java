/*
 * Wraps each ProjectQuery handed in as one report entity, fed by the VORGAENGE collector type and
 * using no filters.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerVorgaenge extends AbstractDatencotainer<ProjectQuery> {

	public ContainerVorgaenge(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(ProjectQuery projectQuery) {
		// One entity per call; the query goes to EntityFiller as given, without a null check.
		this.addEntity(EntityFiller.getEntityProjectQuery(projectQuery, this, super.getEntityFillerInterface()));
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.VORGAENGE);
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		// No filter types, so every query passed in produces an entity.
		return Collections.emptySet();
	}
}
