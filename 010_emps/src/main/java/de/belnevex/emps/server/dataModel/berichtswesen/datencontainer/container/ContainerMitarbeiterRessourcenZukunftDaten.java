/*
 * Turns each XPersonXProjektLieferLeistungsart supplied through the MITARBEITER_RESSOURCEN_ZUKUNFT
 * collector type into one resource entity. It does so through the getEntityRessource overload for
 * that type. No filter types are offered, so every object handed in is added.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerMitarbeiterRessourcenZukunftDaten extends AbstractDatencotainer<XPersonXProjektLieferLeistungsart> {

	public ContainerMitarbeiterRessourcenZukunftDaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.MITARBEITER_RESSOURCEN_ZUKUNFT);
	}

	@Override
	public void fillContainer(XPersonXProjektLieferLeistungsart zuordnung) {
		// Adds exactly one entity per call; which getEntityRessource overload runs is chosen by
		// the static type XPersonXProjektLieferLeistungsart.
		addEntity(EntityFiller.getEntityRessource(zuordnung, this, super.getEntityFillerInterface()));
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}


}
