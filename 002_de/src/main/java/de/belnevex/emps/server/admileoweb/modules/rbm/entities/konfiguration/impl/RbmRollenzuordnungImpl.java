/*
 * Models one role assignment: a role bound to a navigation tree, a main navigation element plus
 * optional extra elements, and a holder that may be a person, team, company or work group. The
 * getters wrap the bean's nullable reference columns in Optionals or cast them to the concrete
 * implementation types. The setters for tree, element and role first check that the argument has
 * the type the bean column stores. Extra navigation elements are kept as dependent link objects,
 * which are created and deleted through the persistence helpers. getResolvedPersons picks the
 * holder in a fixed order, and the deletion checks decide for each referencing column whether
 * deleting the referenced row is flagged.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRollenzuordnung;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.impl.NavigationElementImpl;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.impl.NavigationTreeImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.ArbeitsgruppeImpl;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.RbmRollenzuordnungBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RbmRollenzuordnungImpl extends RbmRollenzuordnungBean implements RbmRollenzuordnung {
    private static final Logger LOG = LoggerFactory.getLogger(RbmRollenzuordnungImpl.class);

    /**
     * Lists company, team, person and the data server to be notified of creation. An absent
     * reference becomes a null entry, because Arrays.asList keeps nulls as they are.
     */
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(new PersistentAdmileoObject[] {
                (PersistentAdmileoObject) getFirma().orElse(null),
                (PersistentAdmileoObject) getTeam().orElse(null),
                (PersistentAdmileoObject) getPerson_2().orElse(null),
                getDataServer()
        });
    }

    @Override
    public String getName() {
        // The holder label prefers the person over the team. If neither is set it falls back to
        // the literal "Jeder", even when a company or work group is set.
        final Optional<Person> person = getPerson_2();
        final Optional<Team> team = getTeam();

        String rollenInhaberName = "";
        if (person.isPresent()) {
            rollenInhaberName = person.get().getName();
        } else if (team.isPresent()) {
            rollenInhaberName = team.get().getName();
        } else {
            rollenInhaberName = "Jeder";
        }

        // Role, tree and element are dereferenced without checks, so all three must be set before
        // calling. For example, role "Admin", holder "Meier" and tree "T1" give "Rollenzuordnung -
        // Rolle <Admin> Inhaber <Meier> Baum <T1> Element <key>".
        final String rolle = getRolle().getName();
        final String dataSourceId = getNavigationTree().getDataSourceId();
        final ContentObjectKey contentObjectKey = getNavigationElement().getContentObjectKey();

        return "Rollenzuordnung - Rolle <" + rolle + "> Inhaber <" + rollenInhaberName + "> Baum <"
                + dataSourceId + "> Element <" + contentObjectKey + ">";
    }

    /**
     * Deleting the referenced company returns a warning carrying the default in-use message, so
     * the deletion is reported as touching this assignment. The same answer is returned for team,
     * person, work group, group, tree and role.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnArbeitsgruppeId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnRbmRollenzuordnungsGruppeId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnRbmNavigationsbaumId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnRbmRolleId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    /**
     * A referenced navigation element returns OK, so deleting it raises no warning here. The
     * migration reference below is handled the same way.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnRbmNavigationselementId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnRbmRollenzuordnungMigrationId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public NavigationTree getNavigationTree() {
        // Casts the stored reference to the concrete tree type the bean column holds.
        return (NavigationTreeImpl) getRbmNavigationsbaumId();
    }

    @Override
    public void setNavigationTree(NavigationTree navigationTree) {
        // Rejects null, and any implementation other than NavigationTreeImpl, before the cast
        // below, so a wrong argument fails with a clear message rather than a ClassCastException.
        Preconditions.checkNotNull(navigationTree, "invalid navigationTree - null");
        Preconditions.checkArgument(navigationTree instanceof NavigationTreeImpl, "invalid navigationsbaum - type");

        setRbmNavigationsbaumId((NavigationTreeImpl) navigationTree);
    }

    @Override
    public NavigationElement getNavigationElement() {
        return (NavigationElementImpl) getRbmNavigationselementId();
    }

    @Override
    public void setNavigationElement(NavigationElement navigationElement) {
        // Uses the same null and type guard as the tree setter, because the column stores
        // NavigationElementImpl.
        Preconditions.checkNotNull(navigationElement, "invalid navigationElement - null");
        Preconditions.checkArgument(navigationElement instanceof NavigationElementImpl, "invalid navigationsElement - type");

        setRbmNavigationselementId((NavigationElementImpl) navigationElement);
    }

    @Override
    public Set<NavigationElement> getAdditionalNavigationElements() {
        // Reads the element of each dependent link object into a set. Links to equal elements
        // collapse into one entry.
        return getXRollenzuordnungNavigationsElementImpl()
                .stream()
                .map(RbmXRollenzuordnungNavigationsElementImpl::getNavigationElement)
                .collect(Collectors.toSet());
    }

    @Override
    public void addAdditionalNavigationElement(NavigationElement navigationElement) {
        // Each call creates one new link object through
        // createXRollenzuordnungNavigationsElementImpl.
        Preconditions.checkNotNull(navigationElement, "invalid navigationElement");

        createXRollenzuordnungNavigationsElementImpl(navigationElement);
    }

    @Override
    public void removeAdditionalNavigationElement(NavigationElement navigationElement) {
        Preconditions.checkNotNull(navigationElement, "invalid navigationElement");
        // Deletes every link whose element equals the argument. It does nothing if none match.
        deleteXRollenzuordnungNavigationsElementImpl(navigationElement);
    }

    @Override
    public Set<NavigationElement> getAllNavigationElements() {
        // Combines the main element with the extra ones. An element that is both main and extra
        // appears once. If the main element is unset, a null entry is added, which HashSet
        // accepts.
        Set<NavigationElement> navigationElements = new HashSet<>();
        navigationElements.add(getNavigationElement());
        navigationElements.addAll(getAdditionalNavigationElements());

        return navigationElements;
    }

    @Override
    public RbmRolle getRolle() {
        return (RbmRolleImpl) getRbmRolleId();
    }

    @Override
    public void setRolle(RbmRolle rolle) {
        Preconditions.checkNotNull(rolle, "rolle is null");
        // An id of 0 is refused, since the role is later looked up or stored by its id.
        Preconditions.checkArgument(rolle.getId() != 0, "Rolle is invalid");

        RbmRolleImpl rbmRolleImpl = null;
        // An implementation instance is used directly. Any other implementation is reloaded from
        // the data server by id, and orElseThrow raises NoSuchElementException if no such role
        // exists.
        if (rolle instanceof RbmRolleImpl) {
            rbmRolleImpl = (RbmRolleImpl) rolle;
        } else {
            rbmRolleImpl = getDataServer().findObject(RbmRolleImpl.class, rolle.getId()).orElseThrow();
        }

        setRbmRolleId(rbmRolleImpl);
    }

    @Override
    public Optional<Person> getPerson_2() {
        // Wraps the nullable person column. The team, company and work group getters below follow
        // the same pattern.
        return getPersonId() == null ? Optional.empty() : Optional.of((Person) getPersonId());
    }

    @Override
    public void setPerson(Person person) {
        // Passes the value straight to the bean column without checks. The team and company
        // setters do the same.
        setPersonId(person);
    }

    @Override
    public Optional<Team> getTeam() {
        return getTeamId() == null ? Optional.empty() : Optional.of((Team) getTeamId());
    }

    @Override
    public void setTeam(Team team) {
        setTeamId(team);
    }

    @Override
    public Optional<Company> getFirma() {
        return getCompanyId() == null ? Optional.empty() : Optional.of((Company) getCompanyId());
    }

    @Override
    public void setFirma(Company firma) {
        setCompanyId(firma);
    }

    @Override
    public Optional<Arbeitsgruppe> getArbeitsgruppe() {
        // The column holds ArbeitsgruppeImpl, and that instance is returned as the Arbeitsgruppe
        // interface.
        return getArbeitsgruppeId() == null ? Optional.empty() : Optional.of((ArbeitsgruppeImpl) getArbeitsgruppeId());
    }

    @Override
    public void setArbeitsgruppe(Arbeitsgruppe arbeitsgruppe) {
        // Casts to ArbeitsgruppeImpl. A null passes through the cast, but another implementation
        // throws ClassCastException.
        setArbeitsgruppeId((ArbeitsgruppeImpl) arbeitsgruppe);
    }

    @Override
    public boolean isJeder() {
        return getJeder();
    }

    @Override
    public boolean isTeamRekursiv() {
        return getTeamRekursiv();
    }

    @Override
    public RbmRekursionTyp getRekursionTyp() {
        // The recursion type is stored as text. The setter writes the enum constant's name, and
        // this getter parses it back.
        final String typAsString = getRekursivStr();
        final Optional<RbmRekursionTyp> optTyp = RbmRekursionTyp.get(typAsString);

        // An unknown stored value does not throw. It logs an error and falls back to
        // NICHT_REKURSIV, so callers always get a non-null type.
        if (optTyp.isPresent()) {
            return optTyp.get();
        } else {
            LOG.error("Fehler beim auswerten des RbmRekursionTyp - Fehlerfalter Typ <" + typAsString
                    + "> - Gebe nicht rekursiv zur\u00fcck");
            return RbmRekursionTyp.NICHT_REKURSIV;
        }
    }

    @Override
    public void setRekursionTyp(RbmRekursionTyp rekursionTyp) {
        Preconditions.checkNotNull(rekursionTyp, "RbmRekursionTyp is null");
        setRekursivStr(rekursionTyp.name());
    }

    @Override
    public boolean isPersoenlich() {
        return getPersoenlich();
    }

    @Override
    public boolean isAktiv() {
        // Active state is taken only from the assigned role, so it needs the role to be set.
        return getRolle().isAktiv();
    }

    @SuppressWarnings("unchecked")
    public List<RbmXRollenzuordnungNavigationsElementImpl> getXRollenzuordnungNavigationsElementImpl() {
        // Loads the dependent link objects of this assignment lazily.
        return getLazyList(
                RbmXRollenzuordnungNavigationsElementImpl.class,
                getDependants(RbmXRollenzuordnungNavigationsElementImpl.class));
    }

    @SuppressWarnings("unchecked")
    public RbmXRollenzuordnungNavigationsElementImpl createXRollenzuordnungNavigationsElementImpl(
            NavigationElement navigationElement) {
        // Builds the link row from two column values: this assignment's id and the element's id.
        final Map<String, Object> attributes = new HashMap<>();
        attributes.put("rbm_rollenzuordnung_id", getId());
        attributes.put("rbm_navigationselement_id", navigationElement.getId());
        // Creates the persistent object, then re-reads it via getObject so the typed instance is
        // returned.
        return (RbmXRollenzuordnungNavigationsElementImpl) getObject(
                createObject(RbmXRollenzuordnungNavigationsElementImpl.class, attributes));
    }

    public void deleteXRollenzuordnungNavigationsElementImpl(NavigationElement navigationElement) {
        // Deletes each matching link together with its own dependants.
        getXRollenzuordnungNavigationsElementImpl().stream()
                .filter(elem -> elem.getNavigationElement().equals(navigationElement))
                .forEach(elem -> elem.deleteIncludingDependants());
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Person, team and company are the logging targets. Absent ones appear as null entries.
        return Arrays.asList(new PersistentEMPSObject[] {getPersonId(), getTeamId(), getCompanyId()});
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Rollenzuordnung");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public List<Person> getResolvedPersons() {
        final Optional<Person> optPerson = getPerson_2();
        if (optPerson.isPresent()) {
            // Returns an immutable single-element list.
            return List.of(optPerson.get());
        }

        final Optional<Team> optTeam = getTeam();
        if (optTeam.isPresent()) {
            final Team team = optTeam.get();

            // The team recursion flag decides between the recursive member list and the direct
            // member list. For example, a team with one sub-team returns the sub-team's members
            // only when the flag is set. The raw cast changes only the static element type of the
            // returned list.
            if (isTeamRekursiv()) {
                return (List<Person>) (List) team.getPersonenRecursive();
            } else {
                return (List<Person>) (List) team.getPersonen();
            }

        }

        final Optional<Company> optFirma = getFirma();
        if (optFirma.isPresent()) {
            final Company firma = optFirma.get();

            // A company holder returns all its persons, as given by getAllPersonen.
            return firma.getAllPersonen();
        }

        final Optional<Arbeitsgruppe> optArbeitsgruppe = getArbeitsgruppe();
        if (optArbeitsgruppe.isPresent()) {
            final Arbeitsgruppe arbeitsgruppe = optArbeitsgruppe.get();
            // The work group's persons are retyped through a raw cast, as in the team branch.
            return (List<Person>) (List) arbeitsgruppe.getAllPersons();
        }

        // With no holder set, the result is an empty list. The isJeder flag is not consulted here.
        return Collections.emptyList();

    }
}
