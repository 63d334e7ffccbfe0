/*
 * Builds a project's team list from three sources: the team records stored on the project head,
 * the persons assigned to its tasks, and the role assignments linked to the project's navigation
 * element. Entries from all sources are grouped by person id and merged into one entry per person.
 * canDelete uses the same task and role sources to allow removal only when a team record exists
 * and neither source still refers to the person. Role assignments are reached through the
 * navigation tree bridge, then the role bridge.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.projektteam;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.NavigationTreeModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.RbmModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.ProjektKopfHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektTeam;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektTeamRepository;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRollenzuordnung;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

public class ProjektTeamHandlerImpl implements ProjektTeamHandler {
    
    private final NavigationTreeModuleBridge navigationTreeModuleBridge;
    private final RbmModuleBridge rbmModuleBridge;
    private final ProjektTeamRepository projektTeamRepository;
    
    @Inject
    public ProjektTeamHandlerImpl(final ProjektKopfHandler projektKopfHandler, final NavigationTreeModuleBridge navigationTreeModuleBridge,
            final RbmModuleBridge rbmModuleBridge, final ProjektTeamRepository projektTeamRepository) {
        this.navigationTreeModuleBridge = navigationTreeModuleBridge;
        this.rbmModuleBridge = rbmModuleBridge;
        this.projektTeamRepository = projektTeamRepository;
    }
    
    @Override
    public List<ProjektTeamPersonPojo> getAllPersonenImProjektTeam(final ProjektKopf projektKopf) {
        Preconditions.checkNotNull(projektKopf);
        
        // Entries from stored team records keep their own active flag and role.
        final List<ProjektTeamPersonPojo> projektTeamPersonen = projektKopf.getProjektTeam().stream()
                .map(this::getProjektTeamPojo)
                .collect(Collectors.toList());
        
        // One entry per person of every task resource, so one person can appear several times.
        final List<ProjektTeamPersonPojo> vorgangPersonen = projektKopf.getAllVorgaenge().stream()
                .flatMap(vorgang -> vorgang.getAllAssignedRessources().stream())
                .flatMap(resource -> getProjektTeamPojos(resource).stream())
                .collect(Collectors.toList());
        
        // Role assignments always produce active entries.
        final List<ProjektTeamPersonPojo> rollenPersonen = getAllRollenzuordnungen(projektKopf).stream()
                .flatMap(zuordnung -> getProjektTeamPojos(zuordnung, projektKopf.getId()).stream())
                .collect(Collectors.toList());
        
        // Example: a person with a team record (role "Lead") and a task resource (role "Dev
        // (Design)") ends up as two entries under one person id.
        final Map<Long, List<ProjektTeamPersonPojo>> allPojos = Stream.of(projektTeamPersonen, vorgangPersonen, rollenPersonen)
                .flatMap(Collection::stream)
                .collect(Collectors.groupingBy(ProjektTeamPersonPojo::getPersonId));
        
        // The order of persons in the result is not defined, because groupingBy builds a hash map.
        return allPojos.values().stream()
                .map(this::merge)
                .collect(Collectors.toList());
    }
    
    @Override
    public boolean canDelete(final WebPerson person, final ProjektKopf projektKopf) {
        Preconditions.checkNotNull(person);
        Preconditions.checkNotNull(projektKopf);
        
        // A person without a team record on this project cannot be deleted.
        boolean noProjektTeamObject = projektTeamRepository.find(person, projektKopf).isEmpty();
        if (noProjektTeamObject) return false;
        
        // Only persons assigned directly to tasks are checked here; groups are not expanded.
        boolean inVorgang = projektKopf.getAllVorgaenge().stream().flatMap(vorgang -> vorgang.getAllAssignedPersons().stream())
                .anyMatch(zugewiesenePerson -> zugewiesenePerson.getId() == person.getId());
        if (inVorgang) return false;
        
        // Only direct person assignments count; a person reached only through a work group or team
        // does not block deletion.
        boolean hasRolle = getAllRollenzuordnungen(projektKopf).stream()
                .filter(rollenzuordnung -> rollenzuordnung.getPerson_2().isPresent())
                .map(rollenzuordnung -> rollenzuordnung.getPerson_2().get())
                .anyMatch(zuordnungPerson -> zuordnungPerson.getId() == person.getId());
        if (hasRolle) return false;
        
        return true;
    }
    
    /**
     * The first present source wins: a direct person, then a work group, then a team. If none is
     * present, the result is empty.
     */
    private List<ProjektTeamPersonPojo> getProjektTeamPojos(final RbmRollenzuordnung rollenzuordnung, final long projektKopfId) {
        final List<WebPerson> personen = new ArrayList<>();
        
        final Optional<Person> personOpt = rollenzuordnung.getPerson_2();
        final Optional<Arbeitsgruppe> arbeitsgruppeOpt = rollenzuordnung.getArbeitsgruppe();
        final Optional<Team> teamOpt = rollenzuordnung.getTeam();
        
        if (personOpt.isPresent()) {
            final Person person = personOpt.get();
            personen.add(person);
        } else if (arbeitsgruppeOpt.isPresent()) {
            final List<WebPerson> personenArbeitsgruppe = arbeitsgruppeOpt.get().getAllPersons();
            personen.addAll(personenArbeitsgruppe);
        } else if (teamOpt.isPresent()) {
            final List<WebPerson> personenTeam = teamOpt.get().getPersonen();
            personen.addAll(personenTeam);
        }
        
        // Read even when no persons were found, so the role assignment must carry a role.
        final String rolle = rollenzuordnung.getRolle().getBezeichnung();
        return personen.stream()
                .map(person -> new ProjektTeamPersonPojo(person.getId(), person.getName(), projektKopfId, true, rolle))
                .collect(Collectors.toList());
    }
    
    private ProjektTeamPersonPojo getProjektTeamPojo(final ProjektTeam projektTeam) {
        
        final long personId = projektTeam.getPerson_2().getId();
        final long projektKopfId = projektTeam.getProjektKopf().getId();
        final String personName = projektTeam.getPerson_2().getName();
        final boolean aktiv = projektTeam.isAktiv();
        final String rolle = projektTeam.getRolle();
        return new ProjektTeamPersonPojo(personId, personName, projektKopfId, aktiv, rolle);
    }
    
    private List<ProjektTeamPersonPojo> getProjektTeamPojos(final XVorgangPerson resource) {
        final List<ProjektTeamPersonPojo> pojos = new ArrayList<>();
        
        final long projektKopfId = resource.getVorgang().getProjektKopf().getId();
        final boolean aktiv = resource.getAktiv();
        final String vorgangName = resource.getVorgang().getName();
        // Example: role "Tester" on a task named "Release" gives "Tester (Release)"; a null or
        // blank role gives null, which merge later drops.
        final String rolle = resource.getRolle() != null && !resource.getRolle().isBlank() ? resource.getRolle() + " (" + vorgangName + ")" : null;
        
        for (final WebPerson person : resource.getAllPerson()) {
            final ProjektTeamPersonPojo pojo = new ProjektTeamPersonPojo(person.getId(), person.getName(), projektKopfId, aktiv, rolle);
            pojos.add(pojo);
        }
        
        return pojos;
    }
    
    // Combines all entries of one person: active if any entry is active, roles joined
    private ProjektTeamPersonPojo merge(final List<ProjektTeamPersonPojo> pojos) {
        Preconditions.checkNotNull(pojos);
        Preconditions.checkArgument(!pojos.isEmpty());
        
        final ProjektTeamPersonPojo pojo = pojos.get(0);
        final boolean aktiv = pojos.stream().anyMatch(ProjektTeamPersonPojo::isAktiv);
        final String rolle = pojos.stream()
                .map(ProjektTeamPersonPojo::getRolle)
                .filter(Objects::nonNull)
                .collect(Collectors.joining(", "));
        
        pojo.setAktiv(aktiv);
        pojo.setRolle(rolle);
        return pojo;
    }
    
    /**
     * Returns an empty list when the project has no navigation element, so the role-based checks
     * and entries then contribute nothing.
     */
    private List<RbmRollenzuordnung> getAllRollenzuordnungen(final ProjektKopf projektKopf) {
        Preconditions.checkNotNull(projektKopf);
        
        // The project head is cast to the persistent base type, so a head that is not one fails
        // with ClassCastException.
        final Optional<NavigationElement> navigationsElement = navigationTreeModuleBridge.findNavigationElement((PersistentEMPSObject) projektKopf);
        if (navigationsElement.isPresent()) {
            return rbmModuleBridge.getAllRollenzuordnung(navigationsElement.get());
        } else {
            return Collections.emptyList();
        }
    }
}
