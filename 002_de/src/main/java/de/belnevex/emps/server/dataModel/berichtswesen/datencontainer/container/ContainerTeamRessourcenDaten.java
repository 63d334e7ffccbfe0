/*
 * Wraps one team work-package assignment as a single report resource entity, taking no report
 * filters.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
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
		// The assignment goes to EntityFiller as given, without a null check, and each call adds
		// exactly one entity.
		this.addEntity(EntityFiller.getEntityRessource(apZuordnungTeam, this, super.getEntityFillerInterface()));
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		// With no filter types declared, this container reads no filter values and includes every
		// assignment it is handed.
		return Collections.emptySet();
	}
}
