/*
 * Declares removal checks and removal of XVorgangPerson entries. canRemove and removeOrDeactivate
 * both return a boolean, and an overload also takes a ProjektplanChangelogEntry and a showMessage
 * flag.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;

public interface XVorgangPersonHandler {

	public boolean canRemove(XVorgangPerson xVorgangPerson);

	public boolean removeOrDeactivate(XVorgangPerson xVorgangPerson);

	public boolean removeOrDeactivate(XVorgangPerson xVorgangPerson, ProjektplanChangelogEntry changelogEntry, boolean showMessage);

	/**
	 * Takes a primitive long vorgangId instead of an entity, so null cannot be passed.
	 */
	public boolean checkPersonIstTaskZugewiesenUndAktiviert(long vorgangId);
}
