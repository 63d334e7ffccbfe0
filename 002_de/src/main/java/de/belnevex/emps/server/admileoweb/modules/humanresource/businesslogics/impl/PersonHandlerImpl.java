/*
 * Resolves the system administrator by looking up the person with the fixed id 300 in
 * PersonRepository.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl;

import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.PersonHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.PersonRepository;

import javax.inject.Inject;

public class PersonHandlerImpl implements PersonHandler {

    private final PersonRepository personRepository;

    @Inject
    public PersonHandlerImpl(PersonRepository personRepository) {
        this.personRepository = personRepository;
    }

    @Override
    public WebPerson getSystemAdministrator() {
        // orElseThrow without an argument throws NoSuchElementException when find returns an empty
        // Optional, so callers never receive null.
        return personRepository.find(300L).orElseThrow();
    }
}
