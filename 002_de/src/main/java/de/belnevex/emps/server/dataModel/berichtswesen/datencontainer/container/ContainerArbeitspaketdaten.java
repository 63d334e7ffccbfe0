/*
 * Fills work package data: the single collector type yields work packages, each becomes exactly
 * one entity in this container, and no filter types are offered.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerArbeitspaketdaten extends AbstractDatencotainer<Arbeitspaket> {

	public ContainerArbeitspaketdaten(final EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.ARBEITSPAKETE);
	}

	@Override
	public void fillContainer(final Arbeitspaket arbeitspaket) {
		// Also called with null when no work packages were collected, and the null is passed
		// straight to EntityFiller.getEntityArbeitspaket.
		addEntity(EntityFiller.getEntityArbeitspaket(arbeitspaket, this, super.getEntityFillerInterface()));
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}

}
