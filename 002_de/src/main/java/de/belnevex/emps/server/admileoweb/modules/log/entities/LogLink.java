/*
 * Read-only view of a link row joining one log entry to a further object id.
 */
package de.belnevex.emps.server.admileoweb.modules.log.entities;

public interface LogLink {

    long getId();

    Log getLog();

    long getObjectId();

}
