/*
 * Wraps each APZuordnungPerson passed to fillContainer into one report entity through
 * EntityFiller.getEntityRessource. MITARBEITER_RESSOURCEN is the only object collector type it
 * offers, and with no filter types every object passed in yields exactly one entity. The same
 * factory method name is used with XPersonXProjektLieferLeistungsart objects by
 * ContainerMitarbeiterRessourcenZukunftDaten.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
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

		addEntity(EntityFiller.getEntityRessource(apZuordnungPerson, this, super.getEntityFillerInterface()));

	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}
}
