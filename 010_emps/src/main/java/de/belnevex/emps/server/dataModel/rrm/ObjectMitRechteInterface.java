package de.belnevex.emps.server.dataModel.rrm;

import java.util.List;

/**
 * Symbolisiert alle Objekte, die Rechte an sich hängen haben.
 */

public interface ObjectMitRechteInterface {

	/**
	 * Gibt für das übergebene Recht alle RechteObjectInterface zurück.
	 */
	public List<RechteObjectInterface> getAllRechte(String recht);
}
