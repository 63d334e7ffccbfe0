/*
 * Returns a person's hourly rate and workload over a date range, and reads, checks and removes the
 * assignments of persons to project tasks. Every method is a thin pass-through. The rate and
 * workload calls first reject null arguments with NullPointerException and then ask their handler.
 * The lookups go to the repository, and the activity check and removal go to the assignment
 * handler. No state is shared beyond the four injected collaborators.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.impl;

import com.google.common.base.Preconditions;

import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.AuslastungHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.StundensatzHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.XVorgangPersonHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl.Auslastungsart;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.XVorgangPersonRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.ProjektRessourcenzuweisungService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class ProjektRessourcenzuweisungServiceImpl extends PersistentAdmileoObject
	implements ProjektRessourcenzuweisungService {

    private final StundensatzHandler stundensatzHandler;
    private final AuslastungHandler auslastungHandler;
    private final XVorgangPersonRepository xVorgangPersonRepository;
    private final XVorgangPersonHandler xVorgangPersonHandler;

    @Inject
    public ProjektRessourcenzuweisungServiceImpl(SystemAdapter systemAdapter,
                                               StundensatzHandler stundensatzHandler,
                                               AuslastungHandler auslastungHandler,
                                               XVorgangPersonRepository xVorgangPersonRepository,
                                               XVorgangPersonHandler xVorgangPersonHandler) {
	// Only the object store is taken from the adapter; the adapter itself is not kept.
	super(systemAdapter.getObjectStore());
	this.stundensatzHandler = stundensatzHandler;
	this.auslastungHandler = auslastungHandler;
	this.xVorgangPersonRepository = xVorgangPersonRepository;
	this.xVorgangPersonHandler = xVorgangPersonHandler;
    }

    /**
     * Nobody is notified on creation; the returned empty list is immutable.
     */
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    /**
     * Empty fixed-size list, so this service has no logging targets.
     */
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }

    /**
     * Person and date are required; the Optional is returned unchanged from the rate handler.
     */
    @Override
    public Optional<Double> getStundensatz(WebPerson person, LocalDate date) {
        Preconditions.checkNotNull(person);
        Preconditions.checkNotNull(date);

        return stundensatzHandler.getStundensatz(person, date);
    }

    /**
     * Returns, for each date, a map from Auslastungsart to a value, as computed by the workload
     * handler. An ApiException from the handler passes straight to the caller. The order of start
     * and end is not checked here.
     */
    @Override
    public Map<LocalDate, Map<Auslastungsart, Double>> getAuslastungOfRange(WebPerson person, LocalDate start, LocalDate end) throws ApiException {
        Preconditions.checkNotNull(person);
        Preconditions.checkNotNull(start);
        Preconditions.checkNotNull(end);

        return auslastungHandler.getAuslastung(person, start, end);
    }

    /**
     * Same as the three-argument overload, except that ignoreProjektId goes to the handler
     * unchecked and may be null.
     */
    @Override
    public Map<LocalDate, Map<Auslastungsart, Double>> getAuslastungOfRange(WebPerson person, LocalDate start, LocalDate end, Long ignoreProjektId) throws ApiException {
        Preconditions.checkNotNull(person);
        Preconditions.checkNotNull(start);
        Preconditions.checkNotNull(end);

        return auslastungHandler.getAuslastung(person, start, end, ignoreProjektId);
    }

    @Override
    public Optional<XVorgangPerson> find(long xVorgangPersonId) {
        return xVorgangPersonRepository.find(xVorgangPersonId);
    }

    @Override
    public List<XVorgangPerson> getAll() {
        return xVorgangPersonRepository.getAll();
    }

    /**
     * The person, work group and team queries return the repository's lists as they are, keyed by
     * the given id.
     */
    @Override
    public List<XVorgangPerson> getAllZuweisungenForPerson(long personId) {
        return xVorgangPersonRepository.getAllZuweisungenForPerson(personId);
    }

    @Override
    public List<XVorgangPerson> getAllZuweisungenForArbeitsgruppe(long arbeitsgruppeId) {
        return xVorgangPersonRepository.getAllZuweisungenForArbeitsgruppe(arbeitsgruppeId);
    }

    @Override
    public List<XVorgangPerson> getAllZuweisungenForTeam(long teamId) {
        return xVorgangPersonRepository.getAllZuweisungenForTeam(teamId);
    }

    /**
     * The id is an assignment id. The answer comes from the handler's check that the person is
     * assigned to the task and activated.
     */
    @Override
    public boolean checkPersonImVorgangAktiv(long projektXVorgangPersonId) {
        return xVorgangPersonHandler.checkPersonIstTaskZugewiesenUndAktiviert(projektXVorgangPersonId);
    }

    /**
     * The handler chooses between removing and deactivating the assignment and supplies the
     * boolean result.
     */
    @Override
    public boolean removeOrDeactivate(XVorgangPerson xVorgangPerson) {
        return xVorgangPersonHandler.removeOrDeactivate(xVorgangPerson);
    }
}
