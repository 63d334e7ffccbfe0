/*
 * Wraps a single changed TeilPosition as an IUpdateEvent. The final field is set once and returned
 * by the only getter.
 */
package de.belnevex.emps.server.dataModel.kapNeu.events;

import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvTeilPosition;

/**
 * 
 * Kapazitaetsplanungs-Modell-Update-Event
 * Wird gefeuert, wenn eine TeilPosition bearbeitet wird
 *
 */
public class TeilpositionChangedUpdateEvent implements IUpdateEvent {

	final private SKvTeilPosition teilPosition;

	public TeilpositionChangedUpdateEvent(final SKvTeilPosition teilPosition) {
		this.teilPosition = teilPosition;
	}

	public SKvTeilPosition getTeilPosition() {
		return this.teilPosition;
	}
}
