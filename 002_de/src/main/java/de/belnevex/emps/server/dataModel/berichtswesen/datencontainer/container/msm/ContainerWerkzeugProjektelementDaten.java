/*
 * Turns each WerkzeugProjektelement passed to fillContainer into one report entity built by
 * EntityFiller and adds it to the container; it accepts only one collector type and offers no
 * filter types.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.msm;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.AbstractDatencotainer;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.EntityFiller;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.EntityFillerInterface;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerWerkzeugProjektelementDaten extends AbstractDatencotainer<WerkzeugProjektelement>{

	public ContainerWerkzeugProjektelementDaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	/**
	 * A single-element fixed-size list; only this collector type feeds the container.
	 */
	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.WERKZEUG_PROJEKTELEMENTE);
	}

	/**
	 * Each call hands one built entity to addEntity, so calling it twice for the same element
	 * hands over two.
	 */
	@Override
	public void fillContainer(WerkzeugProjektelement einzufuegendesObjekt) {
		super.addEntity(EntityFiller.getEntityWerkzeugProjektelement(einzufuegendesObjekt, this, super.getEntityFillerInterface()));

	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}
}
