/*
 * Adds one entity, built by EntityFiller, for each cost change of a project query. Queries arrive
 * through the VORGAENGE collector and no report filters apply. A null query or a query without
 * cost changes adds nothing.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerKostenaenderungen extends AbstractDatencotainer<ProjectQuery>{

	public ContainerKostenaenderungen(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(ProjectQuery projectQuery) {
		if(projectQuery == null){
			return;
		}

		// Entities follow the order in which getKostenaenderungen returns the changes.
		for(Kostenaenderung kostenaenderung : projectQuery.getKostenaenderungen()){
			addEntity(EntityFiller.getEntityKostenaenderung(kostenaenderung, this, super.getEntityFillerInterface()));
		}
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.VORGAENGE);
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}

}
