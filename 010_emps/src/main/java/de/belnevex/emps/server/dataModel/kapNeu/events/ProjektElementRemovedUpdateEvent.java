/*
 * Describes a removal from the ProjektElement tree by pairing the removed element with the parent
 * it was taken from. Listeners receive it as an IUpdateEvent.
 */
package de.belnevex.emps.server.dataModel.kapNeu.events;

import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;

/**
 * 
 * Kapazitaetsplanungs-Modell-Update-Event
 * Wird gefeuert, wenn ein ProjektElement aus dem Baum geloescht wird
 *
 */
public class ProjektElementRemovedUpdateEvent implements IUpdateEvent {

	/**
	 * Final and set only in the constructor; stored as passed, with no null check.
	 */
	private final SKvProjektElement parent;
	private final SKvProjektElement projektElement;

	public ProjektElementRemovedUpdateEvent(final SKvProjektElement parent, final SKvProjektElement projektElement) {
		this.parent = parent;
		this.projektElement = projektElement;
	}

	public SKvProjektElement getParent() {
		return parent;
	}
	
	public SKvProjektElement getProjektElement() {
		return projektElement;
	}
}
