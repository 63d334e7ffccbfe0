/*
 * Wraps each team handed in as one report entity, with no filters applied.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerTeamdaten extends AbstractDatencotainer<Team> {

	public ContainerTeamdaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.TEAM);
	}

	@Override
	public void fillContainer(Team team) {
		// Exactly one entity per call; the team goes to EntityFiller without a null check.
		addEntity(EntityFiller.getEntityTeam(team, this, super.getEntityFillerInterface()));
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		// No filter types are declared, so filter values play no part in this container.
		return Collections.emptySet();
	}
}
