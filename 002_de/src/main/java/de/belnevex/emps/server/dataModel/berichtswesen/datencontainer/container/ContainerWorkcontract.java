/*
 * Turns every work contract of a person into one report entity each, in the order the person
 * returns them, with no filters applied. The work contracts come from the person, and each goes to
 * EntityFiller.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerWorkcontract extends AbstractDatencotainer<Person> {

	public ContainerWorkcontract(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(Person person) {
		// A null person adds no entities.
		if(person == null) {
			return;
		}

		// All of the person's contracts are taken, since no date range is read; a person with none
		// adds nothing.
		for (Workcontract element : person.getAllWorkContract()) {
			super.addEntity(EntityFiller.getEntityWorkcontract(element, this, getEntityFillerInterface()));
		}
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.EIGENE_MITARBEITER, ObjectCollectorType.FREMDLEISTUNGSMITARBEITER);
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		// An empty set, matching the fact that fillContainer reads no filter values.
		return Collections.emptySet();
	}
}
