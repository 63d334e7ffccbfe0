/*
 * Turns a person's hour bookings into report entities, one per booking, sorted with
 * ComparatorStundenbuchungDatumProjektnummerFull. The date range comes from the
 * VON_BIS__TAG_MONAT_JAHR filter as looked up for EIGENE_MITARBEITER, while
 * FREMDLEISTUNGSMITARBEITER is accepted as a collector type as well.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.base.util.comparatoren.ComparatorStundenbuchungDatumProjektnummerFull;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerStundenbuchungsdaten extends AbstractDatencotainer<Person> {

	public ContainerStundenbuchungsdaten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(Person person) {
		if (person == null) {
			return;
		}

		// Both dates may be null and are passed to getStundenbuchungen unchanged.
		DateUtil fromDate = (DateUtil)super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.VON_DATUM, ObjectCollectorType.EIGENE_MITARBEITER);
		DateUtil toDate = (DateUtil)super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.BIS_DATUM, ObjectCollectorType.EIGENE_MITARBEITER);

		List<Stundenbuchung> stundenbuchungs = person.getStundenbuchungen(fromDate, toDate, true, true);

		// Sorts the returned list in place, so getStundenbuchungen must return a modifiable list.
		Collections.sort(stundenbuchungs, new ComparatorStundenbuchungDatumProjektnummerFull());

		for (Stundenbuchung stundenbuchung : stundenbuchungs) {
			super.addEntity(EntityFiller.getEntityStundenbuchung(stundenbuchung, this, super.getEntityFillerInterface()));
		}
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.EIGENE_MITARBEITER,
				ObjectCollectorType.FREMDLEISTUNGSMITARBEITER);
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
	    return Collections.emptySet();
	}
}
