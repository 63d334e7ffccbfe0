/*
 * Adds one report entity for each work contract of a person, for own-staff and external-staff
 * collectors, with no filter types offered.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;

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
		if(person == null) return;
		
		// Every contract from getAllWorkContract is taken, with no date range applied. A null
		// person returns earlier and adds nothing.
		for(Workcontract element : person.getAllWorkContract()) {
			super.addEntity(EntityFiller.getEntityWorkcontract(element, this, getEntityFillerInterface()));
		}
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.EIGENE_MITARBEITER, ObjectCollectorType.FREMDLEISTUNGSMITARBEITER);
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}
}
