/*
 * Declares the human-resource lookups that project-management code needs, so that code can avoid
 * depending on the human-resource module directly. Three methods return per-day maps keyed by
 * LocalDate for one person over a date range, and three find a person, a work group or a team by
 * id and wrap the result in Optional.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges;

import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebTeam;

import java.time.LocalDate;
import java.util.Map;
import java.util.Optional;

public interface HumanResourceModuleBridge {
    Map<LocalDate, Double> getGrundlastForRange(WebPerson selbstEinstufungsempfaenger, LocalDate projektBeauftragungVon, LocalDate projektBeauftragungBis);
    /**
     * Unlike getGrundlastForRange, this variant and getSollzeitForRange declare ApiException, so
     * callers must handle or propagate it.
     */
    Map<LocalDate, Double> getGrundlastAsAuslastungForRange(WebPerson selbstEinstufungsempfaenger, LocalDate projektBeauftragungVon, LocalDate projektBeauftragungBis) throws ApiException;
    /**
     * Returns one Duration per date instead of a Double, so callers cannot mix these values with
     * the load maps without converting them.
     */
    Map<LocalDate, Duration> getSollzeitForRange(WebPerson selbstEinstufungsempfaenger, LocalDate projektBeauftragungVon, LocalDate projektBeauftragungBis) throws ApiException;

    Optional<WebPerson> getPerson(long id);
    Optional<Arbeitsgruppe> getArbeitsgruppe(long id);
    Optional<WebTeam> getTeam(long id);
}
