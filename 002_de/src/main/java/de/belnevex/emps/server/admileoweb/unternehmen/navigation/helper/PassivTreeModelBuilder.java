/*
 * Base for passive-person navigation trees. A company node expands to the sub-companies chosen by
 * the subclass, then one group node for each passive status (left, new, undefined) that occurs,
 * then one node per absence type of absent persons. Group nodes reuse the company id, while
 * absence nodes carry an AbwesenheitsartClsId string. Expanding any group reloads the company's
 * passive persons from PersonPassivHandler, filters them by status and sorts them by name.
 * Creating or updating a passive person marks that person's employing company as possibly changed.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.navigation.helper;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelUpdateHelper;
import de.belnevex.emps.server.admileoweb.navigation.builder.impl.DefaultTreeModelBuilder;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.model.shared.unternehmen.classes.abwesenheitsart.AbwesenheitsartCls;
import de.belnevex.model.shared.unternehmen.classes.austritte.AustritteCls;
import de.belnevex.model.shared.unternehmen.classes.neue.NeueCls;
import de.belnevex.model.shared.unternehmen.classes.person.PersonCls;
import de.belnevex.model.shared.unternehmen.classes.undefiniert.UndefiniertCls;
import de.belnevex.model.shared.unternehmen.classes.unternehmen.UnternehmenCls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PassivTreeModelBuilder extends DefaultTreeModelBuilder {
	private static final Logger LOG = LoggerFactory.getLogger(PassivTreeModelBuilder.class);


	@Override
	protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
		// PersonCls is listed but has no branch in getChildren, so person nodes are leaves.
		return Arrays.asList(UnternehmenCls.class, UndefiniertCls.class, NeueCls.class, AustritteCls.class,
				AbwesenheitsartCls.class, PersonCls.class);
	}

	@Override
	public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {
		List<ContentObjectKey> result = new ArrayList<>();
		// Keys of unhandled classes, and company keys that do not resolve, return the empty list.
		if (contentObjectKey.isModelClass(UnternehmenCls.class)) {
			Optional<Company> company = findPersistentObject(Company.class, contentObjectKey);
			if (company.isPresent()) {
				result.addAll(getChildren(company.get()));
			}
		} else if (contentObjectKey.isModelClass(AustritteCls.class)) {
			Optional<Company> company = findPersistentObject(Company.class, contentObjectKey);
			if (company.isPresent()) {
				// A new handler is built on every expansion, and the company's full passive list
				// is recomputed each time; nothing is cached.
				List<PersonPassiv> allPersonPassiv = new PersonPassivHandler(getDataServer()).getAll(company.get());
				result.addAll(allPersonPassiv.stream()
						.filter(p -> PersonPassivStatus.AUSGETRETEN.equals(p.getStatus()))
						.map(PersonPassiv::getPerson)
						.sorted(this::sortPersons)
						.map(this::createKey)
						.collect(Collectors.toList()));
			}
		} else if (contentObjectKey.isModelClass(NeueCls.class)) {
			Optional<Company> company = findPersistentObject(Company.class, contentObjectKey);
			if (company.isPresent()) {
				List<PersonPassiv> allPersonPassiv = new PersonPassivHandler(getDataServer()).getAll(company.get());
				result.addAll(allPersonPassiv.stream()
						.filter(p -> PersonPassivStatus.NEU.equals(p.getStatus()))
						.map(PersonPassiv::getPerson)
						.sorted(this::sortPersons)
						.map(this::createKey)
						.collect(Collectors.toList()));
			}
		}else if (contentObjectKey.isModelClass(UndefiniertCls.class)) {
			Optional<Company> company = findPersistentObject(Company.class, contentObjectKey);
			if (company.isPresent()) {
				List<PersonPassiv> allPersonPassiv = new PersonPassivHandler(getDataServer()).getAll(company.get());
				result.addAll(allPersonPassiv.stream()
						.filter(p -> PersonPassivStatus.UNDEFINIERT.equals(p.getStatus()))
						.map(PersonPassiv::getPerson)
						.sorted(this::sortPersons)
						.map(this::createKey)
						.collect(Collectors.toList()));
			}
		}else if (contentObjectKey.isModelClass(AbwesenheitsartCls.class)) {
			// The absence node's id holds both company and type, so it is decoded here instead of
			// through findPersistentObject.
			AbwesenheitsartClsId id =  AbwesenheitsartClsId.fromContentObjectId(getDataServer(),
					contentObjectKey.getContentObjectId());
			Optional<Company> company = id.getCompany();
			Optional<AbwesenheitsartImVertrag> abwesenheitsart = id.getAbwesenheitsart();
			// If either object no longer resolves, the node has no children.
			if (company.isPresent() && abwesenheitsart.isPresent()) {
				List<PersonPassiv> allPersonPassiv = new PersonPassivHandler(getDataServer()).getAll(company.get());
				result.addAll(allPersonPassiv.stream()
						.filter(p -> PersonPassivStatus.ABWESEND.equals(p.getStatus()))
						.map(PersonPassiv::getPerson)
						.filter(person -> abwesenheitsart.get().equals(getAbwesenheitsart(person)))
						.sorted(this::sortPersons)
						.map(this::createKey)
						.collect(Collectors.toList()));
			}
		}
		return result;
	}

	/**
	 * The result order is sub-companies, then left, new and undefined group nodes, then absence
	 * types sorted by name.
	 */
	private List<ContentObjectKey> getChildren(Company company) {
		List<ContentObjectKey> result = new ArrayList<>();

		result.addAll(getCompanies(company).stream().map(this::createKey).collect(Collectors.toList()));

		// Entries for Austritte, Neu, Undefiniert and absences
		List<PersonPassiv> allPersonPassiv = new PersonPassivHandler(getDataServer()).getAll(company);

		boolean containsAusgetreten = allPersonPassiv.stream()
				.anyMatch(p -> p.getCompany().equals(company) && p.getStatus().equals(PersonPassivStatus.AUSGETRETEN));
		if (containsAusgetreten) {
			result.add(createKey(Domains.UNTERNEHMEN, AustritteCls.class, company.getId()));
		}
		boolean containsNeu = allPersonPassiv.stream()
				.anyMatch(p -> p.getCompany().equals(company) && p.getStatus().equals(PersonPassivStatus.NEU));
		if (containsNeu) {
			result.add(createKey(Domains.UNTERNEHMEN, NeueCls.class, company.getId()));
		}
		boolean containsUndefiniert = allPersonPassiv.stream()
				.anyMatch(p -> p.getCompany().equals(company) && p.getStatus().equals(PersonPassivStatus.UNDEFINIERT));
		if (containsUndefiniert) {
			result.add(createKey(Domains.UNTERNEHMEN, UndefiniertCls.class, company.getId()));
		}
		boolean containsAbwesend = allPersonPassiv.stream()
				.anyMatch(p -> p.getCompany().equals(company) && p.getStatus().equals(PersonPassivStatus.ABWESEND));
		if (containsAbwesend) {
			// Unlike the checks above, this filter does not compare the entry's company.
			List<AbwesenheitsartImVertrag> abwesenheitsarten = allPersonPassiv.stream()
					.filter(p -> PersonPassivStatus.ABWESEND.equals(p.getStatus()))
					.map(p -> getAbwesenheitsart(p.getPerson()))
					.distinct()
					.sorted(Comparator.comparing(PersistentAdmileoObject::getName))
					.collect(Collectors.toList());
			abwesenheitsarten.stream()
					.forEach(a -> {
						AbwesenheitsartClsId id = AbwesenheitsartClsId.fromCompany(company, a);
						// Produces an id such as "abwesenheitsart12-7", which getChildren decodes
						// again through fromContentObjectId.
						result.add(createKey(Domains.UNTERNEHMEN, AbwesenheitsartCls.class, id.toContentObjectId()));
					});
		}
		return result;
	}

	/**
	 * Subclasses decide which sub-companies appear and in what order.
	 */
	protected abstract List<Company> getCompanies(Company company);

	private AbwesenheitsartImVertrag getAbwesenheitsart(Person person) {
		return person.getCurrentWorkcontract().getAbwesenheitsart();
	}

	private int sortPersons(Person p1, Person p2) {
		// Uses case-sensitive String.compareTo, not the Collator used by OrganisationsComparator.
		return p1.getName().compareTo(p2.getName());
	}

	@Override
	protected void onObjectCreated(ContentObjectKey contentObjectKey, TreeModelUpdateHelper treeModelUpdateHelper) {
		// Only person events are handled; events for all other classes are ignored.
		if (contentObjectKey.isModelClass(PersonCls.class)) {
			Optional<Person> obj = findPersistentObject(Person.class, contentObjectKey);
			if (obj.isPresent()) {
				Person person = obj.get();
				// Persons without an employing company trigger no update.
				Company angestelltCompany = person.getAngestelltCompany();
				if (angestelltCompany != null) {
					List<PersonPassiv> allPersonPassiv = new PersonPassivHandler(getDataServer())
							.getAll(angestelltCompany);
					// Any status other than NICHT_PASSIV counts as passive.
					boolean personIsPassiv = allPersonPassiv.stream()
							.anyMatch(p -> p.getPerson().equals(person)
									&& !p.getStatus().equals(PersonPassivStatus.NICHT_PASSIV));
					if (personIsPassiv) {
						ContentObjectKey companyContentObjectKey = createKey(angestelltCompany);
						// The employing company's node is refreshed because its group nodes and
						// their contents depend on the passive list.
						treeModelUpdateHelper.structureMaybeChanged(companyContentObjectKey, true);
					}
				}
			}
		}
	}

	@Override
	protected void onObjectUpdated(ContentObjectKey contentObjectKey, List<String> attributeNames,
			TreeModelUpdateHelper treeModelUpdateHelper) {
		// Every update is handled like a creation, whichever attributes changed.
		onObjectCreated(contentObjectKey, treeModelUpdateHelper);
	}
}
