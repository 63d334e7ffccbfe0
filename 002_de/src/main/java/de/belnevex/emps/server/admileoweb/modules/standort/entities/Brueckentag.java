/*
 * Read-only view of a Brueckentag record: id, location id, name, description and date.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.entities;

import java.time.LocalDate;

public interface Brueckentag {


    public Long getId() ;

    public Long getLocationId() ;

    public String getName() ;

    public String getDescription();

    public LocalDate getDate() ;
}
