/*
 * Turns each document it is filled with into one report entity via EntityFiller. Documents arrive
 * only through the DOKUMENTE collector, and the only filter offered is the day-month-year date
 * filter.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.dms.Dokument;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ContainerDokumente extends AbstractDatencotainer<Dokument>{

	private Set<FilterType> possibleFilterTypes;

	public ContainerDokumente(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(Dokument dokument) {
		addEntity(EntityFiller.getEntityDokument(dokument, this, super.getEntityFillerInterface()));
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.DOKUMENTE);
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		// The set is created on the first call and cached in the field, so later calls return the
		// same instance.
		if(possibleFilterTypes == null){
			possibleFilterTypes = new TreeSet<>(Arrays.asList(FilterType.TAG_MONAT_JAHR));
		}
		return possibleFilterTypes;
	}

}
