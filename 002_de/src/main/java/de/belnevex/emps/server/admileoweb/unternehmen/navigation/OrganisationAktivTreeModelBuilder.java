/*
 * Builds the active Organisation navigation tree, rooted at the company stored under the EIGENE
 * constant. Company nodes expand to their active teams and sub-companies. Team nodes expand to
 * their active sub-teams and to the persons the team holds for today, both ordered by
 * OrganisationsComparator. When a person, team or company is created or updated, the builder tells
 * TreeModelUpdateHelper which parent node may have changed, so that node's children can be
 * rebuilt: a person's current deployment team, a team's parent team or else its company, or a
 * company's parent company.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.navigation;

import de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelUpdateHelper;
import de.belnevex.emps.server.admileoweb.navigation.builder.impl.DefaultTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.unternehmen.navigation.helper.OrganisationsComparator;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.model.shared.unternehmen.classes.person.PersonCls;
import de.belnevex.model.shared.unternehmen.classes.team.TeamCls;
import de.belnevex.model.shared.unternehmen.classes.unternehmen.UnternehmenCls;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@NavigationTreeModelBuilder(dataSourceId = "unternehmen_OrganisationAktivNavControllerDS")
public class OrganisationAktivTreeModelBuilder extends DefaultTreeModelBuilder {

    @Override
    public Optional<ContentObjectKey> getRoot() {
        // The root company is EIGENE, unlike the Fremdleister trees, which use FREMDE.
        final Company company = getDataServer().getObjectsByJavaConstant(Company.class, Company.EIGENE);
        return Optional.of(createKey(company));
    }

    @Override
    public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {
        // The key's model class decides which private getChildren overload runs; any key that is
        // neither a company nor a team, such as a person, is a leaf.
        if(contentObjectKey.isModelClass(UnternehmenCls.class)) {
            final Optional<Company> company = findPersistentObject(Company.class, contentObjectKey);
            // If the key no longer resolves to a company, control falls through to the team test,
            // which also fails, and an empty list is returned.
            if(company.isPresent()) return getChildren(company.get());
        }
        if(contentObjectKey.isModelClass(TeamCls.class)) {
            final Optional<Team> team = findPersistentObject(Team.class, contentObjectKey);
            if(team.isPresent()) return getChildren(team.get());
        }
        return Collections.emptyList();
    }

    @Override
    protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
        return Arrays.asList(
                UnternehmenCls.class,
                TeamCls.class,
                PersonCls.class
        );
    }
    
    /**
     * Only the parent is marked as possibly changed, because the new node shows up in the tree
     * through its parent's child list.
     */
    @Override
    public void onObjectCreated(ContentObjectKey contentObjectKey, TreeModelUpdateHelper treeModelUpdateHelper) {
        if(contentObjectKey.isModelClass(PersonCls.class)) {
            final Optional<Person> person = findPersistentObject(Person.class, contentObjectKey);
            if(person.isPresent()) {
                // A person hangs under the team it is currently deployed in, so that team is
                // marked; a person with no current team causes no update.
                final Team team = person.get().getCurrentEinsatzTeam();
                if(team != null) {
                    treeModelUpdateHelper.structureMaybeChanged(createKey(team));
                }
            }
        } else if(contentObjectKey.isModelClass(TeamCls.class)) {
            final Optional<Team> optionalTeam = findPersistentObject(Team.class, contentObjectKey);
            if(optionalTeam.isPresent()) {
                final Team team = optionalTeam.get();
                // A team's parent team takes precedence, and the company is marked only when the
                // team has no parent team, mirroring where getChildren lists it.
                Team parentTeam = team.getTeam();
                Company parentCompany = team.getCompany();
                if(parentTeam != null) {
                    treeModelUpdateHelper.structureMaybeChanged(createKey(parentTeam));
                } else {
                    treeModelUpdateHelper.structureMaybeChanged(createKey(parentCompany));
                }
            }
        } else if(contentObjectKey.isModelClass(UnternehmenCls.class)) {
            final Optional<Company> optionalCompany = findPersistentObject(Company.class, contentObjectKey);
            if(optionalCompany.isPresent()) {
                // A company with no parent company, such as the root, marks nothing.
                Company parentCompany = optionalCompany.get().getCompany();
                if(parentCompany != null) {
                    treeModelUpdateHelper.structureMaybeChanged(createKey(parentCompany));
                }
            }
        }
    }

    @Override
    public void onObjectUpdated(ContentObjectKey contentObjectKey, List<String> attributeNames, TreeModelUpdateHelper treeModelUpdateHelper) {
        if(contentObjectKey.isModelClass(PersonCls.class)) {
            final Optional<Person> person = findPersistentObject(Person.class, contentObjectKey);
            if(person.isPresent()) {
                final Team team = person.get().getCurrentEinsatzTeam();
                if(team != null) {
                    treeModelUpdateHelper.structureMaybeChanged(createKey(team));
                }
            }
        } else if(contentObjectKey.isModelClass(TeamCls.class)) {
            final Optional<Team> optionalTeam = findPersistentObject(Team.class, contentObjectKey);
            if(optionalTeam.isPresent()) {
                final Team team = optionalTeam.get();
                Team parentTeam = team.getTeam();
                Company parentCompany = team.getCompany();
                if(parentTeam != null) {
                    treeModelUpdateHelper.structureMaybeChanged(createKey(parentTeam));
                } else {
                    treeModelUpdateHelper.structureMaybeChanged(createKey(parentCompany));
                }
            }
        } else if(contentObjectKey.isModelClass(UnternehmenCls.class)) {
            final Optional<Company> optionalCompany = findPersistentObject(Company.class, contentObjectKey);
            if(optionalCompany.isPresent()) {
                Company parentCompany = optionalCompany.get().getCompany();
                if(parentCompany != null) {
                    treeModelUpdateHelper.structureMaybeChanged(createKey(parentCompany));
                }
            }
        }
    }


    /**
     * Teams and sub-companies come from one list and are mixed and ordered by
     * OrganisationsComparator, not grouped by type; inactive ones are dropped first.
     */
    private List<ContentObjectKey> getChildren(final Company obj) {
        OrganisationsComparator orgaComparator = new OrganisationsComparator(getDataServer());
        return obj.getSortTeamsCompanies().stream()
                .map(OrganisationsElement.class::cast)
                .filter(OrganisationsElement::isAktiv)
                .sorted(orgaComparator)
                .map(this::createKey)
                .collect(Collectors.toList());
    }

    /**
     * Team children combine sub-teams and persons, with all of them sorted together.
     */
    private List<ContentObjectKey> getChildren(final Team obj) {
        OrganisationsComparator orgaComparator = new OrganisationsComparator(getDataServer());
        // The comparator is given this team before sorting, so the order of its members can depend
        // on the team they are listed under.
        orgaComparator.setTeam(obj);
        DateUtil heute = new DateUtil();
        // The date is given a fixed time before use, and the same object is passed as both start
        // and end of the period, so only persons who belong to the team at that one point are
        // returned.
        heute.setTimeKeepDate(new TimeUtil(0));

        // Persons must be active, and those who are FLM on that date are kept only if
        // getArbeitnehmerueberlassung is true for the same date; for example, a non-FLM person is
        // always kept, while an FLM person without it is left out.
        return Stream.concat(
                obj.getTeams().stream().filter(Team::isAktiv),
                obj.getPersonsInZeitraum(heute, heute, false).stream()
                        .filter(Person::isAktiv)
                        .filter(p -> !p.isFLM(heute) || p.getArbeitnehmerueberlassung(heute))
            )
                .sorted(orgaComparator)
                .map(element -> createKey((IAbstractPersistentEMPSObject) element))
                .collect(Collectors.toList());
    }

    /**
     * This builder reports itself as hierarchical; neither Fremdleister builder overrides this
     * method.
     */
    @Override
    public boolean isOrgaHierarchisch() {
        return true;
    }
}
