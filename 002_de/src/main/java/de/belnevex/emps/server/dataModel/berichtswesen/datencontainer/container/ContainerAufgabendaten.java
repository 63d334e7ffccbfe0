/*
 * Fills task data from the AUFGABE collector. Each task becomes one entity stored in this
 * container. The filler is then also called for each of the task's processing steps and hour
 * bookings. No filter types are offered.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerAufgabendaten extends AbstractDatencotainer<PaamAufgabe> {

	public ContainerAufgabendaten(final EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(final PaamAufgabe aufgabe) {
		addEntity(EntityFiller.getEntityPaamAufgabe(aufgabe, this, super.getEntityFillerInterface()));
		final List<PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung = aufgabe.getAllPaamAufgabenverarbeitung();
		for (final PaamAufgabenverarbeitung aufgabenverarbeitung : allPaamAufgabenverarbeitung) {
			// Unlike the task entity, the results for processing steps and hour bookings are not
			// passed to addEntity, so they never appear in this container's entity list.
			EntityFiller.getEntityPaamAufgabenverarbeitung(aufgabenverarbeitung, this, super.getEntityFillerInterface());
		}
		final List<Stundenbuchung> stundenbuchungen = aufgabe.getStundenbuchungen();
		for (final Stundenbuchung stundenbuchung : stundenbuchungen) {
			EntityFiller.getEntityStundenbuchung(stundenbuchung, this, super.getEntityFillerInterface());
		}
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.AUFGABE);
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}

}
