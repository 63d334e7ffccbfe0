/*
 * Exposes tasks (ScrumAufgabe) to callers by passing lookups and creation straight to
 * ScrumAufgabeRepository, and lists the priorities a caller may choose from. No state is kept
 * beyond the injected collaborators, so the methods may be called in any order.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.services.impl;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumAufgabeHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumUserStoryPrioritaet;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumAufgabeRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumAufgabeService;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class ScrumAufgabeServiceImpl implements ScrumAufgabeService {
    private final ScrumAufgabeHandler scrumAufgabeHandler;
    private final ScrumAufgabeRepository scrumAufgabeRepository;

    @Inject
    public ScrumAufgabeServiceImpl(ScrumAufgabeHandler scrumAufgabeHandler, ScrumAufgabeRepository scrumAufgabeRepository) {
		super();
		this.scrumAufgabeHandler = scrumAufgabeHandler;
		this.scrumAufgabeRepository = scrumAufgabeRepository;
	}
    
	
	@Override
	public Optional<ScrumAufgabe> find(long scrumAufgabeId) {
		return scrumAufgabeRepository.find(scrumAufgabeId);
	}

	@Override
	public List<ScrumAufgabe> getAll() {
		return scrumAufgabeRepository.getAll();
	}
	
	/**
	 * Creates a task under the given user story, passing the author and the assignee through
	 * unchanged and leaving any validation to the repository.
	 */
	@Override
	public ScrumAufgabe create(ScrumUserStory scrumUserStory, WebPerson autor, String name, String beschreibung, WebPerson bearbeiter) {
		return scrumAufgabeRepository.create(scrumUserStory, autor, name, beschreibung, bearbeiter);
	}

	/**
	 * Offers every ScrumUserStoryPrioritaet constant in declaration order; Arrays.asList gives a
	 * fixed-size list, so callers can't add or remove entries.
	 */
	@Override
	public List<ScrumUserStoryPrioritaet> getAuswaehlbarePrioritaeten() {
		return Arrays.asList(ScrumUserStoryPrioritaet.values());
	}
}
