/*
 * Refers to an object by its id and class name.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities;

public interface WebObjectKey {
    String getWebObjectId();
    String getWebObjectClassName();
}
