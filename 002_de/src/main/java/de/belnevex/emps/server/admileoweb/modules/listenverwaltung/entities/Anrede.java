/*
 * Declares no members, so any class can implement it without adding methods.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities;

public interface Anrede {

}
