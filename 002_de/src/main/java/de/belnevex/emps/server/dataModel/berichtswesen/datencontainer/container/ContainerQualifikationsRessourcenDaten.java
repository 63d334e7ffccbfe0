/*
 * Each APZuordnungSkills object passed to fillContainer becomes one resource entity through
 * EntityFiller.getEntityRessource. The container serves only the QUALIFIKATIONS_RESSOURCEN
 * collector type and declares no filter types.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerQualifikationsRessourcenDaten extends AbstractDatencotainer<APZuordnungSkills> {
	public ContainerQualifikationsRessourcenDaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		// A one-element list; Arrays.asList returns a fixed-size list, so callers cannot add types
		// to it.
		return Arrays.asList(ObjectCollectorType.QUALIFIKATIONS_RESSOURCEN);
	}

	@Override
	public void fillContainer(APZuordnungSkills skillRessource) {
		addEntity(EntityFiller.getEntityRessource(skillRessource, this, super.getEntityFillerInterface()));
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
	    return Collections.emptySet();
	}
}
