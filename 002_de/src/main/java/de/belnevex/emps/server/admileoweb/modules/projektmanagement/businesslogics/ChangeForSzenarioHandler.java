/*
 * Declares the same nine change operations as ChangeForChangelogHandler, but records them against
 * a ProjektplanSzenario instead of a changelog entry. Add methods take the new object and delete
 * methods take the old one. Each edit method takes both the old and the new state, so an
 * implementation can compare them directly.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;

public interface ChangeForSzenarioHandler {
	/**
	 * Arguments come in the order old state, new state, szenario; the link and resource edit
	 * methods keep the same order.
	 */
	void createProjektVorgangEditChange(ProjektVorgang alterVorgang, ProjektVorgang neuerVorgang, ProjektplanSzenario szenario);

	void createProjektVorgangAddChange(ProjektVorgang neuerVorgang, ProjektplanSzenario szenario);

	void createProjektVorgangDeleteChange(ProjektVorgang alterVorgang, ProjektplanSzenario szenario);

	void createLinkAddChange(XVorgangVorgang neuerLink, ProjektplanSzenario szenario);

	void createLinkDeleteChange(XVorgangVorgang alterLink, ProjektplanSzenario szenario);

	void createLinkEditChange(XVorgangVorgang alterLink, XVorgangVorgang neuerLink, ProjektplanSzenario szenario);

	void createResourceAddChange(XVorgangPerson neuerXVorgangPerson, ProjektplanSzenario szenario);

	void createResourceDeleteChange(XVorgangPerson alterXVorgangPerson, ProjektplanSzenario szenario);

	void createResourceEditChange(XVorgangPerson alterXVorgangPerson, XVorgangPerson neuerXVorgangPerson, ProjektplanSzenario szenario);
}
