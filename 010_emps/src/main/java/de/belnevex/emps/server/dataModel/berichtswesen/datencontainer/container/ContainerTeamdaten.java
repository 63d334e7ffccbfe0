/*
 * Adds one team entity for each Team passed in, for the TEAM collector type, with no filter types
 * offered.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;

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
		// No null check is made: whatever Team arrives is handed to EntityFiller.getEntityTeam and
		// its result is added.
		addEntity(EntityFiller.getEntityTeam(team, this, super.getEntityFillerInterface()));
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.<FilterType>emptySet(); 
	}
}
