/*
 * Wraps the single changed Position as an IUpdateEvent for listeners. The reference is final and
 * returned unchanged by the getter.
 */
package de.belnevex.emps.server.dataModel.kapNeu.events;

import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvPosition;

/**
 * 
 * Kapazitaetsplanungs-Modell-Update-Event
 * Wird gefeuert, wenn eine Position bearbeitet wird
 *
 */
public class PositionChangedUpdateEvent implements IUpdateEvent {

	private final SKvPosition position;

	public PositionChangedUpdateEvent(final SKvPosition position) {
		this.position = position;
	}

	public SKvPosition getPosition() {
		return this.position;
	}
}
