/*
 * Declares one operation that takes an original and a copy persistent object plus a source content
 * object, and returns nothing.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

public interface ZusatzfeldZuordnungDuplicateHandler {
	void createDuplicateZusatzfeldZuordnung(PersistentEMPSObject original, PersistentEMPSObject copy, ServerContentObject sourceContentObject);
}
