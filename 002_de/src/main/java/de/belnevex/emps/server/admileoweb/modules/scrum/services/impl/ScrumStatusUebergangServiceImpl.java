/*
 * Records and reads status transitions (ScrumStatusUebergang) for tasks and user stories,
 * delegating persistence to ScrumStatusUebergangRepository. Only getLatestStatusUebergang adds
 * logic, picking one transition from the per-task list.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.services.impl;

import com.google.inject.Inject;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatus;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusUebergang;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumStatusUebergangRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumStatusUebergangService;

import java.util.List;
import java.util.Optional;

public class ScrumStatusUebergangServiceImpl implements ScrumStatusUebergangService {
	private final ScrumStatusUebergangRepository statusUebergangRepository;
	
	
	@Inject
	public ScrumStatusUebergangServiceImpl(ScrumStatusUebergangRepository statusUebergangRepository) {
		super();
		this.statusUebergangRepository = statusUebergangRepository;
	}

	@Override
	public Optional<ScrumStatusUebergang> find(long id) {
		return statusUebergangRepository.find(id);
	}

	@Override
	public List<ScrumStatusUebergang> getAll() {
		return statusUebergangRepository.getAll();
	}

	@Override
	public List<ScrumStatusUebergang> getAllByAufgabeId(Long aufgabeId) {
		return statusUebergangRepository.getAllByAufgabeId(aufgabeId);
	}

	/**
	 * Treats the first element of getAllByAufgabeId as the latest, so the result depends on the
	 * order the repository returns; for example, a list [T7, T3] yields T7. A null or empty list
	 * gives Optional.empty, and ofNullable also covers a null first element.
	 */
	@Override
	public Optional<ScrumStatusUebergang> getLatestStatusUebergang(Long aufgabeId) {
		ScrumStatusUebergang status = null;
		List<ScrumStatusUebergang> allByAufgabeId = statusUebergangRepository.getAllByAufgabeId(aufgabeId);
		if (allByAufgabeId != null && !allByAufgabeId.isEmpty()) {
			status = allByAufgabeId.get(0);
		}
		
		return Optional.ofNullable(status);
	}
	
	/**
	 * Both create overloads record a new transition with its status, editor and comment. This one
	 * attaches it to a task, and the other attaches it to a user story.
	 */
	@Override
	public ScrumStatusUebergang create(ScrumAufgabe aufgabe, ScrumStatus status, WebPerson bearbeiter, String kommentar) {
		return statusUebergangRepository.create(aufgabe, status, bearbeiter, kommentar);
	}


	@Override
	public ScrumStatusUebergang create(ScrumUserStory userstory, ScrumStatus status, WebPerson bearbeiter, String kommentar) {
		return statusUebergangRepository.create(userstory, status, bearbeiter, kommentar);
	}


	/**
	 * Deletion does not consult canDeleteStatusUebergang, so callers needing that check call it
	 * first.
	 */
	@Override
	public void deleteStatusUebergang(ScrumStatusUebergang statusUebergang) {
		statusUebergangRepository.deleteStatusUebergang(statusUebergang);
	}


	@Override
	public boolean canDeleteStatusUebergang(ScrumStatusUebergang statusUebergang) {
		return statusUebergangRepository.canDeleteStatusUebergang(statusUebergang);
	}

}
