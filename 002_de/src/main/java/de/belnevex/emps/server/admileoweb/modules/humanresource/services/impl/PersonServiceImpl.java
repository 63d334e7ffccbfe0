/*
 * Provides person lookups. The list of all persons and single persons by id come from the
 * PersonRepository, and the system administrator comes from the PersonHandler. The constructor
 * first hands the SystemAdapter's object store to the PersistentAdmileoObject base, then stores
 * the two collaborators. The notification and logging hooks report empty lists.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.PersonHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.PersonRepository;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.PersonService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class PersonServiceImpl extends PersistentAdmileoObject implements PersonService {

	private final PersonHandler personHandler;
	private final PersonRepository personRepository;

	@Inject
	public PersonServiceImpl(final SystemAdapter systemAdapter, PersonHandler personHandler,
			PersonRepository personRepository) {
		// super must be the first statement of the constructor, so the object store is fetched
		// from the adapter inline and not kept as a field here.
		super(systemAdapter.getObjectStore());
		this.personHandler = personHandler;
		this.personRepository = personRepository;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public List<WebPerson> getAll() {
		return personRepository.getAll();
	}

	@Override
	public Optional<WebPerson> find(long personId) {
		Preconditions.checkNotNull(personId);
		// The repository's Optional is returned without unwrapping, so callers handle an unknown
		// id themselves.
		return personRepository.find(personId);
	}

	@Override
	public WebPerson getSystemAdministrator() {
		return personHandler.getSystemAdministrator();
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
