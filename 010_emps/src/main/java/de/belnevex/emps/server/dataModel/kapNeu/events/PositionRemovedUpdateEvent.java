/*
 * Carries the ProjektElement and the Position taken from it as an IUpdateEvent, so a listener can
 * tell which element lost which position. Both values are stored as given, with no null check.
 */
package de.belnevex.emps.server.dataModel.kapNeu.events;

import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvPosition;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;

/**
 * 
 * Kapazitaetsplanungs-Modell-Update-Event
 * Wird gefeuert, wenn eine Position zu einem ProjektElement geloescht wird
 *
 */
public class PositionRemovedUpdateEvent implements IUpdateEvent {

	/**
	 * Both fields are final and hold the caller's references as they are, without copying them.
	 */
	final private SKvProjektElement projektElement;
	final private SKvPosition position;

	public PositionRemovedUpdateEvent(final SKvProjektElement projektElement, final SKvPosition position) {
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
