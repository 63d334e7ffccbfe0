/*
 * Persistence event marking creation, adding nothing beyond timestamp and object key.
 */
package de.belnevex.emps.server.exec.database.listener.events;

public interface ObjectCreatedEvent extends PersistenceEvent {

}
