/*
 * Common view of favourite markers on work package assignments: each yields its assignment and can
 * remove itself from the system.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete.favoriten;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

public interface FavoritenAPZuordnung extends IAbstractPersistentEMPSObject {

	IAbstractAPZuordnung getAPZuordnung();

	void removeFromSystem();
}
