/*
 * Resolves which backlog an epic, user story or task belongs to, and gathers a backlog's user
 * stories, while creation goes to ScrumBacklogHandler or ScrumBacklogRepository. Ownership is
 * resolved upward: a task defers to its user story, a story to its epic if it has one, and an epic
 * to its parents until a top-level epic supplies the backlog. Collecting stories relies on
 * ScrumEpicService, which in turn calls back into getBacklog here to match epics to a backlog.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.services.impl;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumBacklogHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumEpic;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumBacklogRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.impl.ScrumException;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumBacklogService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumEpicService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class ScrumBacklogServiceImpl implements ScrumBacklogService {
	private final ScrumBacklogHandler scrumBacklogHandler;
	private final ScrumBacklogRepository scrumBacklogRepository;
	private final ScrumEpicService scrumEpicService;

	@Inject
	public ScrumBacklogServiceImpl(
			ScrumBacklogHandler scrumBacklogHandler,
			ScrumBacklogRepository scrumBacklogRepository,
			ScrumEpicService scrumEpicService) {
		super();
		this.scrumBacklogHandler = scrumBacklogHandler;
		this.scrumBacklogRepository = scrumBacklogRepository;
		this.scrumEpicService = scrumEpicService;
	}
	
	@Override
	public Optional<ScrumBacklog> find(long scrumBacklogId) {
		return scrumBacklogRepository.find(scrumBacklogId);
	}

	@Override
	public ScrumBacklog create(ProjektVorgang projektVorgang, String name, String beschreibung) {
		return scrumBacklogHandler.create(projektVorgang, name, beschreibung);
	}
	
	@Override
	public ScrumBacklog create(ScrumBacklog original) {
		return scrumBacklogRepository.create(original);
	}
	
	/**
	 * Walks up the parent chain recursively, so a parent always wins over the epic's own backlog.
	 * For E3 under E2 under E1, only E1's backlog is returned. A top-level epic without a backlog
	 * raises ScrumException.
	 */
	@Override
	public ScrumBacklog getBacklog(ScrumEpic epic) {
		Optional<ScrumEpic> parentEpic = epic.getParentEpic();
		Optional<ScrumBacklog> backlog = epic.getBacklog();
		if (parentEpic.isPresent()) {
			return getBacklog(parentEpic.get());
		}
		else if (backlog.isPresent()){
			return backlog.get();
		}
		throw new ScrumException("invalid state - no epic and no backlog for epic");
	}
	
	@Override
	public Optional<ScrumBacklog> getBacklog(ScrumUserStory userstory) {
		Optional<ScrumEpic> epic = userstory.getEpic();
		Optional<ScrumBacklog> backlog = userstory.getBacklog();
		if (epic.isPresent()) {
			return Optional.of( getBacklog(epic.get()) );
		}
		else if (backlog.isPresent()){
			return Optional.of( backlog.get() );
		}
		return Optional.empty();
	}
	@Override
	public Optional<ScrumBacklog> getBacklog(ScrumAufgabe aufgabe) {
		ScrumUserStory userStory = aufgabe.getUserStory();
		return getBacklog(userStory);
	}

	@Override
	public boolean isEmpty(ScrumBacklog backlog) {
		if (backlog.getAllEpics().isEmpty() && backlog.getAllUserStories().isEmpty()) {
			return true;
		}
		return false;
	}
	
	@Override
	public List<ScrumUserStory> getAllUserStoriesRekursiv(ScrumBacklog backlog){
		List<ScrumUserStory> ret = new ArrayList<ScrumUserStory>();		
		ret.addAll(backlog.getAllUserStories());		
		ret.addAll(scrumEpicService.getAllEpicsRekursiv(backlog).stream()
				.map(ScrumEpic::getAllUserStories)
				.flatMap(Collection::stream)
				.toList());
		
		return ret;
	}



}
