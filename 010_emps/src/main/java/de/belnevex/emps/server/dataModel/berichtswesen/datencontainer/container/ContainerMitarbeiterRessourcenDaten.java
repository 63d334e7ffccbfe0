/*
 * Turns each APZuordnungPerson supplied through the MITARBEITER_RESSOURCEN collector type into one
 * resource entity via EntityFiller.getEntityRessource. No filter types are offered, so each object
 * handed in yields an entity.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerMitarbeiterRessourcenDaten extends AbstractDatencotainer<APZuordnungPerson> {

	public ContainerMitarbeiterRessourcenDaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.MITARBEITER_RESSOURCEN);
	}

	@Override
	public void fillContainer(APZuordnungPerson apZuordnungPerson) {
		// One call adds one entity. The same getEntityRessource name serves the future-resources
		// container with a different argument type.
		addEntity(EntityFiller.getEntityRessource(apZuordnungPerson, this, super.getEntityFillerInterface()));
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}
}
