/*
 * Declares a single lookup that takes no input and returns a WebPerson.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;

public interface PersonHandler {

	WebPerson getSystemAdministrator();

}
