/*
 * Stores and loads user stories through the SystemAdapter, which is given the implementation class
 * ScrumUserStoryImpl and, for writes, a map from column name to value. The three create overloads
 * fill the same columns and differ only in the parent link: backlog, epic plus root backlog, or
 * sprint. Before each story is created, a new history record is made so that its id can go into
 * the story's row. Delete and its check accept only ScrumUserStoryImpl instances and hand the work
 * to that object. The copy methods reuse the source story's own data map with "id" removed.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.repositories.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumUserStoryPrioritaet;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumEpic;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumSprint;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStoryHistory;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumBacklogImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumEpicImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumSprintImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumUserStoryImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumUserStoryHistoryRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumUserStoryRepository;
import de.belnevex.emps.server.dataModel.Person;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class ScrumUserStoryRepositoryImpl implements ScrumUserStoryRepository {

	/**
	 * Every read and write in this repository goes through this adapter and is always keyed by
	 * ScrumUserStoryImpl.class.
	 */
	private final SystemAdapter systemAdapter;
	/**
	 * Used only by the create overloads, each of which makes exactly one history record per new
	 * story.
	 */
	private final ScrumUserStoryHistoryRepository scrumUserStoryHistoryRepository;

	@Inject
	public ScrumUserStoryRepositoryImpl(SystemAdapter systemAdapter
			,ScrumUserStoryHistoryRepository scrumUserStoryHistoryRepository) {
		this.systemAdapter = systemAdapter;
		this.scrumUserStoryHistoryRepository = scrumUserStoryHistoryRepository;
	}

	@Override
	public Optional<ScrumUserStory> find(long id) {
		// The adapter's result is returned unchanged, so an unknown id yields whatever Optional
		// the adapter gives back.
		return systemAdapter.find(ScrumUserStoryImpl.class, id);
	}

	@Override
	public List<ScrumUserStory> getAll() {
		return systemAdapter.getAll(ScrumUserStoryImpl.class);
	}

	@Override
	public boolean canDelete(ScrumUserStory userstory) {
		Preconditions.checkNotNull(userstory, "invalid userstory - null");
		// Rejects other ScrumUserStory implementations with IllegalArgumentException before the
		// cast on the next line could throw ClassCastException.
		Preconditions.checkArgument(userstory instanceof ScrumUserStoryImpl, "invalid userstory - wrong implementation");
		ScrumUserStoryImpl impl = (ScrumUserStoryImpl) userstory;
		
		// Only reports whether checkDeletion's status is OK and deletes nothing. This lets callers
		// ask before calling delete.
		return impl.checkDeletion().isStatusOK();
	}

	@Override
	public void delete(ScrumUserStory userstory) {
		Preconditions.checkNotNull(userstory, "invalid userstory - null");
		Preconditions.checkArgument(userstory instanceof ScrumUserStoryImpl, "invalid userstory - wrong implementation");
		ScrumUserStoryImpl impl = (ScrumUserStoryImpl) userstory;
		// delete does not call canDelete first. A false result from the cascading delete is turned
		// into a ScrumException, so the failure is not silently dropped.
		boolean delete = impl.deleteIncludingDependants();
		if(!delete) {
			throw new ScrumException("failed to delete user story");
		}
	}

	@Override
	public ScrumUserStory create(ScrumBacklog parentBacklog, Person autor, String name, String beschreibung,
			ScrumUserStoryPrioritaet prioritaet, String akzeptanzkriterien, Integer schaetzwert,
			int positionInBacklog) {
		// Only name, parentBacklog and autor are checked. prioritaet must also be non-null,
		// because getDbConstant is called on it below.
		Preconditions.checkNotNull(name, "invalid name - null");
		Preconditions.checkNotNull(parentBacklog, "invalid backlog - null");
		Preconditions.checkArgument(parentBacklog instanceof ScrumBacklogImpl, "invalid backlog - wrong implementation");
		Preconditions.checkNotNull(autor, "invalid Person - null");
		
		// Keys are the column names of the story record. Columns not put here, such as an epic or
		// sprint link, are left out of the new row.
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("name", name);
		attributes.put("beschreibung", beschreibung);
		// The priority is stored as its database constant, not as the enum value.
		attributes.put("prioritaet", prioritaet.getDbConstant());
		attributes.put("erstelldatum", new DateUtil());
		attributes.put("letztes_bearbeitungsdatum", new DateUtil());
		// At creation the author is also recorded as the last editor, so both person ids are the
		// same.
		attributes.put("person_autor_id", autor.getId());
		attributes.put("person_letzter_bearbeiter_id", autor.getId());
		attributes.put("akzeptanzkriterien", akzeptanzkriterien);
		attributes.put("schaetzwert", schaetzwert);
		attributes.put("scrum_backlog_id", parentBacklog.getId());
		// The position is stored exactly as passed; nothing here checks it against other stories
		// or shifts them.
		attributes.put("position_in_backlog", positionInBacklog);
		// The history must exist first, because its id is needed in the attribute map before
		// createObject runs.
		ScrumUserStoryHistory history = scrumUserStoryHistoryRepository.create();
		attributes.put("scrum_userstoryhistory_id", history.getId());
		return systemAdapter.createObject(ScrumUserStoryImpl.class, attributes);
	}

	@Override
	public ScrumUserStory create(ScrumEpic parentEpic, ScrumBacklog rootBacklog, Person autor, String name,
			String beschreibung, ScrumUserStoryPrioritaet prioritaet, String akzeptanzkriterien, Integer schaetzwert,
			int positionInBacklog) {
		Preconditions.checkNotNull(name, "invalid name - null");
		Preconditions.checkNotNull(parentEpic, "invalid epic - null");
		// Only the epic is checked. rootBacklog is dereferenced on the scrum_backlog_id line, so
		// it must be non-null too.
		Preconditions.checkArgument(parentEpic instanceof ScrumEpicImpl, "invalid epic - wrong implementation");
		Preconditions.checkNotNull(autor, "invalid Person - null");
		
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("name", name);
		attributes.put("beschreibung", beschreibung);
		attributes.put("prioritaet", prioritaet.getDbConstant());
		attributes.put("erstelldatum", new DateUtil());
		attributes.put("letztes_bearbeitungsdatum", new DateUtil());
		attributes.put("person_autor_id", autor.getId());
		attributes.put("person_letzter_bearbeiter_id", autor.getId());
		attributes.put("akzeptanzkriterien", akzeptanzkriterien);
		attributes.put("schaetzwert", schaetzwert);
		attributes.put("scrum_epic_id", parentEpic.getId());
		// Unlike the backlog overload, the story is linked to both its epic and the root backlog.
		attributes.put("scrum_backlog_id", rootBacklog.getId());
		attributes.put("position_in_backlog", positionInBacklog);
		ScrumUserStoryHistory history = scrumUserStoryHistoryRepository.create();
		attributes.put("scrum_userstoryhistory_id", history.getId());
		return systemAdapter.createObject(ScrumUserStoryImpl.class, attributes);
	}

	@Override
	public ScrumUserStory create(ScrumSprint parentSprint, WebPerson autor, String name, String beschreibung,
			ScrumUserStoryPrioritaet prioritaet, String akzeptanzkriterien, Integer schaetzwert,
			int positionInBacklog) {
		Preconditions.checkNotNull(name, "invalid name - null");
		Preconditions.checkNotNull(parentSprint, "invalid sprint - null");
		// The author here is a WebPerson rather than a Person. Its id fills both person columns in
		// the same way.
		Preconditions.checkArgument(parentSprint instanceof ScrumSprintImpl, "invalid Sprint- wrong implementation");
		Preconditions.checkNotNull(autor, "invalid Person - null");
		
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("name", name);
		attributes.put("beschreibung", beschreibung);
		attributes.put("prioritaet", prioritaet.getDbConstant());
		attributes.put("erstelldatum", new DateUtil());
		attributes.put("letztes_bearbeitungsdatum", new DateUtil());
		attributes.put("person_autor_id", autor.getId());
		attributes.put("person_letzter_bearbeiter_id", autor.getId());
		attributes.put("akzeptanzkriterien", akzeptanzkriterien);
		attributes.put("schaetzwert", schaetzwert);
		// Only the sprint link is set, and no scrum_backlog_id is written. The position still uses
		// the position_in_backlog column.
		attributes.put("scrum_sprint_id", parentSprint.getId());
		attributes.put("position_in_backlog", positionInBacklog);
		ScrumUserStoryHistory history = scrumUserStoryHistoryRepository.create();
		attributes.put("scrum_userstoryhistory_id", history.getId());
		return systemAdapter.createObject(ScrumUserStoryImpl.class, attributes);
	}

	@Override
	public ScrumUserStory copy(ScrumUserStory userstory) {
		Preconditions.checkNotNull(userstory, "userstory is null");
		// The map from getObjectData is edited in place. Removing "id" keeps the source's id out
		// of the new row, and every other entry carries over. No new history record is created
		// here, unlike in create.
		Map<String, Object> map = userstory.getObjectData();
		map.remove("id");
		return systemAdapter.createObject(ScrumUserStoryImpl.class, map);
	}

	@Override
	public ScrumUserStory copyWithNewBacklog(ScrumUserStory userstory, ScrumBacklog backlog) {
		Preconditions.checkNotNull(userstory, "userstory is null");
		Preconditions.checkNotNull(backlog, "backlog is null");
		Map<String, Object> map = userstory.getObjectData();
		// The given backlog replaces the backlog link, and the sprint link is dropped, so the copy
		// sits in the backlog only. An epic link, if present in the map, is left unchanged.
		map.put("scrum_backlog_id", backlog.getId());
		map.remove("scrum_sprint_id");
		map.remove("id");
		return systemAdapter.createObject(ScrumUserStoryImpl.class, map);
	}

}
