/*
 * Serves scrum user stories: it passes lookups to the repository and creation and listing to the
 * handler, and it reorders stories within a backlog or a sprint. Each insert method builds a list
 * ordered by ScrumUserStoryPriorityComparator and moves the given story to its front or its end.
 * Inside executeInTransaction it then writes each story's list index into its position, but only
 * where the two differ. The backlog variants take their list from getAllUserStoriesRekursivSorted,
 * and the sprint variants take it from the sprint. getNameFor maps a priority to its localized
 * label.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.services.impl;

import static com.google.common.base.Preconditions.checkNotNull;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumUserStoryHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumUserStoryPrioritaet;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.impl.ScrumUserStoryPriorityComparator;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumEpic;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumSprint;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumUserStoryRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumUserStoryService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.model.server.i18n.projekte.ProjSrvConstants;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class ScrumUserStoryServiceImpl extends PersistentAdmileoObject
		implements ScrumUserStoryService {

	/**
	 * The handler does creation and recursive collection; the repository is used only by find.
	 */
	private final ScrumUserStoryHandler scrumUserStoryHandler;
	private final ScrumUserStoryRepository scrumUserStoryRepository;

	/**
	 * The adapter's object store goes to the persistent base class; the adapter itself is not
	 * kept.
	 */
	@Inject
	public ScrumUserStoryServiceImpl(
			final SystemAdapter systemAdapter,
			final ScrumUserStoryHandler scrumUserStoryHandler,
			final ScrumUserStoryRepository scrumUserStoryRepository) {
		super(systemAdapter.getObjectStore());
		this.scrumUserStoryHandler = scrumUserStoryHandler;
		this.scrumUserStoryRepository = scrumUserStoryRepository;
	}

	/**
	 * No objects are reported for creation notification, and getLoggingTargets below likewise
	 * reports none.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Collections.emptyList();
	}

	@Override
	public Optional<ScrumUserStory> find(long scrumUserStoryId) {
		return scrumUserStoryRepository.find(scrumUserStoryId);
	}

	/**
	 * The three create overloads differ only in the parent (backlog, epic or sprint) and forward
	 * every argument unchanged; the sprint overload takes a WebPerson author instead of a Person.
	 */
	@Override
	public ScrumUserStory create(ScrumBacklog parentBacklog, Person autor,
			String name, String beschreibung, ScrumUserStoryPrioritaet prioritaet,
			String akzeptanzkriterien, Integer schaetzwert) {

		return scrumUserStoryHandler.create(parentBacklog, autor, name, beschreibung,
				prioritaet, akzeptanzkriterien, schaetzwert);
	}

	@Override
	public ScrumUserStory create(ScrumEpic parentEpic, Person autor, String name,
			String beschreibung, ScrumUserStoryPrioritaet prioritaet,
			String akzeptanzkriterien, Integer schaetzwert) {
		return scrumUserStoryHandler.create(parentEpic, autor, name,
				beschreibung,
				prioritaet, akzeptanzkriterien, schaetzwert);
	}

	@Override
	public ScrumUserStory create(ScrumSprint parentSprint, WebPerson autor,
			String name,
			String beschreibung, ScrumUserStoryPrioritaet prioritaet,
			String akzeptanzkriterien, Integer schaetzwert) {
		return scrumUserStoryHandler.create(parentSprint, autor, name,
				beschreibung,
				prioritaet, akzeptanzkriterien, schaetzwert);
	}

	@Override
	public List<ScrumUserStory> getAllUserStoriesRekursivSorted(
			ScrumBacklog backlog) {
		// A null backlog fails with NullPointerException before the handler is asked.
		checkNotNull(backlog, "backlog is null");
		List<ScrumUserStory> allUserStoriesInBacklogWithEpics = scrumUserStoryHandler
				.getAllUserStoriesRekursiv(backlog);

		// The handler's list is sorted in place and that same list is returned, so the insert
		// methods below reorder and renumber it directly.
		allUserStoriesInBacklogWithEpics.sort(new ScrumUserStoryPriorityComparator());

		return allUserStoriesInBacklogWithEpics;
	}

	@Override
	public List<ScrumUserStory> getAllUserStories() {
		return scrumUserStoryHandler.getAllUserStorys();
	}

	@Override
	public void insertStoryToHead(ScrumUserStory userStory, ScrumBacklog backlog) {
		checkNotNull(userStory, "userstory is null");
		checkNotNull(backlog, "backlog is null");

		List<ScrumUserStory> allSorted = this
				.getAllUserStoriesRekursivSorted(backlog);

		// remove drops the first element equal to the story; if the story is not in the list,
		// nothing is removed and it is still inserted, so the list grows by one.
		allSorted.remove(userStory);
		allSorted.add(0, userStory);

		// Example: sorted A(0), B(1), C(2) with C moved to the head gives C, A, B, so C goes 2→0,
		// A 0→1 and B 1→2; stories whose index did not change are not written.
		executeInTransaction(() -> {
			allSorted.stream().forEach(us -> {
				int oldPosition = us.getPositionInBacklog();
				// indexOf scans the list for every element, so renumbering takes quadratic time;
				// it returns the first equal element's index, which is correct while the list
				// holds no duplicates.
				int newPosition = allSorted.indexOf(us);
				if (oldPosition != newPosition) {
					us.setPositionInBacklog(newPosition);
				}
			});
		});
	}

	@Override
	public void insertStoryToHead(ScrumUserStory userStory, ScrumSprint sprint) {
		checkNotNull(userStory, "userstory is null");
		checkNotNull(sprint, "sprint is null");

		// The sprint's story list is sorted in place; positions are written to the same
		// positionInBacklog field as in the backlog variant, but they are numbered only within
		// this sprint.
		List<ScrumUserStory> userStories = sprint.getAllUserStories();
		userStories.sort(new ScrumUserStoryPriorityComparator());

		userStories.remove(userStory);
		userStories.add(0, userStory);

		executeInTransaction(() -> {
			userStories.stream().forEach(us -> {
				int oldPosition = us.getPositionInBacklog();
				int newPosition = userStories.indexOf(us);

				if (oldPosition != newPosition) {
					us.setPositionInBacklog(newPosition);
				}
			});
		});

	}

	@Override
	public void insertStoryToTail(ScrumUserStory userStory, ScrumBacklog backlog) {
		checkNotNull(backlog, "backlog is null");
		checkNotNull(userStory, "userstory is null");

		List<ScrumUserStory> allSorted = this
				.getAllUserStoriesRekursivSorted(backlog);

		allSorted.remove(userStory);
		// add appends, so the story ends at index size-1; for example, moving A in A, B, C gives
		// B, C, A with B 1→0, C 2→1 and A 0→2.
		allSorted.add(userStory);

		executeInTransaction(() -> {
			allSorted.stream().forEach(us -> {
				int oldPosition = us.getPositionInBacklog();
				int newPosition = allSorted.indexOf(us);

				if (oldPosition != newPosition) {
					us.setPositionInBacklog(newPosition);
				}
			});
		});

		checkNotNull(backlog, "backlog is null");
		checkNotNull(userStory, "userstory is null");

	}

	@Override
	public void insertStoryToTail(ScrumUserStory userStory, ScrumSprint sprint) {
		checkNotNull(sprint, "sprint is null");
		checkNotNull(userStory, "userstory is null");

		// Same ordering and renumbering as the sprint head variant, except that the story is
		// appended at the end.
		List<ScrumUserStory> userStories = sprint.getAllUserStories();
		userStories.sort(new ScrumUserStoryPriorityComparator());

		userStories.remove(userStory);
		userStories.add(userStory);

		executeInTransaction(() -> {
			userStories.stream().forEach(us -> {
				int oldPosition = us.getPositionInBacklog();
				int newPosition = userStories.indexOf(us);

				if (oldPosition != newPosition) {
					us.setPositionInBacklog(newPosition);
				}
			});
		});
	}

	@Override
	public String getNameFor(ScrumUserStoryPrioritaet prio,
			ProjSrvConstants projSrvConstants) {
		// Switching on a null priority throws NullPointerException; any constant other than the
		// three listed returns null.
		switch (prio) {
		case HIGH:
			return projSrvConstants.scrumPrioHigh();
		case MEDIUM:
			return projSrvConstants.scrumPrioMedium();
		case LOW:
			return projSrvConstants.scrumPrioLow();
		default:
			return null;
		}
	}

}
