/*
 * Adds one cost change entity for each cost change returned by the project query passed to
 * fillContainer. A null query adds nothing. It is offered for the process collector type and
 * declares no filter types, so every cost change of the query is included.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;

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
		// The null check only guards the query itself; it does not check the list it returns.
		if(projectQuery == null) {
			return;
		}

		// Entities are added in the order the query returns its cost changes.
		for(Kostenaenderung kostenaenderung : projectQuery.getKostenaenderungen()) {
			this.addEntity(EntityFiller.getEntityKostenaenderung(kostenaenderung, this, super.getEntityFillerInterface()));
		}
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.VORGAENGE);
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}

}
