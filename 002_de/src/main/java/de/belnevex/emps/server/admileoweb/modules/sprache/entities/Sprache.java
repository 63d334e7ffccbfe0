/*
 * Read-only Sprache contract whose single accessor, getIso2, returns the iso2 value.
 */
package de.belnevex.emps.server.admileoweb.modules.sprache.entities;

public interface Sprache {

	String getIso2();
}
