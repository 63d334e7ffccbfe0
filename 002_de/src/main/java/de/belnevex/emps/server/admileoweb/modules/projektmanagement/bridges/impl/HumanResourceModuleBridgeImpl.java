package de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.impl;

import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.HumanResourceModule;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebTeam;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.HumanResourceModuleBridge;

import java.time.LocalDate;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

/**
 * Delegates each human-resource query to a service of the HumanResourceModule. The module is
 * resolved from the SystemAdapter once, in the constructor, and held for the bridge's lifetime.
 * The three range methods go to the personnel-status service. Person, work-group and team lookups
 * go to their own services and pass the service's Optional through unchanged. No method adds
 * logic, caching or null handling of its own, so the behaviour on an unknown id or an empty range
 * is whatever the underlying service does.
 */
public class HumanResourceModuleBridgeImpl implements HumanResourceModuleBridge {

    /**
     * Cached at construction, unlike the other bridges, which ask the SystemAdapter for their
     * module on every call. A module swapped in the adapter afterwards would therefore not be seen
     * here.
     */
    private final HumanResourceModule humanResourceModule;

    @Inject
    public HumanResourceModuleBridgeImpl(SystemAdapter systemAdapter) {
        this.humanResourceModule = systemAdapter.getHumanResourceModule();
    }

    @Override
    public Map<LocalDate, Double> getGrundlastForRange(WebPerson selbstEinstufungsempfaenger,
                                                              LocalDate projektBeauftragungVon,
                                                              LocalDate projektBeauftragungBis) {

        // The range is passed through as given; the personnel-status service decides whether the
        // bounds are inclusive.
        return humanResourceModule
                .getPersonenstatusService()
                .getGrundlastForRange(selbstEinstufungsempfaenger, projektBeauftragungVon, projektBeauftragungBis);
    }

    @Override
    public Map<LocalDate, Double> getGrundlastAsAuslastungForRange(WebPerson selbstEinstufungsempfaenger, LocalDate projektBeauftragungVon, LocalDate projektBeauftragungBis) throws ApiException {
        return humanResourceModule.getPersonenstatusService()
                .getGrundlastAsAuslastungForRange(selbstEinstufungsempfaenger, projektBeauftragungVon, projektBeauftragungBis);
    }

    @Override
    public Map<LocalDate, Duration> getSollzeitForRange(WebPerson selbstEinstufungsempfaenger, LocalDate projektBeauftragungVon, LocalDate projektBeauftragungBis) throws ApiException {
        return humanResourceModule.getPersonenstatusService().getSollzeitForRange(selbstEinstufungsempfaenger, projektBeauftragungVon, projektBeauftragungBis);
    }

    @Override
    public Optional<WebPerson> getPerson(long id) {
        // Uses the person service's find, whereas work groups and teams use getArbeitsgruppe and
        // get on their respective services.
        return humanResourceModule.getPersonService().find(id);
    }

    @Override
    public Optional<Arbeitsgruppe> getArbeitsgruppe(long id) {
        return humanResourceModule.getArbeitsgruppenService().getArbeitsgruppe(id);
    }

    @Override
    public Optional<WebTeam> getTeam(long id) {
        return humanResourceModule.getTeamService().get(id);
    }
}
