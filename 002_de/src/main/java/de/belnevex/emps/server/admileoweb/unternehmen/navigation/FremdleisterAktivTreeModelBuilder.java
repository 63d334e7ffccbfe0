/*
 * Builds the navigation tree of active external service providers, rooted at the company stored
 * under the FREMDE constant. The tree has two levels: getChildren expands only company keys,
 * listing that company's external sub-companies and then its external persons. Every other key,
 * team keys included, gets no children. Sorting and filtering happen in getCompanyChildren before
 * the elements are turned into keys. The content classes list says which model classes this tree
 * is built from.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.navigation;

import de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder;
import de.belnevex.base.util.DateUtil;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.server.admileoweb.navigation.builder.impl.DefaultTreeModelBuilder;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.CompanyBean;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.model.shared.unternehmen.classes.person.PersonCls;
import de.belnevex.model.shared.unternehmen.classes.team.TeamCls;
import de.belnevex.model.shared.unternehmen.classes.unternehmen.UnternehmenCls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

@NavigationTreeModelBuilder(dataSourceId = "unternehmen_FremdleisterAktivNavControllerDS")
public class FremdleisterAktivTreeModelBuilder extends DefaultTreeModelBuilder {

    @Override
    public Optional<ContentObjectKey> getRoot() {
        // Optional.of throws if no key can be created, so an empty root is never returned.
        final Company company = getDataServer().getObjectsByJavaConstant(Company.class, Company.FREMDE);
        return Optional.of(createKey(company));
    }

    @Override
    public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {
        // Only company nodes have children here, so person nodes and any team node end up as
        // leaves.
        if(contentObjectKey.isModelClass(UnternehmenCls.class)) {
            final Optional<Company> company = findPersistentObject(Company.class, contentObjectKey);
            if(company.isPresent()) {
                return getCompanyChildren(company.get())
                        .stream()
                        .map(this::createKey)
                        .collect(Collectors.toList());
            }
        }
        // An empty list is also returned when a company key no longer resolves to a persistent
        // object.
        return Collections.emptyList();
    }

    @Override
    protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
        // TeamCls is listed, although getChildren never produces team keys.
        return Arrays.asList(
                UnternehmenCls.class,
                TeamCls.class,
                PersonCls.class
        );
    }

    private List<OrganisationsElement> getCompanyChildren(final Company obj) {
        // One date object is created per call and shared by every isFLM check below, so all
        // persons in one expansion are judged against the same date.
        DateUtil heute = new DateUtil();

        List<OrganisationsElement> organisationselemente = new ArrayList<>();
        // Sub-companies are kept only if they are FLM companies and active. They are sorted by
        // name, and active persons are appended after all of them, so companies always come first.
        organisationselemente.addAll(obj.getSortCompanies().stream()
                .filter(Company::isFLMCompany)
                .sorted(Comparator.comparing(CompanyBean::getName))
                .map(OrganisationsElement.class::cast)
                .filter(OrganisationsElement::isAktiv)
                .collect(Collectors.toList()));

        // Persons come from getAllPersonen, are kept only if FLM on heute and active, and are
        // sorted by name within their own block.
        organisationselemente.addAll(obj.getAllPersonen().stream()
                .filter(p -> p.isFLM(heute))
                .sorted(Comparator.comparing(Person::getName))
                .map(OrganisationsElement.class::cast)
                .filter(OrganisationsElement::isAktiv)
                .collect(Collectors.toList()));
        return organisationselemente;
    }
}
