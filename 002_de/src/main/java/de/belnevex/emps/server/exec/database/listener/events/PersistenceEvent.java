/*
 * Common shape of every persistence event: when it happened and which object it concerns.
 */
package de.belnevex.emps.server.exec.database.listener.events;

import de.belnevex.emps.server.exec.database.listener.ObjectKey;

import java.time.Instant;

public interface PersistenceEvent {

	public Instant getTimestamp();

	public ObjectKey getObjectKey();

}
