/*
 * Wraps one team-project-delivery assignment as a single report resource entity, fed by the future
 * team resources collector type.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerTeamRessourcenZukunftDaten extends AbstractDatencotainer<XTeamXProjektLieferLeistungsart> {

	public ContainerTeamRessourcenZukunftDaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.TEAM_RESSOURCEN_ZUNKUNFT);
	}

	@Override
	public void fillContainer(XTeamXProjektLieferLeistungsart zuordnung) {
		// The same EntityFiller.getEntityRessource name as the current-resources container, here
		// called with this assignment type; no null check comes first, and one entity is added per
		// call.
		this.addEntity(EntityFiller.getEntityRessource(zuordnung, this, super.getEntityFillerInterface()));
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		// No filter types, so the resource entity does not depend on any date range.
		return Collections.emptySet();
	}
}
