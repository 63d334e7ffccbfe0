/*
 * Turns each ProjectQuery into one report entity through EntityFiller.getEntityProjectQuery. It is
 * offered only to VORGAENGE collectors and takes no filters.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;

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
		// One entity is added per call. With no early return here, a null ProjectQuery is passed
		// on as it is.
		addEntity(EntityFiller.getEntityProjectQuery(projectQuery, this, super.getEntityFillerInterface()));
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.VORGAENGE);
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.<FilterType>emptySet();
	}

}
