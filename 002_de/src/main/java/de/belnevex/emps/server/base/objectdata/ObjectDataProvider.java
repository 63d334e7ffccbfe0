package de.belnevex.emps.server.base.objectdata;

import de.belnevex.emps.server.base.ObjectData;

/**
 * Dieses Interface dient der Entkoppelung. Einige Komponenten benötigen es, 
 * die Object-Daten ohne Wissen der Klasse bzw. des Objektes selber bereitstellen zu können.
 * Dazu gibt es diese Schnittstelle.
 *
 * 
 *
 */
public interface ObjectDataProvider {
	
	/**
	 * Liefert die Objekt-Daten aus der DB zurück. Die ObjectData-Daten sind dabei NICHT gesetzt!
	 * Sie müssen nötigenfalls manuell gesetzt werden.
	 * @param id der ID des ObjektData, das aus der DB als Daten erwünscht ist.
	 * @return das Objekt der Daten.
	 */
	ObjectData getObjectData(long id);
}
