package de.belnevex.emps.server.dataModel.bde;

/**
 * A state in which a recorded span is held, identified by its id.
 */
public interface IBdeZustand {
	/**
	 * Gibt den Namen des Zustands zurück
	 * @return der Name des Zustands
	 */
	public String getName();
	
	public long getId();
}
