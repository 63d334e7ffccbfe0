package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.impl.ProjektplanChangeAktion;

import java.util.Optional;

/**
 * One change in a project plan, recorded either in a changelog entry or in a scenario; each side
 * of the change (Vorgang, dependency link, person assignment) has a before reference and an after
 * value.
 */
public interface ProjektplanChange {
	long getId();

	/**
	 * The Vorgang as it was before the change; empty for an added Vorgang.
	 */
	Optional<ProjektVorgang> getProjektVorgangReferenz();

	/**
	 * The Vorgang as it is after the change; empty for a removed Vorgang.
	 */
	Optional<ProjektVorgang> getProjektVorgangAfter();

	public void setProjektVorgangAfter(ProjektVorgang projektVorgang);

	/** This is the dependency link **before** the change was made **/
	Optional<XVorgangVorgang> getVorgangVorgangReferenz();

	/** This is the dependency link **after** the change was made **/
	Optional<XVorgangVorgang> getVorgangVorgangAfter();

	/** This is the assignment between Person and Vorgang
	 * **before** the change was made
	 **/
	Optional<XVorgangPerson> getPersonVorgangReferenz();

	/** This is the assignment between Person and Vorgang
	 * **after** the change was made
	 **/
	Optional<XVorgangPerson> getPersonVorgangAfter();

	Optional<ProjektplanChangelogEntry> getProjektplanChangelog();

	Optional<ProjektplanSzenario> getProjektplanSzenario();

	String getName();

	ProjektplanChangeAktion getProjektplanChangeAction();

	public void setProjektplanChangeAction(ProjektplanChangeAktion aktion);

	public void setProjektplanSzenario(ProjektplanSzenario projektplanSzenario);

	public void setProjektplanChangelogEntry(ProjektplanChangelogEntry projektplanChangelogEntry);

	public void setProjektVorgangReferenz(ProjektVorgang projektVorgang);

	public void setPersonVorgangAfter(XVorgangPerson vorgangPerson);

	public void setPersonVorgangReferenz(XVorgangPerson vorgangPerson);

	public void setVorgangVorgangAfter(XVorgangVorgang vorgangVorgang);

	public void setVorgangVorgangReferenz(XVorgangVorgang vorgangVorgang);
}
