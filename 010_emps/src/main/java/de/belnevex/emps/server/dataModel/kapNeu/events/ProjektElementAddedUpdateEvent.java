/*
 * Describes an insertion into the ProjektElement tree by pairing the new element with its parent.
 * Listeners receive it through the IUpdateEvent type.
 */
package de.belnevex.emps.server.dataModel.kapNeu.events;

import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;

/**
 * 
 * Kapazitaetsplanungs-Modell-Update-Event
 * Wird gefeuert, wenn ein ProjektElement zum Baum hinzugefuegt wird
 *
 */
public class ProjektElementAddedUpdateEvent implements IUpdateEvent {

	/**
	 * The parent is stored as passed; the constructor does not check it against null.
	 */
	private final SKvProjektElement parent;
	private final SKvProjektElement projektElement;

	public ProjektElementAddedUpdateEvent(final SKvProjektElement parent, final SKvProjektElement projektElement) {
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
