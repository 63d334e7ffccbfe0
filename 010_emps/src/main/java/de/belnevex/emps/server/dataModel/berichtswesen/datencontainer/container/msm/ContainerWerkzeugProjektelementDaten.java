/*
 * Wraps each tool project element that is passed in as a single report entity, with no filtering
 * and no collection of related data. fillContainer hands the element to EntityFiller together with
 * this container and the filler interface, then adds whatever entity comes back.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.msm;

import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.AbstractDatencotainer;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.EntityFiller;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.EntityFillerInterface;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerWerkzeugProjektelementDaten extends AbstractDatencotainer<WerkzeugProjektelement> {

	public ContainerWerkzeugProjektelementDaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		// Declares WERKZEUG_PROJEKTELEMENTE as the only collector type for this container.
		return Arrays.asList(ObjectCollectorType.WERKZEUG_PROJEKTELEMENTE);
	}

	@Override
	public void fillContainer(WerkzeugProjektelement einzufuegendesObjekt) {
		addEntity(EntityFiller.getEntityWerkzeugProjektelement(einzufuegendesObjekt, this, super.getEntityFillerInterface()));
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		// With an empty set of filter types, no filter criterion can exclude any element passed
		// in.
		return Collections.emptySet();
	}
}
