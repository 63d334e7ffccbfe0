/*
 * Declares how project-plan changes are recorded against a ProjektplanChangelogEntry. There are
 * three kinds of object: the ProjektVorgang, the XVorgangVorgang link and the XVorgangPerson
 * resource. Each kind has an edit, an add and a delete method. Each method takes a single object
 * plus the entry and returns nothing, so any outcome has to be read from the entry or from
 * elsewhere.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;

public interface ChangeForChangelogHandler {

	/**
	 * Edit methods here get only the new state of the object, while the edit methods of
	 * ChangeForSzenarioHandler take both the old and the new state.
	 */
	void createProjektVorgangEditChange(ProjektVorgang neuerVorgang, ProjektplanChangelogEntry changelogEntry);

	void createProjektVorgangAddChange(ProjektVorgang neuerVorgang, ProjektplanChangelogEntry changelogEntry);

	/**
	 * Delete methods take the object as it was before removal, named alterVorgang, alterLink or
	 * alterXVorgangPerson.
	 */
	void createProjektVorgangDeleteChange(ProjektVorgang alterVorgang, ProjektplanChangelogEntry changelogEntry);

	void createLinkEditChange(XVorgangVorgang neuerLink, ProjektplanChangelogEntry changelogEntry);

	void createLinkAddChange(XVorgangVorgang neuerLink, ProjektplanChangelogEntry changelogEntry);

	void createLinkDeleteChange(XVorgangVorgang alterLink, ProjektplanChangelogEntry changelogEntry);

	void createResourceEditChange(XVorgangPerson neuerXVorgangPerson, ProjektplanChangelogEntry changelogEntry);

	void createResourceAddChange(XVorgangPerson neuerXVorgangPerson, ProjektplanChangelogEntry changelogEntry);

	void createResourceDeleteChange(XVorgangPerson alterXVorgangPerson, ProjektplanChangelogEntry changelogEntry);
}
