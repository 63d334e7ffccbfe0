/*
 * Records status changes of Scrum tasks and user stories as ScrumStatusUebergangImpl objects
 * through the injected SystemAdapter. The two create overloads build the same attribute map and
 * differ only in whether the entry points at a task (scrum_aufgabe_id) or a user story
 * (scrum_userstory_id). Each overload stamps the entry with a new DateUtil under "datum".
 * getAllByAufgabeId reads a task's entries back sorted on that field, and copy duplicates an
 * existing entry as a new record. canDeleteStatusUebergang asks the implementation whether
 * deletion is allowed, and deleteStatusUebergang throws ScrumException when the delete fails.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.repositories.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatus;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusUebergang;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumStatusUebergangImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumStatusUebergangRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;

public class ScrumStatusUebergangRepositoryImpl implements ScrumStatusUebergangRepository {
	private final SystemAdapter systemAdapter;

	@Inject
	public ScrumStatusUebergangRepositoryImpl(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public Optional<ScrumStatusUebergang> find(long id) {
		return systemAdapter.find(ScrumStatusUebergangImpl.class, id);
	}

	@Override
	public List<ScrumStatusUebergang> getAll() {
		return systemAdapter.getAll(ScrumStatusUebergangImpl.class);
	}

	@Override
	public ScrumStatusUebergang create(ScrumAufgabe aufgabe, ScrumStatus status, WebPerson bearbeiter, String kommentar) {
		// Task, status and editor are mandatory and fail with NullPointerException when null,
		// while kommentar may be null.
		Objects.requireNonNull(aufgabe);
		Objects.requireNonNull(status);
		Objects.requireNonNull(bearbeiter);

		Map<String, Object> attributes = new HashMap<>();
		// Only scrum_aufgabe_id is set here, so a transition created for a task carries no user
		// story id.
		attributes.put("scrum_aufgabe_id", aufgabe.getId());
		attributes.put("scrum_status_id", status.getId());
		attributes.put("person_id", bearbeiter.getId());
		attributes.put("kommentar", kommentar);
		attributes.put("datum", new DateUtil());

		return systemAdapter.createObject(ScrumStatusUebergangImpl.class, attributes);
	}

	@Override
	public ScrumStatusUebergang create(ScrumUserStory userstory, ScrumStatus status, WebPerson bearbeiter,
			String kommentar) {
		Objects.requireNonNull(userstory);
		Objects.requireNonNull(status);
		Objects.requireNonNull(bearbeiter);

		Map<String, Object> attributes = new HashMap<>();
		// This mirrors the task overload, except that only scrum_userstory_id is set, so these
		// entries carry no task id.
		attributes.put("scrum_userstory_id", userstory.getId());
		attributes.put("scrum_status_id", status.getId());
		attributes.put("person_id", bearbeiter.getId());
		attributes.put("kommentar", kommentar);
		attributes.put("datum", new DateUtil());

		return systemAdapter.createObject(ScrumStatusUebergangImpl.class, attributes);
	}

	@Override
	public void deleteStatusUebergang(ScrumStatusUebergang statusUebergang) {
		Preconditions.checkNotNull(statusUebergang, "invalid status - null");
		Preconditions.checkArgument(statusUebergang instanceof ScrumStatusUebergangImpl,
				"invalid statusUebergang - wrong implementation");
		ScrumStatusUebergangImpl statusUebergangImpl = (ScrumStatusUebergangImpl) statusUebergang;

		// A false result from the delete is reported as ScrumException, and true returns normally.
		boolean delete = statusUebergangImpl.deleteIncludingDependants();

		if (delete == false) {
			throw new ScrumException("failed to delete statusUebergang");
		}

	}

	@Override
	public boolean canDeleteStatusUebergang(ScrumStatusUebergang statusUebergang) {
		Preconditions.checkNotNull(statusUebergang, "invalid statusUebergang - null");
		Preconditions.checkArgument(statusUebergang instanceof ScrumStatusUebergangImpl,
				"invalid statusUebergang - wrong implementation");
		ScrumStatusUebergangImpl statusUebergangImpl = (ScrumStatusUebergangImpl) statusUebergang;
		// The instanceof check above makes this cast succeed, and the answer comes from the
		// implementation's own deletion check.
		return statusUebergangImpl.checkDeletion().isStatusOK();
	}

	@Override
	public List<ScrumStatusUebergang> getAllByAufgabeId(Long aufgabeId) {
		// The filter is a condition string built by concatenation: aufgabeId 42, for example,
		// gives "scrum_aufgabe_id=42". The "datum desc" ordering puts the latest transition first.
		return systemAdapter.getAll(ScrumStatusUebergangImpl.class, "scrum_aufgabe_id=" + aufgabeId, "datum desc");
	}

	@Override
	public ScrumStatusUebergang copy(ScrumStatusUebergang scrumStatusUebergang) {
		Preconditions.checkNotNull(scrumStatusUebergang, "scrumStatusUebergang is null");
		Map<String, Object> map = scrumStatusUebergang.getObjectData();
		// Removing "id" keeps the source's key out of the attributes handed to createObject, so
		// the copy is created as its own record with the remaining attribute values.
		map.remove("id");
		return systemAdapter.createObject(ScrumStatusUebergangImpl.class, map);
	}
}
