/*
 * Read-only location exposing an id, a name, a street and getLandPlzOrt.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.entities;

public interface WebLocation {

    long getId();

    String getStreet();

    String getLandPlzOrt();

    String getName();

}
