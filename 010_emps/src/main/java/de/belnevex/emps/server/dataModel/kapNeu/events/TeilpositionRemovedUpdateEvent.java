/*
 * Pairs a Position with the TeilPosition taken from it as an IUpdateEvent. Both references are
 * final and stored as given, so listeners get the same objects the sender passed in.
 */
package de.belnevex.emps.server.dataModel.kapNeu.events;

import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvPosition;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvTeilPosition;

/**
 * 
 * Kapazitaetsplanungs-Modell-Update-Event
 * Wird gefeuert, wenn eine TeilPosition zu einer Position geloescht wird
 *
 */
public class TeilpositionRemovedUpdateEvent implements IUpdateEvent {

	/**
	 * Holds the caller's references unchanged, without copying them.
	 */
	final private SKvPosition position;
	final private SKvTeilPosition teilPosition;

	public TeilpositionRemovedUpdateEvent(final SKvPosition position, final SKvTeilPosition teilPosition) {
		this.position = position;
		this.teilPosition = teilPosition;
	}
	
	public SKvPosition getPosition() {
		return position;
	}
	
	public SKvTeilPosition getTeilPosition() {
		return teilPosition;
	}
}
