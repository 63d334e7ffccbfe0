/*
 * Defines the passive Fremdleister navigation tree, the one FremdleisterPassivSearchIndex reads
 * through this dataSourceId. It supplies the FREMDE company as the root. It also overrides
 * getCompanies, which chooses the child companies of a parent; the inherited
 * PassivTreeModelBuilder does the rest of the tree work.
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

@NavigationTreeModelBuilder(dataSourceId = "unternehmen_FremdleisterPassivNavControllerDS")
public class FremdleisterPassivTreeModelBuilder extends PassivTreeModelBuilder {

    @Override
    public Optional<ContentObjectKey> getRoot() {
        // Same root as the active Fremdleister tree.
        final Company company = getDataServer().getObjectsByJavaConstant(Company.class, Company.FREMDE);
        return Optional.of(createKey(company));
    }

    @Override
    protected List<Company> getCompanies(Company parent) {
        // The filter keeps only FLM companies, sorted by name; unlike the active builder it
        // applies no isAktiv filter and reads getCompanys instead of getSortCompanies.
        return parent.getCompanys().stream()
                .filter(Company::isFLMCompany)
                .sorted(Comparator.comparing(CompanyBean::getName))
                .collect(Collectors.toList());
    }
}
