/*
 * Wraps one changed ProjektElement as an IUpdateEvent for listeners.
 */
package de.belnevex.emps.server.dataModel.kapNeu.events;

import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;

/**
 * 
 * Kapazitaetsplanungs-Modell-Update-Event
 * Wird gefeuert, wenn ein ProjektElement geaendert wurde
 *
 */
public class ProjektElementChangedUpdateEvent implements IUpdateEvent {

	private final SKvProjektElement projektElement;

	public ProjektElementChangedUpdateEvent(final SKvProjektElement projektElement) {
		this.projektElement = projektElement;
	}

	/**
	 * Returns the ProjektElement given to the constructor; there is no other getter for that
	 * field.
	 */
	public SKvProjektElement getHolder() {
		return this.projektElement;
	}
}
