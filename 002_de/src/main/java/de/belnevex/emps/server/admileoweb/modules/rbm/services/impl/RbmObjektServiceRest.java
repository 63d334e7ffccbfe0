/*
 * Implements RbmObjektService by turning each call into a request on one of the injected client
 * APIs, running it with execute(), and converting between the client model types (Rolle,
 * Rollenzuordnung, Berechtigungsschema and so on) and the Rbm types. The conversion goes through
 * the matching mapper or through an RbmRolleRest or RbmRollenzuordnungRest wrapper. List reads
 * turn a null response into an empty list; single reads return an Optional that is empty when the
 * mapped value is null. The only state is the set of final collaborators plus a comparator built
 * once in the constructor. Some operations chain requests: the short createRolle reads the sorted
 * roles of a Bereich to pick a position, disconnect looks up a link before deleting it, and every
 * assignment creation funnels into one private post method.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.services.impl;

import de.belnevex.admileo.rbm.api.AktionApi;
import de.belnevex.admileo.rbm.api.BerechtigungsschemaApi;
import de.belnevex.admileo.rbm.api.BereichApi;
import de.belnevex.admileo.rbm.api.FreigabeApi;
import de.belnevex.admileo.rbm.api.ObjektklasseApi;
import de.belnevex.admileo.rbm.api.ObjekttypApi;
import de.belnevex.admileo.rbm.api.RolleApi;
import de.belnevex.admileo.rbm.api.RollenzuordnungApi;
import de.belnevex.admileo.rbm.api.XRolleBerechtigungsschemaApi;
import de.belnevex.admileo.rbm.model.Aktion;
import de.belnevex.admileo.rbm.model.Berechtigungsschema;
import de.belnevex.admileo.rbm.model.Bereich;
import de.belnevex.admileo.rbm.model.CopyRollenzuordnungenRequest;
import de.belnevex.admileo.rbm.model.Freigabe;
import de.belnevex.admileo.rbm.model.Objektklasse;
import de.belnevex.admileo.rbm.model.Objekttyp;
import de.belnevex.admileo.rbm.model.Rolle;
import de.belnevex.admileo.rbm.model.Rollenzuordnung;
import de.belnevex.admileo.rbm.model.XRolleBerechtigungsschema;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmBerechtigungsschema;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmFreigabe;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRollenzuordnung;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmDefaultRolleComparator;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmRekursionTyp;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmRolleRest;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmRollenzuordnungRest;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmAktion;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjektklasse;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;
import de.belnevex.emps.server.admileoweb.modules.rbm.mapper.AktionMapper;
import de.belnevex.emps.server.admileoweb.modules.rbm.mapper.BerechtigungsschemaMapper;
import de.belnevex.emps.server.admileoweb.modules.rbm.mapper.BereichMapper;
import de.belnevex.emps.server.admileoweb.modules.rbm.mapper.FreigabeMapper;
import de.belnevex.emps.server.admileoweb.modules.rbm.mapper.ObjektklasseMapper;
import de.belnevex.emps.server.admileoweb.modules.rbm.mapper.ObjekttypMapper;
import de.belnevex.emps.server.admileoweb.modules.rbm.mapper.RekursionTypMapper;
import de.belnevex.emps.server.admileoweb.modules.rbm.mapper.RolleMapper;
import de.belnevex.emps.server.admileoweb.modules.rbm.mapper.RollenzuordnungMapper;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.RbmObjektService;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.model.server.rbm.webmodel.RbmStrukturElement;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;

import org.apache.commons.lang3.NotImplementedException;

/**
 * Keeps nothing between calls apart from its collaborators, so every read asks the API again and
 * two successive reads can differ if the stored data changed in between.
 */
public class RbmObjektServiceRest implements RbmObjektService {
    /**
     * One client per kind of object; each method builds a call object, and nothing is sent until
     * execute() is invoked on it, which is why every use below ends in execute().
     */
    private final AktionApi aktionApi;
    private final BerechtigungsschemaApi berechtigungsschemaApi;
    private final BereichApi bereichApi;
    private final FreigabeApi freigabeApi;
    private final ObjektklasseApi objektklasseApi;
    private final ObjekttypApi objekttypApi;
    private final RolleApi rolleApi;
    private final RollenzuordnungApi rollenzuordnungApi;
    private final XRolleBerechtigungsschemaApi xRolleBerechtigungsschemaApi;

    /**
     * Mappers work in both directions: rolleMapper turns Rolle into RbmRolle when reading and
     * turns RbmRolle back into Rolle in setRollePosition. The list overloads map whole response
     * lists at once. rekursionTypMapper converts RbmRekursionTyp to the client type when
     * assignments are built, and it is also handed to every RbmRollenzuordnungRest wrapper created
     * here.
     */
    private final AktionMapper aktionMapper;
    private final BerechtigungsschemaMapper berechtigungsschemaMapper;
    private final BereichMapper bereichMapper;
    private final FreigabeMapper freigabeMapper;
    private final ObjektklasseMapper objektklasseMapper;
    private final ObjekttypMapper objekttypMapper;
    private final RekursionTypMapper rekursionTypMapper;
    private final RolleMapper rolleMapper;
    private final RollenzuordnungMapper rollenzuordnungMapper;


    /**
     * Built in the constructor rather than injected; getAllRollenSorted is its only user in this
     * class.
     */
    private final RbmDefaultRolleComparator rolleComparator;
    /**
     * No request in this class uses it; it is only passed on to the RbmRolleRest and
     * RbmRollenzuordnungRest wrappers that the create and update methods return.
     */
    private final SystemAdapter systemAdapter;

    /**
     * Stores every collaborator without null checks, so a missing one only shows up as a
     * NullPointerException when a method first uses it.
     */
    @Inject
    public RbmObjektServiceRest(
            AktionApi aktionApi,
            BerechtigungsschemaApi berechtigungsschemaApi,
            BereichApi bereichApi,
            FreigabeApi freigabeApi,
            ObjektklasseApi objektklasseApi,
            ObjekttypApi objekttypApi,
            RolleApi rolleApi,
            RollenzuordnungApi rollenzuordnungApi,
            XRolleBerechtigungsschemaApi xRolleBerechtigungsschemaApi,

            AktionMapper aktionMapper,
            BerechtigungsschemaMapper berechtigungsschemaMapper,
            BereichMapper bereichMapper,
            FreigabeMapper freigabeMapper,
            ObjektklasseMapper objektklasseMapper,
            ObjekttypMapper objekttypMapper,
            RekursionTypMapper rekursionTypMapper,
            RolleMapper rolleMapper,
            RollenzuordnungMapper rollenzuordnungMapper,

            SystemAdapter systemAdapter
    ) {
        this.aktionApi = aktionApi;
        this.berechtigungsschemaApi = berechtigungsschemaApi;
        this.bereichApi = bereichApi;
        this.freigabeApi = freigabeApi;
        this.objektklasseApi = objektklasseApi;
        this.objekttypApi = objekttypApi;
        this.rolleApi = rolleApi;
        this.rollenzuordnungApi = rollenzuordnungApi;
        this.xRolleBerechtigungsschemaApi = xRolleBerechtigungsschemaApi;

        this.aktionMapper = aktionMapper;
        this.berechtigungsschemaMapper = berechtigungsschemaMapper;
        this.bereichMapper = bereichMapper;
        this.freigabeMapper = freigabeMapper;
        this.objektklasseMapper = objektklasseMapper;
        this.objekttypMapper = objekttypMapper;
        this.rekursionTypMapper = rekursionTypMapper;
        this.rolleMapper = rolleMapper;
        this.rollenzuordnungMapper = rollenzuordnungMapper;

        this.systemAdapter = systemAdapter;

        // The comparator takes no arguments, so this one instance serves every sort done by this
        // service.
        rolleComparator = new RbmDefaultRolleComparator();
    }

    @Override
    public List<RbmBereich> getAllBereiche() {
        // The whole list is fetched in one request, with no filter or paging.
        List<Bereich> result = bereichApi.getAllBereiche().execute();

        // A null response body becomes an immutable empty list, so callers can iterate without a
        // null check; the same guard recurs in every list read below.
        if (result == null) {
            return Collections.emptyList();
        }

        return bereichMapper.map(result);
    }

    @Override
    public Optional<RbmBereich> getBereich(long id) {
        Bereich result = bereichApi.getBereichById(id).execute();
        // The raw response goes to the mapper even when it is null, so the Optional is empty only
        // if the mapper returns null for it; getFreigabe filters null before mapping instead.
        RbmBereich toReturn = bereichMapper.map(result);
        return Optional.ofNullable(toReturn);
    }

    @Override
    public List<RbmObjektklasse> getAllObjektklasse() {
        List<Objektklasse> result = objektklasseApi.getAllObjektklassen().execute();

        if (result == null) {
            return Collections.emptyList();
        }

        return objektklasseMapper.map(result);
    }

    @Override
    public List<RbmObjekttyp> getAllObjekttyp() {
        List<Objekttyp> result = objekttypApi.getAllObjekttypen().execute();

        if (result == null) {
            return Collections.emptyList();
        }

        return objekttypMapper.map(result);
    }

    @Override
    public List<RbmBerechtigungsschema> getAllBerechtigungsschema() {
        List<Berechtigungsschema> result = berechtigungsschemaApi.getAllBerechtigungsschemata().execute();

        if (result == null) {
            return Collections.emptyList();
        }

        return berechtigungsschemaMapper.map(result);
    }

    @Override
    public Optional<RbmBerechtigungsschema> getBerechtigungsschema(long id) {
        // Same lookup pattern as getBereich: fetch by id, map, and wrap the mapper's result in an
        // Optional.
        Berechtigungsschema result = berechtigungsschemaApi.getBerechtigungsschemaById(id).execute();
        RbmBerechtigungsschema toReturn = berechtigungsschemaMapper.map(result);
        return Optional.ofNullable(toReturn);
    }

    @Override
    public void connect(RbmBerechtigungsschema berechtigungsschema, RbmRolle rolle) {
        // Both arguments are checked before any request object is built, so a null fails fast with
        // no request sent.
        Objects.requireNonNull(berechtigungsschema);
        Objects.requireNonNull(rolle);

        // The link object carries only the two ids; the API response to the post is discarded.
        // Nothing here checks whether the link already exists, so calling connect twice sends two
        // posts.
        XRolleBerechtigungsschema xRolleBerechtigungsschema = new XRolleBerechtigungsschema();
        xRolleBerechtigungsschema.setRolleId(rolle.getId());
        xRolleBerechtigungsschema.setBerechtigungsschemaId(berechtigungsschema.getId());

        xRolleBerechtigungsschemaApi.postXRolleBerechtigungsschema(xRolleBerechtigungsschema).execute();
    }

    @Override
    public void disconnect(RbmBerechtigungsschema berechtigungsschema, RbmRolle rolle) {
        Objects.requireNonNull(berechtigungsschema);
        Objects.requireNonNull(rolle);

        // Removal needs the link's own id, so the link is first fetched by the pair of role id and
        // schema id and then deleted by its id. The two requests always run in that order.
        XRolleBerechtigungsschema result = xRolleBerechtigungsschemaApi.getXRolleBerechtigungsschemaByRolleIdAndBerechtigungsschemaId(rolle.getId(), berechtigungsschema.getId()).execute();
        xRolleBerechtigungsschemaApi.deleteXRolleBerechtigungsschemaById(result.getId()).execute();
    }

    @Override
    public List<RbmRolle> getAllRollen() {
        // Returns the roles of every Bereich unsorted, in response order; getAllRollenSorted is
        // the filtered and ordered variant.
        List<Rolle> result = rolleApi.getAllRollen().execute();

        if (result == null) {
            return Collections.emptyList();
        }

        return rolleMapper.map(result);
    }

    /**
     * Liefert die Rollen des Bereichs, sortiert mit dem Standard-Rollen-Comparator.
     *
     * @param bereich Bereich, für welchen die Rollen abgerufen werden sollen.
     */
    @Override
    public List<RbmRolle> getAllRollenSorted(RbmBereich bereich) {
        // Only roles of the given Bereich are requested; a null bereich fails at getId with a
        // NullPointerException. Each client role is mapped before sorting, because rolleComparator
        // compares RbmRolle objects. Stream.toList returns an unmodifiable list, so callers cannot
        // add to or reorder the result in place.
        List<Rolle> result = rolleApi.getRollenByBereichId(bereich.getId()).execute();

        if (result == null) {
            return Collections.emptyList();
        }

        // Use java stream to sort
        return result.stream()
                .map(rolleMapper::map)
                .sorted(rolleComparator)
                .toList();
    }

    @Override
    public Optional<RbmRolle> getRolle(long id) {
        // Same pattern as getBereich: the mapper receives the response even if it is null, and the
        // Optional wraps whatever the mapper returns.
        Rolle rolle = rolleApi.getRolleById(id).execute();
        RbmRolle toReturn = rolleMapper.map(rolle);
        return Optional.ofNullable(toReturn);
    }

    /**
     * Erzeugt eine Rolle, welche nur der Benennung dient. Alle anderen Eigenschaften werden auf Standard-Werte gesetzt. Wichtig hierfür
     * ist, dass die übergebenen Parameter valide Werte liefern. Für mehr Flexibilität ist die Methode createRolle(...) zu verwenden.
     *
     * @param bereich      Bereich, in welchem die Rolle anzusiedeln ist.
     * @param name         String, welcher den Namen der Rolle darstellt.
     * @param beschreibung String, welcher die Beschreibung der Rolle darstellt.
     * @return ein Rolle-Objekt, welches bereits persistiert ist.
     */
    @Override
    public RbmRolle createRolle(RbmBereich bereich, String name, String beschreibung) {
        Objects.requireNonNull(bereich);
        Objects.requireNonNull(name);
        Objects.requireNonNull(beschreibung);

        // The new position is the count of the roles in the given Bereich. With five roles in
        // that Bereich, the new role gets position 5 and so lands behind all of them when sorted
        // by position.
        final int position = getAllRollenSorted(bereich).size();

        // All four flags are passed as false, so a role made this way is not aktiv, not zuweisbar,
        // not fremdsystem and not prioritized until it is updated.
        return createRolle(bereich, name, beschreibung, false, false, false, false, position);
    }

    /**
     * Erzeugt ein Rollen Objekt und persistiert es.
     *
     * @param bereich                   Bereich, in welchem die Rolle anzusiedeln ist.
     * @param name                      String, welcher den Namen der Rolle darstellt.
     * @param beschreibung              String, welcher die Beschreibung der Rolle darstellt.
     * @param aktiv                     boolean-Wert, ob die Rolle aktiv ist.
     * @param zuweisbar                 boolean-Wert, ob die Rolle zuweisbar ist.
     * @param fremdsystem               boolean-Wert, ob die Rolle für Fremdsysteme gilt.
     * @param prioritizeInOrganisation  boolean-Wert, siehe Javadoc für Rolle-Entity
     * @param position                  int, welcher die Position der Rolle angibt.
     * @return ein Rollen-Objekt, welches passend zu den übergebenen values erzeugt wurde.
     */
    @Override
    public RbmRolle createRolle(RbmBereich bereich, String name, String beschreibung, boolean aktiv, boolean zuweisbar, boolean fremdsystem, boolean prioritizeInOrganisation, int position) {
        // Unlike the short overload this one takes the position from the caller, so nothing stops
        // two roles in one Bereich from getting the same position.
        Objects.requireNonNull(bereich);
        Objects.requireNonNull(name);
        Objects.requireNonNull(beschreibung);

        // A fresh client object is filled field by field; the id is left unset.
        Rolle rolle = new Rolle();

        rolle.setBereichId(bereich.getId());
        rolle.setAktiv(aktiv);
        rolle.setZuweisbar(zuweisbar);
        rolle.setFremdsystem(fremdsystem);
        rolle.setPrioritizeInOrganization(prioritizeInOrganisation);
        rolle.setPosition(position);
        rolle.setName(name);
        rolle.setBeschreibung(beschreibung);

        // The posted object is replaced by the API's response, so the wrapper below holds whatever
        // came back, including any values filled in on that side.
        rolle = rolleApi.postRolle(rolle).execute();

        // Wraps the response directly in RbmRolleRest rather than going through rolleMapper,
        // passing systemAdapter along.
        return new RbmRolleRest(systemAdapter, rolle);
    }

    public RbmRolle updateRolle(Rolle rolle) {
        Objects.requireNonNull(rolle);

        Rolle r1 = rolleApi.putRolleById(rolle.getId(), rolle).execute();
        return new RbmRolleRest(systemAdapter, r1);
    }

    @Override
    public void deleteRolle(RbmRolle rolle) {
        // Deletes by id only; a null rolle fails at getId with a NullPointerException before any
        // request is sent.
        rolleApi.deleteRolleById(rolle.getId()).execute();
    }

    /**
     * Setzt die Position der Rolle auf den übergebenen Wert.
     *
     * @param rolle    Rolle, deren Position gesetzt werden soll.
     * @param position neue Position der Rolle.
     */
    @Override
    public void setRollePosition(RbmRolle rolle, int position) {
        // The RbmRolle is mapped back to a complete Rolle, so the put carries every other field
        // unchanged and only the position differs. Only this role is written: the other roles in
        // its Bereich keep their positions, so two roles can share a position until the caller
        // sets the other one as well.
        Rolle map = rolleMapper.map(rolle);
        map.setPosition(position);
        rolleApi.putRolleById(rolle.getId(), map).execute();
    }

    @Override
    public Optional<RbmRolle> getRolleVorgaenger(RbmRolle rolle) {
        // The neighbour is found by position value, not by list order: all roles of the role's
        // Bereich are fetched and the one one position lower is picked. For a role at position 3
        // the search is for 2. At position 0 it looks for -1, and unless some role holds that
        // value the Optional is empty.
        List<Rolle> result = rolleApi.getRollenByBereichId(rolle.getBereich().getId()).execute();
        int vorgaengerIndex = rolle.getPosition() - 1;

        // Objects.equals compares both boxed values by value rather than by reference. If several
        // roles share the target position, the first one in response order wins.
        Optional<Rolle> findFirst = result.stream()
                .filter(r -> Objects.equals(r.getPosition(), vorgaengerIndex))
                .findFirst();

        // The mapper runs only when a match exists, so it never receives null here.
        RbmRolle toReturn = findFirst.map(rolleMapper::map).orElse(null);
        return Optional.ofNullable(toReturn);
    }

    @Override
    public Optional<RbmRolle> getRolleNachfolger(RbmRolle rolle) {
        List<Rolle> result = rolleApi.getRollenByBereichId(rolle.getBereich().getId()).execute();
        // Mirror of getRolleVorgaenger with position plus one: a role at position 3 looks for 4,
        // and the role with the highest position gets an empty Optional.
        int nachfolgerIndex = rolle.getPosition() + 1;

        Optional<Rolle> findFirst = result.stream()
                .filter(r -> Objects.equals(r.getPosition(), nachfolgerIndex))
                .findFirst();

        RbmRolle toReturn = findFirst.map(rolleMapper::map).orElse(null);
        return Optional.ofNullable(toReturn);
    }

    @Override
    public List<RbmRollenzuordnung> getAllRollenzuordnung(NavigationTreeElement navigationTreeElement) {

        // Queries by the id of the tree element itself; the NavigationElement overload below
        // queries by the navigation element's id instead.
        List<Rollenzuordnung> result = rollenzuordnungApi.getAllRollenzuordnungenByNavigationTreeElementId(navigationTreeElement.getId()).execute();

        if (result == null) {
            return Collections.emptyList();
        }

        return rollenzuordnungMapper.map(result);
    }

    @Override
    public List<RbmRollenzuordnung> getAllRollenzuordnung(NavigationElement navigationElement) {

        // Same null guard and list mapping as the tree element overload; only the id passed to the
        // API differs.
        List<Rollenzuordnung> result = rollenzuordnungApi.getAllRollenzuordnungenByNavigationElementId(navigationElement.getId()).execute();

        if (result == null) {
            return Collections.emptyList();
        }

        return rollenzuordnungMapper.map(result);
    }

    @Override
    public Optional<RbmRollenzuordnung> getRollenzuordnung(long id) {
        // Same lookup pattern as getBereich: fetch by id, map, and wrap the mapper's result.
        Rollenzuordnung result = rollenzuordnungApi.getRollenzuordnungById(id).execute();
        RbmRollenzuordnung toReturn = rollenzuordnungMapper.map(result);
        return Optional.ofNullable(toReturn);
    }

    @Override
    public void deleteRollenzuordnung(RbmRollenzuordnung rollenzuordnung) {
        // Deletes by the assignment's id; the mapped object is not touched.
        rollenzuordnungApi.deleteRollenzuordnungById(rollenzuordnung.getId()).execute();
    }

    @Override
    public RbmBerechtigungsschema createBerechtigungsschema(RbmBereich bereich, String bezeichnung, String beschreibung) {
        // Unlike createRolle there are no null checks: a null bereich fails at getId, while null
        // texts go into the request as they are. bezeichnung is stored as the schema's name.
        Berechtigungsschema berechtigungsschema = new Berechtigungsschema();
        berechtigungsschema.setBereichId(bereich.getId());
        berechtigungsschema.setName(bezeichnung);
        berechtigungsschema.setBeschreibung(beschreibung);

        // The response replaces the local object before mapping, so the returned schema reflects
        // what came back from the API.
        berechtigungsschema = berechtigungsschemaApi.postBerechtigungsschema(berechtigungsschema).execute();

        return berechtigungsschemaMapper.map(berechtigungsschema);
    }

    @Override
    public void deleteBerechtigungsschema(RbmBerechtigungsschema berechtigungsschema) {
        // Deletes only the schema by id; any XRolleBerechtigungsschema links to it are not removed
        // here.
        berechtigungsschemaApi.deleteBerechtigungsschemaById(berechtigungsschema.getId()).execute();
    }

    @Override
    public RbmRollenzuordnung createRollenzuordnungFuerPerson(NavigationTreeElement navigationTreeElement,
                                                              RbmRekursionTyp rekursionTyp,
                                                              RbmRolle rolle, Person person,
                                                              boolean persoenlich) {
        // Every create variant fills the same fields and differs only in the subject set. Here
        // personId is set, the other subject ids stay unset and jeder is false. Tree id and
        // element id come from the tree element's NavigationTree and NavigationElement, not from
        // the tree element's own id.
        Rollenzuordnung rollenzuordnung = new Rollenzuordnung();
        rollenzuordnung.setNavigationTreeId(navigationTreeElement.getNavigationTree().getId());
        rollenzuordnung.setNavigationElementId(navigationTreeElement.getNavigationElement().getId());
        rollenzuordnung.setRolleId(rolle.getId());
        rollenzuordnung.setPersonId(person.getId());
        rollenzuordnung.setJeder(false);
        rollenzuordnung.setRekursionTyp(rekursionTypMapper.map(rekursionTyp));
        // teamRekursiv comes from the caller only in the team variant; every other variant sets it
        // to false.
        rollenzuordnung.setTeamRekursiv(false);
        rollenzuordnung.setPersoenlich(persoenlich);

        rollenzuordnung = createRollenzuordnung(rollenzuordnung);

        // This variant converts the response through rollenzuordnungMapper, whereas the team,
        // firm, Arbeitsgruppe and jeder variants wrap it directly in RbmRollenzuordnungRest.
        return rollenzuordnungMapper.map(rollenzuordnung);
    }

    @Override
    public RbmRollenzuordnung createRollenzuordnungFuerTeam(NavigationTreeElement navigationTreeElement,
                                                            RbmRekursionTyp rekursionTyp, RbmRolle rolle,
                                                            Team team, boolean teamRekursiv, boolean persoenlich) {
        Rollenzuordnung rollenzuordnung = new Rollenzuordnung();
        rollenzuordnung.setNavigationTreeId(navigationTreeElement.getNavigationTree().getId());
        rollenzuordnung.setNavigationElementId(navigationTreeElement.getNavigationElement().getId());
        rollenzuordnung.setRolleId(rolle.getId());
        // teamId is the only subject id set, and teamRekursiv is the caller's value rather than a
        // fixed false.
        rollenzuordnung.setTeamId(team.getId());
        rollenzuordnung.setJeder(false);
        rollenzuordnung.setRekursionTyp(rekursionTypMapper.map(rekursionTyp));
        rollenzuordnung.setTeamRekursiv(teamRekursiv);
        rollenzuordnung.setPersoenlich(persoenlich);

        rollenzuordnung = createRollenzuordnung(rollenzuordnung);

        return new RbmRollenzuordnungRest(systemAdapter, rollenzuordnung, rekursionTypMapper);
    }

    @Override
    public RbmRollenzuordnung createRollenzuordnungFuerFirma(NavigationTreeElement navigationTreeElement,
                                                             RbmRekursionTyp rekursionTyp, RbmRolle rolle,
                                                             Company firma, boolean persoenlich) {
        Rollenzuordnung rollenzuordnung = new Rollenzuordnung();
        rollenzuordnung.setNavigationTreeId(navigationTreeElement.getNavigationTree().getId());
        rollenzuordnung.setNavigationElementId(navigationTreeElement.getNavigationElement().getId());
        rollenzuordnung.setRolleId(rolle.getId());
        // Same field set as the other variants, with firmaId as the only subject id.
        rollenzuordnung.setFirmaId(firma.getId());
        rollenzuordnung.setJeder(false);
        rollenzuordnung.setRekursionTyp(rekursionTypMapper.map(rekursionTyp));
        rollenzuordnung.setTeamRekursiv(false);
        rollenzuordnung.setPersoenlich(persoenlich);

        rollenzuordnung = createRollenzuordnung(rollenzuordnung);

        return new RbmRollenzuordnungRest(systemAdapter, rollenzuordnung, rekursionTypMapper);
    }

    @Override
    public RbmRollenzuordnung createRollenzuordnungFuerArbeitsgruppe(NavigationTreeElement navigationTreeElement,
                                                                     RbmRekursionTyp rekursionTyp, RbmRolle rolle,
                                                                     Arbeitsgruppe arbeitsgruppe, boolean persoenlich) {
        Rollenzuordnung rollenzuordnung = new Rollenzuordnung();
        rollenzuordnung.setNavigationTreeId(navigationTreeElement.getNavigationTree().getId());
        rollenzuordnung.setNavigationElementId(navigationTreeElement.getNavigationElement().getId());
        rollenzuordnung.setRolleId(rolle.getId());
        // Same field set as the other variants, with arbeitsgruppeId as the only subject id.
        rollenzuordnung.setArbeitsgruppeId(arbeitsgruppe.getId());
        rollenzuordnung.setJeder(false);
        rollenzuordnung.setRekursionTyp(rekursionTypMapper.map(rekursionTyp));
        rollenzuordnung.setTeamRekursiv(false);
        rollenzuordnung.setPersoenlich(persoenlich);

        rollenzuordnung = createRollenzuordnung(rollenzuordnung);

        return new RbmRollenzuordnungRest(systemAdapter, rollenzuordnung, rekursionTypMapper);
    }

    @Override
    public RbmRollenzuordnung createRollenzuordnungFuerJeden(NavigationTreeElement navigationTreeElement,
                                                             RbmRekursionTyp rekursionTyp, RbmRolle rolle, boolean persoenlich) {
        Rollenzuordnung rollenzuordnung = new Rollenzuordnung();
        rollenzuordnung.setNavigationTreeId(navigationTreeElement.getNavigationTree().getId());
        rollenzuordnung.setNavigationElementId(navigationTreeElement.getNavigationElement().getId());
        rollenzuordnung.setRolleId(rolle.getId());
        // jeder is true and no subject id is set at all, which is what separates this assignment
        // from the person, team, firm and Arbeitsgruppe ones.
        rollenzuordnung.setJeder(true);
        rollenzuordnung.setRekursionTyp(rekursionTypMapper.map(rekursionTyp));
        rollenzuordnung.setTeamRekursiv(false);
        rollenzuordnung.setPersoenlich(persoenlich);

        rollenzuordnung = createRollenzuordnung(rollenzuordnung);

        return new RbmRollenzuordnungRest(systemAdapter, rollenzuordnung, rekursionTypMapper);
    }

    public RbmRollenzuordnung createRollenzuordnung(RbmRollenzuordnung rbmRollenzuordnung) {
        // Only RbmRollenzuordnungRest carries a client object that can be posted. That object is
        // sent and the response is wrapped in a new RbmRollenzuordnungRest, so the argument is not
        // updated in place. Any other implementation, and null because instanceof is then false,
        // goes to the else branch and throws NotImplementedException.
        if (rbmRollenzuordnung instanceof RbmRollenzuordnungRest rollenzuordnung) {
            Rollenzuordnung restObject = rollenzuordnung.getRestObject();
            restObject = createRollenzuordnung(restObject);
            return new RbmRollenzuordnungRest(systemAdapter, restObject, rekursionTypMapper);
        } else {
            throw new NotImplementedException();
        }
    }

    /**
     * The one place where assignments are posted; every create method above goes through it and
     * keeps the returned object rather than the one it sent.
     */
    private Rollenzuordnung createRollenzuordnung(Rollenzuordnung rollenzuordnung) {
        return rollenzuordnungApi.postRollenzuordnung(rollenzuordnung).execute();
    }

    @Override
    public List<RbmAktion> getAllAkionen() {
        // The method name is used as declared in RbmObjektService; the lookup itself follows the
        // same null guard as the other list reads.
        List<Aktion> result = aktionApi.getAllAktionen().execute();

        if (result == null) {
            return Collections.emptyList();
        }

        return aktionMapper.map(result);
    }

    @Override
    public void copyRollenzuordnungen(NavigationTree sourceNavigationTree, ContentObjectKey sourceContentObjectKey,
                                      NavigationTree targetNavigationTree, ContentObjectKey targetContentObjectKey) {
        // The copy happens in a single request on the API side. This method only sends the two
        // tree ids and the string form of both content object keys, then ignores the response.
        CopyRollenzuordnungenRequest request = new CopyRollenzuordnungenRequest();

        request.setSourceNavigationTreeId(sourceNavigationTree.getId());
        request.setSourceContentObjectKeyStringRepresentation(sourceContentObjectKey.getStringRepresentation());
        request.setTargetNavigationTreeId(targetNavigationTree.getId());
        request.setTargetContentObjectKeyStringRepresentation(targetContentObjectKey.getStringRepresentation());

        rollenzuordnungApi.copyRollenzuordnungen(request).execute();
    }

    @Override
    public Optional<RbmFreigabe> getFreigabe(RbmStrukturElement strukturElement) {
        // The element is checked before its key is read, so a null fails here with no request
        // sent.
        Objects.requireNonNull(strukturElement);

        // The lookup key is the structure element's joined key, not a numeric id.
        Freigabe result = freigabeApi.getFreigabeByStrukturElementJoinedKey(strukturElement.getJoinedKey()).execute();

        // Null is filtered before mapping, so freigabeMapper never sees null and a missing
        // Freigabe yields an empty Optional.
        return Optional.ofNullable(result).map(freigabeMapper::map);
    }
}
