/*
 * Contract for a named, described scenario of a project plan that holds its own list of plan
 * changes, with a person, creation and last edit times, and a changelog entry. When a change
 * belongs to no changelog entry but to a scenario, the change's display name takes its date prefix
 * from this scenario's last edit date.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;

import java.time.LocalDateTime;
import java.util.List;

public interface ProjektplanSzenario {
	long getId();

	String getName();

	void setName(String name);

	String getBeschreibung();

	void setBeschreibung(String beschreibung);

	WebPerson getPerson_2();

	void setPerson(WebPerson person);

	LocalDateTime getCreationDateAsLocalDateTime();

	void setCreationDate(LocalDateTime creationDate);

	LocalDateTime getLastEditDateAsLocalDateTime();

	void setLastEditDate(LocalDateTime lastEditDate);

	ProjektKopf getProjektKopf();

	void setProjektKopf(ProjektKopf projektKopf);

	List<ProjektplanChange> getChanges();

	List<ProjektVorgang> getAllProjektVorgaenge();

	ProjektplanChangelogEntry getProjektplanChangelogEntry();

	void setProjektplanChangelogEntry(ProjektplanChangelogEntry projektplanChangelogEntry);
}
