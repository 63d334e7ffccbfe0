/*
 * Maps a Person to the PersonCls content class and decides which content types apply from its work
 * contracts and person group. Every person gets the basis type. The time-account and booker types
 * are added when at least one contract has the matching flag, and EigeneTyp only for the group
 * PSM.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.person;

import de.belnevex.emps.server.admileoweb.contentobject.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.model.context.shared.contenttype.ContentTypeModel;
import de.belnevex.model.shared.unternehmen.classes.person.PersonCls;
import de.belnevex.model.shared.unternehmen.classes.person.types.basis.PersonBasisTyp;
import de.belnevex.model.shared.unternehmen.classes.person.types.bucher.BucherTyp;
import de.belnevex.model.shared.unternehmen.classes.person.types.eigene.EigeneTyp;
import de.belnevex.model.shared.unternehmen.classes.person.types.zeitkonto.ZeitkontoTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import javax.inject.Named;

@Named
public class PersonContentAdapter extends AbstractContentAdapter<Person, PersonCls> {

	@Override
	protected Class<PersonCls> getContentClassModel() {
		return PersonCls.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(Person source) {
		Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
		contentTypeIds.add(PersonBasisTyp.class);
		
		
		// findAny stops at the first contract with time recording set; for example, two contracts
		// where only the second has it still yield ZeitkontoTyp.
		Optional<Workcontract> findAnyZeiterfassung = source.getAllWorkContract().stream().filter(w -> w.getZeiterfassung()).findAny();
		if (findAnyZeiterfassung.isPresent()) {
			contentTypeIds.add(ZeitkontoTyp.class);
		}
		
		// A second, independent pass over the same contracts, so a person can carry both
		// ZeitkontoTyp and BucherTyp at once.
		Optional<Workcontract> findAnyBuchungspflicht = source.getAllWorkContract().stream().filter(w -> w.getBuchungspflicht()).findAny();
		if (findAnyBuchungspflicht.isPresent()) {
			contentTypeIds.add(BucherTyp.class);
		}
		
		Person.PERSONEN_GRUPPE personenGruppe = source.getPersonenGruppe();
		switch (personenGruppe) {
		case PSM:
			contentTypeIds.add(EigeneTyp.class);
			break;
		default:
			break;
		}
		
		return contentTypeIds;
	}

}
