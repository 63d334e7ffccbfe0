/*
 * Contract for switching audit processing on and off and for registering the listeners that
 * receive persistence events.
 */
package de.belnevex.emps.server.exec.database.listener;

public interface PersistenceEventHandler {
	public boolean isProcessingAudits();

	public void startProcessingAudits();

	public void stopProcessingAudits();

	public void addPersistenceEventListener(PersistenceEventListener listener);

	public void removePersistenceEventListener(PersistenceEventListener listener);
}
