package de.belnevex.emps.server.dataModel.kapNeu.listener;

import de.belnevex.emps.server.dataModel.kapNeu.events.IUpdateEvent;

/**
 * 
 * Listener Interface zum Registrieren auf dem Kapazitaetsplanungs-Modell
 *
 */
public interface IUpdateEventListener {

	/**
	 * Receives every model update; implementations tell the concrete event types apart with
	 * instanceof.
	 */
	public void updateEventFired(IUpdateEvent event);
}
