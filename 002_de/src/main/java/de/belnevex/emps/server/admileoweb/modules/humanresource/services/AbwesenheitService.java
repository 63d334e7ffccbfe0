/*
 * Declares the contract for querying Abwesenheit records of a WebPerson by id, by single day and
 * by LocalDate range, answering with booleans, day fractions as double and lists. Several queries
 * come in pairs where the second form adds an Optional<Abwesenheit> named ausgenommeneAbwesenheit.
 * Only the two hasAusreichendGleitzeittage overloads declare the checked ApiException, so their
 * callers must catch or propagate it.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services;

import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Abwesenheit;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public interface AbwesenheitService {

    /**
     * The result is wrapped in Optional, so callers handle a missing id explicitly.
     */
    Optional<Abwesenheit> find(long id);

    boolean hasAusreichendUrlaubstage(LocalDate von, LocalDate bis, WebPerson person);

    /**
     * This overload takes the Abwesenheit to leave aside as an Optional; Optional.empty()
     * expresses that there is none.
     */
    boolean hasAusreichendUrlaubstage(LocalDate von, LocalDate bis, WebPerson person, Optional<Abwesenheit> ausgenommeneAbwesenheit);

    boolean hasAusreichendGleitzeittage(LocalDate von, LocalDate bis, WebPerson person) throws ApiException;

    boolean hasAusreichendGleitzeittage(LocalDate von, LocalDate bis, WebPerson person, Optional<Abwesenheit> ausgenommeneAbwesenheit) throws ApiException;

    double getPlanbareUrlaubstage(WebPerson person);

    double getGeplantTagesanteil(LocalDate tag, WebPerson person);

    double getGeplantTagesanteil(LocalDate tag, WebPerson person, Optional<Abwesenheit> ausgenommeneAbwesenheit);

    boolean hasAbwesenheitInBetween(LocalDate originalDateFrom, LocalDate originalDateUntil, WebPerson person);

    boolean hasAbwesenheitInBetween(LocalDate originalDateFrom, LocalDate originalDateUntil, WebPerson person, Optional<Abwesenheit> ausgenommeneAbwesenheit);

    boolean hasGenehmigbareAbwesenheit(LocalDate tag, WebPerson entscheider);

    /**
     * Unlike hasGenehmigbareAbwesenheit, the caller supplies the set of AbwesenheitsartAnTag
     * values to consider.
     */
    boolean hasGenehmigbareAbwesenheitWithPermitions(LocalDate tag, WebPerson entscheider, Set<AbwesenheitsartAnTag> genehmigbareArten);

    boolean canAbwesenheitEntscheiden(LocalDate tag, WebPerson entscheider, Set<AbwesenheitsartAnTag> genehmigbareArten);

    List<Abwesenheit> getAbwesenheitInBetween(LocalDate tag, LocalDate tag2, WebPerson person);

}
