/*
 * Implements the user-story business logic: creating stories under a backlog, epic or sprint,
 * listing the stories of one backlog, deciding whether a story is finished, and copying a story's
 * tasks, comments and status transitions onto another story. Each create overload checks its
 * required arguments, counts the stories already in the relevant container and passes that count,
 * with the other values, to the story repository. A story's backlog is resolved through
 * ScrumBacklogService, and per-task work is delegated to ScrumAufgabeHandler.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumAufgabeHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumUserStoryHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumUserStoryPrioritaet;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumEpic;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumKommentar;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumSprint;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusUebergang;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumAufgabeRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumKommentarRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumStatusUebergangRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumUserStoryRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumBacklogService;
import de.belnevex.emps.server.dataModel.Person;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class ScrumUserStoryHandlerImpl implements ScrumUserStoryHandler {

	/**
	 * Resolves the backlog of an epic or of a story; used both for counting in create and for
	 * filtering in getAllUserStoriesRekursiv.
	 */
	private final ScrumBacklogService scrumBacklogService;
	private final ScrumAufgabeHandler scrumAufgabeHandler;

	/**
	 * The story repository creates and lists stories; the other three repositories make the copies
	 * in moveData.
	 */
	private final ScrumUserStoryRepository scrumUserStoryRepository;
	private final ScrumAufgabeRepository aufgabeRepository;
	private final ScrumKommentarRepository kommentarRepository;
	private final ScrumStatusUebergangRepository statusUebergangRepository;

	@Inject
	public ScrumUserStoryHandlerImpl(
			ScrumBacklogService scrumBacklogService,
			ScrumUserStoryRepository scrumUserStoryRepository,
			ScrumAufgabeHandler scrumAufgabeHandler,
			ScrumAufgabeRepository aufgabeRepository,
			ScrumKommentarRepository kommentarRepository,
			ScrumStatusUebergangRepository statusUebergangRepository) {
		super();
		this.scrumBacklogService = scrumBacklogService;
		this.scrumUserStoryRepository = scrumUserStoryRepository;
		this.scrumAufgabeHandler = scrumAufgabeHandler;
		this.aufgabeRepository = aufgabeRepository;
		this.kommentarRepository = kommentarRepository;
		this.statusUebergangRepository = statusUebergangRepository;
	}

	@Override
	public ScrumUserStory create(
			ScrumBacklog parentBacklog,
			Person autor,
			String name,
			String beschreibung,
			ScrumUserStoryPrioritaet prioritaet,
			String akzeptanzkriterien,
			Integer schaetzwert) {

		// Only parent, author and name are required; description, priority, acceptance criteria
		// and estimate reach the repository unchecked and may be null. A null required argument
		// raises NullPointerException before any lookup.
		Preconditions.checkNotNull(parentBacklog);
		Preconditions.checkNotNull(autor);
		Preconditions.checkNotNull(name);

		// Counted by scanning every stored story, not through parentBacklog.getAllUserStories();
		// with three stories already resolving to this backlog, 3 is passed as the last repository
		// argument.
		int countUserStories = getAllUserStoriesRekursiv(parentBacklog).size();
		return scrumUserStoryRepository.create(
				parentBacklog,
				autor,
				name,
				beschreibung,
				prioritaet,
				akzeptanzkriterien,
				schaetzwert,
				countUserStories);
	}

	@Override
	public ScrumUserStory create(
			ScrumEpic parentEpic,
			Person autor,
			String name,
			String beschreibung,
			ScrumUserStoryPrioritaet prioritaet,
			String akzeptanzkriterien,
			Integer schaetzwert) {

		Preconditions.checkNotNull(parentEpic);
		Preconditions.checkNotNull(autor);
		Preconditions.checkNotNull(name);

		// The count uses the backlog the service resolves for the epic, while the repository
		// receives the epic's root backlog below.
		ScrumBacklog backlog = scrumBacklogService.getBacklog(parentEpic);
		int countUserStories = getAllUserStoriesRekursiv(backlog).size();

		// Throws NoSuchElementException if the epic has no root backlog, after the count has
		// already been computed.
		ScrumBacklog rootBacklog = parentEpic.getRootBacklog().orElseThrow();
		return scrumUserStoryRepository.create(
				parentEpic, rootBacklog,
				autor,
				name,
				beschreibung,
				prioritaet,
				akzeptanzkriterien,
				schaetzwert,
				countUserStories);
	}

	@Override
	public ScrumUserStory create(
			ScrumSprint parentSprint,
			WebPerson autor,
			String name,
			String beschreibung,
			ScrumUserStoryPrioritaet prioritaet,
			String akzeptanzkriterien,
			Integer schaetzwert) {

		Preconditions.checkNotNull(parentSprint);
		Preconditions.checkNotNull(autor);
		Preconditions.checkNotNull(name);

		// Counts only the sprint's own stories; a sprint holding 5 stories passes 5.
		int countUserStories = parentSprint.getAllUserStories().size();

		return scrumUserStoryRepository.create(
				parentSprint,
				autor,
				name,
				beschreibung,
				prioritaet,
				akzeptanzkriterien,
				schaetzwert,
				countUserStories);
	}

	@Override
	public List<ScrumUserStory> getAllUserStoriesRekursiv(ScrumBacklog backlog) {
		Preconditions.checkNotNull(backlog, "backlog is null");
		// Loads every story from the repository and keeps those whose service-resolved backlog
		// equals the argument; stories with no resolvable backlog are dropped. The service is
		// called once per stored story, so the cost grows with all stories, not with this backlog.
		return getAllUserStorys().stream()
				.filter(userstory -> {
					Optional<ScrumBacklog> b = scrumBacklogService.getBacklog(userstory);
					if (b.isPresent()) {
						return b.get().equals(backlog);
					}
					return false;
				})
				.collect(Collectors.toList());
	}

	@Override
	public List<ScrumUserStory> getAllUserStorys() {
		return scrumUserStoryRepository.getAll();
	}

	@Override
	public boolean isFinished(ScrumUserStory userStory) {
		// A story without tasks counts as not finished.
		List<ScrumAufgabe> allAufgaben = userStory.getAllAufgaben();
		if (allAufgaben.isEmpty()) {
			return false;
		}

		// Stops at the first task the task handler reports unfinished; for tasks finished,
		// unfinished, finished it returns false after the second check.
		for (ScrumAufgabe scrumAufgabe : allAufgaben) {
			boolean finished = scrumAufgabeHandler.isFinished(scrumAufgabe);
			if (!finished) {
				return false;
			}
		}

		return true;
	}

	@Override
	public void moveData(ScrumUserStory userStoryFrom, ScrumUserStory userStoryTo) {
		Objects.requireNonNull(userStoryFrom);
		Objects.requireNonNull(userStoryTo);

		// Each task is copied and the copy is attached to the target story before the task handler
		// moves the original task's own data onto it, so the copy already belongs to userStoryTo
		// during that step.
		for (ScrumAufgabe scrumAufgabe : userStoryFrom.getAllAufgaben()) {
			ScrumAufgabe copy = aufgabeRepository.copy(scrumAufgabe);
			copy.setUserStory(userStoryTo);
			scrumAufgabeHandler.moveData(scrumAufgabe, copy);
		}

		// Comments and status transitions are copied and re-attached to the target without further
		// delegation.
		List<ScrumKommentar> allKommentare = userStoryFrom.getAllKommentare();
		for (ScrumKommentar scrumKommentar : allKommentare) {
			ScrumKommentar copy = kommentarRepository.copy(scrumKommentar);
			copy.setUserStory(userStoryTo);
		}

		List<ScrumStatusUebergang> allStatusUebergaenge = userStoryFrom.getAllStatusUebergaenge();
		for (ScrumStatusUebergang scrumStatusUebergang : allStatusUebergaenge) {
			ScrumStatusUebergang copy = statusUebergangRepository.copy(scrumStatusUebergang);
			copy.setUserStory(userStoryTo);
		}

	}

}
