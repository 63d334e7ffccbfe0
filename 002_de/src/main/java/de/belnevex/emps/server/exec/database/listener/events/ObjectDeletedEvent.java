/*
 * Persistence event marking deletion, adding nothing beyond timestamp and object key.
 */
package de.belnevex.emps.server.exec.database.listener.events;

public interface ObjectDeletedEvent extends PersistenceEvent {

}
