/*
 * Builds the resources navigation tree. The root is the EIGENE company, and each company node
 * expands to its active sub-companies followed by the resources assigned to that company. Only
 * company keys have children: resource keys, and company keys that no longer resolve to an object,
 * yield an empty list, so resources are leaves. getContentClasses declares the two node classes
 * this tree may hold.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.navigation;

import de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.impl.ResourceImpl;
import de.belnevex.emps.server.admileoweb.navigation.builder.impl.DefaultTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.unternehmen.navigation.helper.OrganisationsComparator;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.model.shared.unternehmen.classes.resourcemanagement.ResourceCls;
import de.belnevex.model.shared.unternehmen.classes.unternehmen.UnternehmenCls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

@NavigationTreeModelBuilder(dataSourceId = "unternehmen_ResourcesNavControllerDS")
public class ResourcesTreeModelBuilder extends DefaultTreeModelBuilder {

	@Override
	public Optional<ContentObjectKey> getRoot() {
		// Same root as the passive organisation tree: the EIGENE company.
		Company company = getDataServer().getObjectsByJavaConstant(Company.class, Company.EIGENE);
		return Optional.of(createKey(company));
	}

	@Override
	public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {
		// A resource key, or any other non-company key, skips this branch and gets no children.
		if (contentObjectKey.isModelClass(UnternehmenCls.class)) {
			Optional<Company> obj = findPersistentObject(Company.class, contentObjectKey);
			if (obj.isPresent()) {
				return getCompanyChildren(obj.get());
			}
		}
		return Collections.emptyList();
	}

	private List<ContentObjectKey> getCompanyChildren(Company obj) {
		// This comparator never has setTeam called on it. That does not matter, because company
		// pairs never reach its person-role branch and instead order by sort index, FLM flag,
		// collated name and id.
		OrganisationsComparator orgaComparator = new OrganisationsComparator(getDataServer());
		List<ContentObjectKey> results = new ArrayList<>();
		// The cast lets inactive companies be dropped and the rest be ordered by
		// OrganisationsComparator. Companies are added before resources, so they always appear
		// first.
		results.addAll(obj.getCompanys().stream().map(OrganisationsElement.class::cast)
				.filter(OrganisationsElement::isAktiv).sorted(orgaComparator).map(this::createKey)
				.collect(Collectors.toList()));
		// Resources keep whatever order findByCompany returns; they are neither sorted nor
		// filtered for activity.
		results.addAll(getDataServer().getResourceManagementModule().getResourceService().findByCompany(obj).stream()
				.map(ResourceImpl.class::cast).map(this::createKey).collect(Collectors.toList()));
		return results;

	}

	@Override
	protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
		return Arrays.asList(UnternehmenCls.class, ResourceCls.class);
	}

}
