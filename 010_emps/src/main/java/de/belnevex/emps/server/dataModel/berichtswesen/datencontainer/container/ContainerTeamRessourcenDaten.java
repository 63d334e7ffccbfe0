/*
 * Wraps a team's work-package assignment as a single resource entity for TEAM_RESSOURCEN
 * collectors. No filters are offered, so fillContainer reads no filter values.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerTeamRessourcenDaten extends AbstractDatencotainer<APZuordnungTeam> {
	public ContainerTeamRessourcenDaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.TEAM_RESSOURCEN);
	}
	
	@Override
	public void fillContainer(APZuordnungTeam apZuordnungTeam) {
		// Each call adds exactly one entity. No null check is made here, so the argument goes
		// straight to EntityFiller.getEntityRessource.
		addEntity(EntityFiller.getEntityRessource(apZuordnungTeam, this, super.getEntityFillerInterface()));
	}
	
	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.<FilterType>emptySet();
	}
}
