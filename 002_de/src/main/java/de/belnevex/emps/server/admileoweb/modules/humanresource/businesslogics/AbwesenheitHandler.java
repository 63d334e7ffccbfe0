/*
 * Declares the queries run on Abwesenheit records of one WebPerson: boolean checks over a von–bis
 * LocalDate range or a single day, double-valued day counts and day shares, and a list lookup for
 * a range. Most checks come in pairs, and the longer form of each pair adds an
 * Optional<Abwesenheit> that the shorter form lacks. Only the two Gleitzeit checks declare
 * ApiException, so only their callers must handle it.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics;

import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Abwesenheit;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public interface AbwesenheitHandler {

    boolean hasAusreichendUrlaubstage(LocalDate von, LocalDate bis, WebPerson person);

    /**
     * Takes the same inputs as the form above plus an Optional<Abwesenheit>; pass Optional.empty()
     * rather than null when there is no record.
     */
    boolean hasAusreichendUrlaubstage(LocalDate von, LocalDate bis, WebPerson person, Optional<Abwesenheit> abwesenheit);
    
    double getPlanbareUrlaubstage(WebPerson person);
    
    double getGeplantTagesanteil(LocalDate datum, WebPerson person);
    
    double getGeplantTagesanteil(LocalDate datum, WebPerson person, Optional<Abwesenheit> abwesenheit);
    
    boolean hasAbwesenheitInBetween(LocalDate von, LocalDate bis, WebPerson person);

    boolean hasAbwesenheitInBetween(LocalDate von, LocalDate bis, WebPerson person, Optional<Abwesenheit> abwesenheit);
    
    boolean hasGenehmigbareAbwesenheit(LocalDate datum, WebPerson person);
    
    /**
     * Differs from hasGenehmigbareAbwesenheit only by the caller-supplied Set of
     * AbwesenheitsartAnTag values; canAbwesenheitEntscheiden below takes the same three inputs.
     */
    boolean hasGenehmigbareAbwesenheitWithPermitions(LocalDate datum, WebPerson person, Set<AbwesenheitsartAnTag> permitions);
    
    boolean canAbwesenheitEntscheiden(LocalDate datum, WebPerson person, Set<AbwesenheitsartAnTag> permitions);
    
    boolean hasAusreichendGleitzeittage(LocalDate von, LocalDate bis, WebPerson person) throws ApiException;
    
    boolean hasAusreichendGleitzeittage(LocalDate von, LocalDate bis, WebPerson person, Optional<Abwesenheit> abwesenheit) throws ApiException;

    List<Abwesenheit> getAbwesenheitInBetween(LocalDate von, LocalDate bis, WebPerson person);

}
