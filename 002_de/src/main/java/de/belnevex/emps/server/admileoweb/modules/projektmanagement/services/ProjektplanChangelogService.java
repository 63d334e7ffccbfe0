/*
 * Declares changelog handling for a project plan: a ProjektplanChangelogEntry is created for a
 * ProjektKopf and a WebPerson at a LocalDateTime, added ProjektVorgang changes are recorded
 * against that entry, and an entry can be turned into a ProjektPojo state or looked up by id.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services;

import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;

import java.time.LocalDateTime;
import java.util.Optional;

public interface ProjektplanChangelogService {
	public ProjektplanChangelogEntry createChangelogEntry(ProjektKopf projektKopf, WebPerson generator, LocalDateTime tagEventually);
	
	public void createProjektVorgangAddChange(ProjektVorgang neuerVorgang, ProjektplanChangelogEntry changelogEntry);
	
	public ProjektPojo createStateForChangelogEntry(ProjektplanChangelogEntry changelogEntry);
	
	public Optional<ProjektplanChangelogEntry> findById(long id);
}
