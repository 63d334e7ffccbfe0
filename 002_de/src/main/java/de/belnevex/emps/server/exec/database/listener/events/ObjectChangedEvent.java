/*
 * Persistence event that also names the attribute that was updated.
 */
package de.belnevex.emps.server.exec.database.listener.events;

public interface ObjectChangedEvent extends PersistenceEvent {

	public String getAttributeKey();

}
