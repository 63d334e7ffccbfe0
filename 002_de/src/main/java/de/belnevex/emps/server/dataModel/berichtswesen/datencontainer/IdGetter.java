package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer;

/**
 * Zur Indexierung der Offlineobjekte muessen alle Entities des Offline-Container Objecte implementieren
 */
public interface IdGetter {

	/**
	 * Key under which entities are indexed by object id.
	 */
	public long getId();

}
