/*
 * Marker interface with no methods that serves only as a type.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.entities;

public interface Personenstatus {

}
