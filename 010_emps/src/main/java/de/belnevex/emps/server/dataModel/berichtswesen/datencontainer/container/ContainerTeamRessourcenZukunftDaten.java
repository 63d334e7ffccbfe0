/*
 * Turns each XTeamXProjektLieferLeistungsart object into one resource entity for
 * TEAM_RESSOURCEN_ZUNKUNFT collectors, with no filter types offered.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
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
		// Calls the same method name, EntityFiller.getEntityRessource, as the team-assignment
		// container, and the argument type picks the overload. One entity is added per call, and
		// the argument is not null-checked here.
		addEntity(EntityFiller.getEntityRessource(zuordnung, this, super.getEntityFillerInterface()));
	}
	
	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.<FilterType>emptySet();
	}
}
