/*
 * Adds a single company entity built by EntityFiller from the company passed to fillContainer. It
 * has no collector types and no filter types, so the same entity results whatever report filters
 * are set.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerFirmendaten extends AbstractDatencotainer<Company> {

	public ContainerFirmendaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(Company einzufuegendesObjekt) {
		// One call adds one entity; calling again adds another rather than replacing it.
		addEntity(EntityFiller.getEntityFirma(einzufuegendesObjekt, this, super.getEntityFillerInterface()));
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Collections.emptyList();
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}

}
