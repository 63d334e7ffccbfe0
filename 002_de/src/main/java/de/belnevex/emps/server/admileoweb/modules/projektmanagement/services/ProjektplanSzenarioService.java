/*
 * Declares project-plan scenarios: a named ProjektplanSzenario with a description is created for a
 * ProjektKopf, a WebPerson and a LocalDateTime, then yields a base ProjektPojo and an applied
 * ProjektPojo, and saveChanges takes an edited ProjektPojo back for that scenario.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services;

import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;

import java.time.LocalDateTime;
import java.util.Optional;

public interface ProjektplanSzenarioService {
	public ProjektplanSzenario createSzenario(ProjektKopf projektKopf, WebPerson generator, LocalDateTime tagEventually, String name, final String beschreibung);
	
	public Optional<ProjektplanSzenario> find(long id);
	
	public ProjektPojo getBaseProjektPojo(ProjektplanSzenario changelogEntry);
	
	public ProjektPojo applyProjektplanSzenario(ProjektplanSzenario changelogEntry);
	
	public void saveChanges(ProjektplanSzenario changelogEntry, ProjektPojo changedProjektPojo);
}
