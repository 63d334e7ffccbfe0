package de.belnevex.emps.dke.common;

import de.belnevex.emps.server.base.PersistentEMPSObject;

/**
 * Interface um ein Objekt in einem Baum zu selektieren
 */
public interface TreeSelectionInterface {

	/**
	 * Selektiert das übergebene Objekt im Baum
	 */
	public void selectObjectAtTree(PersistentEMPSObject object);

	public boolean isTreeServerActive();

	public boolean isTreeKategorienActive();

	public boolean isTreeModuleActive();

}
