/*
 * Manages work groups and their members by passing each call straight to the injected
 * ArbeitsgruppeRepository, with no checks or state of its own. Creation, deletion and membership
 * changes all take effect through the repository alone.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.ArbeitsgruppeRepository;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.ArbeitsgruppenService;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class ArbeitsgruppenServiceImpl implements ArbeitsgruppenService {

	/**
	 * This is the sole collaborator, and every method of the service delegates to it one to one.
	 */
	private final ArbeitsgruppeRepository repo;

	@Inject
	public ArbeitsgruppenServiceImpl(ArbeitsgruppeRepository repo) {
		this.repo = repo;
	}

	@Override
	public Optional<Arbeitsgruppe> getArbeitsgruppe(long id) {
		return repo.getArbeitsgruppe(id);
	}

	@Override
	public List<Arbeitsgruppe> getAllArbeitsgruppen() {
		return repo.getAllArbeitsgruppen();
	}

	/**
	 * Name and description reach the repository unvalidated, so any handling of null or duplicate
	 * names rests with the repository.
	 */
	@Override
	public Arbeitsgruppe createArbeitsgruppe(String name, String beschreibung) {
		return repo.createArbeitsgruppe(name, beschreibung);
	}

	@Override
	public void deleteArbeitsgruppe(Arbeitsgruppe arbeitsgruppe) {
		repo.deleteArbeitsgruppe(arbeitsgruppe);
	}

	@Override
	public void addPerson(Arbeitsgruppe arbeitsgruppe, WebPerson person) {
		repo.addPerson(arbeitsgruppe, person);
	}

	@Override
	public void removePerson(Arbeitsgruppe arbeitsgruppe, WebPerson person) {
		repo.removePerson(arbeitsgruppe, person);
	}

}
