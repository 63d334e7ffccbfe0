/*
 * Gives read access to persons through the injected SystemAdapter. A single lookup is made against
 * WebPerson, while the full list is requested for the Person data-model class.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.PersonRepository;
import de.belnevex.emps.server.dataModel.Person;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class PersonRepositoryImpl implements PersonRepository {

  private final SystemAdapter systemAdapter;

  @Inject
  public PersonRepositoryImpl(SystemAdapter systemAdapter) {
    this.systemAdapter = systemAdapter;
  }

  @Override
  public Optional<WebPerson> find(long id) {
    return systemAdapter.find(WebPerson.class, id);
  }

  @Override
  public List<WebPerson> getAll() {
    // The listing asks for Person, not WebPerson, and returns the adapter's list without copying
    // it.
    return systemAdapter.getAll(Person.class);
  }


}
