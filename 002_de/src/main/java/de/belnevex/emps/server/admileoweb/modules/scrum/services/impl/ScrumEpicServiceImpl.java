/*
 * Looks up, creates and walks epics, which form a tree hanging off a parent epic or a backlog, and
 * collects the user stories under them. The backlog-wide query asks ScrumBacklogService where each
 * epic resolves, while that service calls back here to gather a backlog's stories.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.services.impl;

import static com.google.common.base.Preconditions.checkNotNull;

import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumEpic;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumEpicRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumUserStoryRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumBacklogService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumEpicService;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class ScrumEpicServiceImpl implements ScrumEpicService {
	private final ScrumEpicRepository scrumEpicRepository;	
	private final ScrumBacklogService scrumBacklogService;	
	private final ScrumUserStoryRepository scrumUserStoryRepository;
	
	@Inject
	public ScrumEpicServiceImpl(
			ScrumEpicRepository scrumEpicRepository,
			ScrumBacklogService scrumBacklogService,
			ScrumUserStoryRepository scrumUserStoryRepository) {
		super();
		this.scrumEpicRepository = scrumEpicRepository;
		this.scrumBacklogService = scrumBacklogService;
		this.scrumUserStoryRepository = scrumUserStoryRepository;
	}
	
	@Override
	public Optional<ScrumEpic> findScrumEpic(Long scrumEpicId) {
		if (scrumEpicId != null) {
			return scrumEpicRepository.find(scrumEpicId);
		} else {
			return Optional.empty();
		}
	}


	/**
	 * Both create overloads stop with Guava's NullPointerException and the given message before
	 * reaching the repository. This one hangs the epic on a backlog, and the other nests it under
	 * a parent epic.
	 */
	@Override
	public ScrumEpic createScrumEpic(ScrumBacklog backlog, String name, String beschreibung) {
		checkNotNull(backlog, "backlog is null");
		
		return scrumEpicRepository.create(backlog, name, beschreibung);
	}
	
	@Override
	public ScrumEpic createScrumEpic(ScrumEpic epic, String name, String beschreibung) {
		checkNotNull(epic, "epic is null");
		
		return scrumEpicRepository.create(epic, name, beschreibung);
	}

	@Override
	public List<ScrumEpic> getAllEpicsRekursiv(ScrumBacklog backlog) {
		checkNotNull(backlog, "backlog is null");
		
		return scrumEpicRepository.getAll().stream()
			.filter(epic -> scrumBacklogService.getBacklog(epic).equals(backlog))
			.collect(Collectors.toList());
	}

	@Override
	public List<ScrumEpic> getAllEpicsRekursiv(ScrumEpic epic) {
		checkNotNull(epic, "epic is null");
		
        // The deque is filled with add, which appends at the tail, and drained with pop, which
        // takes from the head, so the walk runs breadth-first from the epic itself. For E with
        // children A and B and grandchild A1 under A, the result is E, A, B, A1.
        List<ScrumEpic> result = new ArrayList<>();
        Deque<ScrumEpic> stack = new ArrayDeque<>();
        stack.add(epic);

        while(!stack.isEmpty()){
            ScrumEpic current = stack.pop();
            result.add(current);
            stack.addAll(current.getAllEpics());
        }
        
		return result;
	}

	@Override
	public List<ScrumUserStory> getAllUserStoriesInEpic(ScrumEpic epic) {
		// Scans every stored story and matches only direct members, so a story in a child epic is
		// not included.
		List<ScrumUserStory> allUserStoriesInEpic = new ArrayList<ScrumUserStory>();
		List<ScrumUserStory> allUserStories = scrumUserStoryRepository.getAll();
		
		for (ScrumUserStory scrumUserStory : allUserStories) {
			Optional<ScrumEpic> optionalEpic = scrumUserStory.getEpic();
			if(optionalEpic.isPresent() && optionalEpic.get().equals(epic)){
				allUserStoriesInEpic.add(scrumUserStory);
				
			}
		}
		
		return allUserStoriesInEpic;
	}
	


	
	@Override
	public List<ScrumUserStory> getAllUserStoriesRekursiv(ScrumEpic epic){
		// Joins each epic's own stories in the breadth-first epic order; Stream.toList returns an
		// unmodifiable list.
		return getAllEpicsRekursiv(epic) 
				.stream()
				.map(ScrumEpic::getAllUserStories)
				.flatMap(Collection::stream)
				.toList();
	}
	
}
