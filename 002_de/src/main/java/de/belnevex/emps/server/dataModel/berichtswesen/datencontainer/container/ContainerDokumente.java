/*
 * Turns each document handed to fillContainer into one document entity through EntityFiller. It is
 * offered for the document collector type. It declares only the day/month/year filter, built
 * lazily into a TreeSet on first request and then reused.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.dms.Dokument;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ContainerDokumente extends AbstractDatencotainer<Dokument> {

	private Set<BerichtFilterType> possibleFilterTypes;

	public ContainerDokumente(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(Dokument dokument) {
		addEntity( EntityFiller.getEntityDokument(dokument, this, super.getEntityFillerInterface()));
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.DOKUMENTE);
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		// The set is created on the first call and the same instance is returned afterwards, so
		// callers share and could modify it.
		if(possibleFilterTypes == null){
			possibleFilterTypes = new TreeSet<>(Arrays.asList(
					BerichtFilterType.TAG_MONAT_JAHR
			));
		}
		return possibleFilterTypes;
	}

}
