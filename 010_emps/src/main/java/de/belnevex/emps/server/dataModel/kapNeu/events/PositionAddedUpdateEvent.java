/*
 * Pairs a ProjektElement with one of its Positions as an IUpdateEvent, so a listener's
 * updateEventFired can receive it. Both references are fixed in the constructor and only read back
 * afterwards.
 */
package de.belnevex.emps.server.dataModel.kapNeu.events;

import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvPosition;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;

/**
 * 
 * Kapazitaetsplanungs-Modell-Update-Event
 * Wird gefeuert, wenn eine neue Position zu einem ProjektElement hinzugefuegt wird
 *
 */
public class PositionAddedUpdateEvent implements IUpdateEvent {

	/**
	 * Final field set only by the constructor. The referenced object itself is not copied, so
	 * changes made elsewhere show through.
	 */
	final private SKvProjektElement projektElement;
	final private SKvPosition position;

	public PositionAddedUpdateEvent(final SKvProjektElement projektElement, final SKvPosition position) {
		this.projektElement = projektElement;
		this.position = position;
	}
	
	public SKvProjektElement getProjektElement() {
		return projektElement;
	}
	
	public SKvPosition getPosition() {
		return position;
	}
}
