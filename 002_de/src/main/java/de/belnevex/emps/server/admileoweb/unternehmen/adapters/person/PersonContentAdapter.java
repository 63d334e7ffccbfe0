/*
 * Maps persisted Person beans to PersonCls content in the UNTERNEHMEN domain. getContentTypes
 * always includes PersonBasisTyp and adds more types from three boolean flags and from the person
 * group, so one person can carry several types at once. getIconUrl picks one of four icons from
 * the salutation's getIsMale and from whether the person is absent today.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.person;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.model.shared.unternehmen.classes.person.PersonCls;
import de.belnevex.model.shared.unternehmen.classes.person.types.PersonEigeneTyp;
import de.belnevex.model.shared.unternehmen.classes.person.types.PersonFremdeTyp;
import de.belnevex.model.shared.unternehmen.classes.person.types.basis.PersonBasisTyp;
import de.belnevex.model.shared.unternehmen.classes.person.types.bucher.PersonBucherTyp;
import de.belnevex.model.shared.unternehmen.classes.person.types.jirabenutzer.PersonJiraBenutzerTyp;
import de.belnevex.model.shared.unternehmen.classes.person.types.zeitkonto.PersonZeitkontoTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class PersonContentAdapter extends AbstractContentAdapter<Person, PersonCls> {

	@Override
	public Domains getDomainId() {
		return Domains.UNTERNEHMEN;
	}

	@Override
	protected Class<PersonCls> getContentClassModel() {
		return PersonCls.class;
	}

	@Override
	protected Class<Person> getPersistentObject() {
		return Person.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(Person source) {
		Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();

		contentTypeIds.add(PersonBasisTyp.class);

		// The three flag checks are independent; for example, a person with Zeiterfassung and
		// Bucher set but not JiraBenutzer gets the Basis, Zeitkonto and Bucher types.
		if (source.isContenttypZeiterfassung()) {
			contentTypeIds.add(PersonZeitkontoTyp.class);
		}
		if (source.isContenttypBucher()) {
			contentTypeIds.add(PersonBucherTyp.class);
		}
		if (source.isContenttypJiraBenutzer()) {
			contentTypeIds.add(PersonJiraBenutzerTyp.class);
		}

		// PSM adds PersonEigeneTyp and FLM adds PersonFremdeTyp; any other group adds nothing, so
		// at most one of the two is present.
		switch (source.getPersonenGruppe()) {
			case PSM:
				contentTypeIds.add(PersonEigeneTyp.class);
				break;
			case FLM:
				contentTypeIds.add(PersonFremdeTyp.class);
				break;
			default:
				break;
		}
		return contentTypeIds;
	}

	@Override
	protected Optional<String> getIconUrl(Person sourceBean) {
		// Both values are read first; the gender picks the man or woman icon and absence picks its
		// _away variant.
		final boolean isMale = sourceBean.getSalutation().getIsMale();
		final boolean isAbwesend = sourceBean.isHeuteAbwesend();

		if (isMale) {
			if (isAbwesend) {
				return Optional.of("icons/persons/orga_man_away.png");
			}
			return Optional.of("icons/persons/orga_man.png");
		} else {
			if (isAbwesend) {
				return Optional.of("icons/persons/orga_woman_away.png");
			}
			return Optional.of("icons/persons/orga_woman.png");
		}
	}
}
