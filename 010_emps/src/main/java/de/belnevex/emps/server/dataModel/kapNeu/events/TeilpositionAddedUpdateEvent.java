/*
 * Pairs a Position with one of its TeilPositions as an IUpdateEvent, so listeners learn which
 * TeilPosition was added to which Position. Both references are final.
 */
package de.belnevex.emps.server.dataModel.kapNeu.events;

import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvPosition;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvTeilPosition;

public class TeilpositionAddedUpdateEvent implements IUpdateEvent {

	final private SKvPosition position;
	final private SKvTeilPosition teilPosition;

	public TeilpositionAddedUpdateEvent(final SKvPosition position, final SKvTeilPosition teilPosition) {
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
