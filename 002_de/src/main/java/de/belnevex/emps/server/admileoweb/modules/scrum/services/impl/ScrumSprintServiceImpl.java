/*
 * Serves sprints of a project task (ProjektVorgang). Lookup by id and listing go to
 * ScrumSprintRepository, while everything that depends on project context, dates or moving stories
 * goes to ScrumSprintHandler. No state is held beyond the two collaborators.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.services.impl;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumSprintHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumSprint;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumSprintRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumSprintService;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class ScrumSprintServiceImpl implements ScrumSprintService {
	private final ScrumSprintHandler scrumSprintHandler;
	private final ScrumSprintRepository scrumSprintRepository;
	
	@Inject
	public ScrumSprintServiceImpl(ScrumSprintHandler scrumSprintHandler, ScrumSprintRepository scrumSprintRepository) {
		super();
		this.scrumSprintHandler = scrumSprintHandler;
		this.scrumSprintRepository = scrumSprintRepository;
	}
	
	@Override
	public List<ScrumSprint> getAll() {
		return scrumSprintRepository.getAll();
	}
	
	@Override
	public Optional<ScrumSprint> find(long scrumSprintId) {
		return scrumSprintRepository.find(scrumSprintId);		
	}
	
	/**
	 * Finds a sprint for the project task relative to the reference date; the handler decides how
	 * the date is matched.
	 */
	@Override
	public Optional<ScrumSprint> find(ProjektVorgang projektVorgang, LocalDate referenzDatum) {
		return scrumSprintHandler.find(projektVorgang, referenzDatum);		
	}

	@Override
	public ScrumSprint create(ProjektVorgang projektVorgang, String name, String beschreibung) {
		return scrumSprintHandler.create(projektVorgang, name, beschreibung);
	}
	
	@Override
	public boolean isFinished(ScrumSprint sprint) {
		return scrumSprintHandler.isFinished(sprint);
	}
	
	/**
	 * Two overloads move a sprint's user stories either into another sprint or into a backlog, and
	 * both leave the work to the handler.
	 */
	@Override
	public void moveUserStories(ScrumSprint sprintFrom, ScrumSprint sprintTo) {
		scrumSprintHandler.moveUserStories(sprintFrom, sprintTo);
	}
	
	@Override
	public void moveUserStories(ScrumSprint sprintFrom, ScrumBacklog backlogTo) {
		scrumSprintHandler.moveUserStories(sprintFrom, backlogTo);
	}
	
	@Override
	public Optional<ScrumSprint> findAktivenSprint(ProjektVorgang projektVorgang) {
		return scrumSprintHandler.findAktivenSprint(projektVorgang);
	}
	
	/**
	 * The handler derives the next name from the project task, so creating a sprint with that name
	 * is a separate call to create.
	 */
	@Override
	public String getNextSprintName(ProjektVorgang projektVorgang) {
		return scrumSprintHandler.getNextSprintName(projektVorgang);
	}
}
