/*
 * Gives callers access to comments on tasks by delegating lookup, creation, the deletability check
 * and deletion to ScrumKommentarRepository, keeping no state of its own.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.services.impl;

import com.google.inject.Inject;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumKommentar;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumKommentarRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumKommentarService;

import java.util.List;
import java.util.Optional;

public class ScrumKommentarServiceImpl implements ScrumKommentarService{
	private final ScrumKommentarRepository scrumKommentarRepository;

	@Inject
	public ScrumKommentarServiceImpl(ScrumKommentarRepository scrumKommentarRepository) {
		super();
		this.scrumKommentarRepository = scrumKommentarRepository;
	}

	
	@Override
	public Optional<ScrumKommentar> find(long id) {
		return scrumKommentarRepository.find(id);
	}

	@Override
	public List<ScrumKommentar> getAll() {
		return scrumKommentarRepository.getAll();
	}

	@Override
	public ScrumKommentar create(String text, ScrumAufgabe aufgabe, WebPerson person) {
		return scrumKommentarRepository.create(text, aufgabe, person);
	}


	@Override
	public boolean canDeleteKommentar(ScrumKommentar kommentar) {
		return scrumKommentarRepository.canDeleteKommentar(kommentar);
	}


	/**
	 * Deletion is passed straight through without consulting canDeleteKommentar, so callers that
	 * need that rule call it first.
	 */
	@Override
	public void deleteKommentar(ScrumKommentar kommentar) {
		scrumKommentarRepository.deleteKommentar(kommentar);
	}


}
