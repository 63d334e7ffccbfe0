/*
 * Wraps each XPersonXProjektLieferLeistungsart passed to fillContainer into one report entity. It
 * uses the same EntityFiller.getEntityRessource name as the APZuordnungPerson container, here with
 * the other argument type. It offers only the MITARBEITER_RESSOURCEN_ZUKUNFT object collector and
 * no filter types.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Dieser Datencollector ist für Leistungszuordnungen oder Konflikte die an der Ressourcenplanung von LeiLeis erzeugt werden
 *
 */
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

		// No period filter applies here, so every object handed in is added without any range
		// check.
		addEntity(EntityFiller.getEntityRessource(zuordnung, this, super.getEntityFillerInterface()));
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}
}
