/*
 * Builds one report entity for each pair of a person's day-time booking and an Urlaub attached to
 * it, within a day-month-year range. fillContainer reads the from and to dates through the base
 * class's filter lookup, asks the person for the bookings in that range and walks each booking's
 * Urlaub list. The filter type offered by getPossibleFilterTypes is the one read there.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ContainerTagdatenUrlaube extends AbstractDatencotainer<Person> {
	/**
	 * Created on the first getPossibleFilterTypes call and returned as the same shared instance
	 * afterwards.
	 */
	private TreeSet<BerichtFilterType> filterTypeSet;

	public ContainerTagdatenUrlaube(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.EIGENE_MITARBEITER, ObjectCollectorType.FREMDLEISTUNGSMITARBEITER);
	}

	@Override
	public void fillContainer(Person person) {
		// A null person adds no entities.
		if(person == null) {
			return;
		}

		final DateUtil fromDate = (DateUtil)super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.VON_DATUM);
		final DateUtil toDate = (DateUtil)super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.BIS_DATUM);

		// Missing filter values reach the person as null dates.
		final List<Tageszeitbuchung> tageszeitbuchungen = person.getTageszeitBuchungen(fromDate, toDate);
		for (Tageszeitbuchung tageszeitbuchung : tageszeitbuchungen) {
			final List<Urlaub> urlaube = tageszeitbuchung.getUrlaube();
			// A booking without Urlaub entries adds nothing, and one with two entries adds two
			// entities, each getting the same booking paired with a different Urlaub.
			for (Urlaub urlaub : urlaube) {
				super.addEntity(EntityFiller.getEntityTagdatenUrlaub(tageszeitbuchung, urlaub, this, super.getEntityFillerInterface()));
			}
		}
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		if (filterTypeSet == null) {
			filterTypeSet = new TreeSet<>(Arrays.asList(
					BerichtFilterType.VON_BIS__TAG_MONAT_JAHR));
		}
		return filterTypeSet;
	}
}
