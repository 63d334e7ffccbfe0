/*
 * Builds the passive organisation tree rooted at the EIGENE company, and supplies the shared
 * passive builder with the sub-companies it lists first under each company node.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.navigation;

import de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.unternehmen.navigation.helper.PassivTreeModelBuilder;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.beans.CompanyBean;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

@NavigationTreeModelBuilder(dataSourceId = "unternehmen_OrganisationPassivNavControllerDS")
public class OrganisationPassivTreeModelBuilder extends PassivTreeModelBuilder {

	@Override
	public Optional<ContentObjectKey> getRoot() {
		Company company = getDataServer().getObjectsByJavaConstant(Company.class, Company.EIGENE);
		return Optional.of(createKey(company));
	}

	@Override
	protected List<Company> getCompanies(Company parent) {
		// Sorts by natural String order, so it is case-sensitive. Unlike the resources tree, no
		// active filter is applied here.
		return parent.getCompanys().stream().sorted(Comparator.comparing(CompanyBean::getName))
				.collect(Collectors.toList());
	}

}
