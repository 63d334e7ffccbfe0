/*
 * Declares two Firma lookups: an Optional one for a given WebPerson, which may find none, and a
 * list that needs no input.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Firma;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;

import java.util.List;
import java.util.Optional;

public interface FirmaHandler {

	Optional<Firma> getAngestellteFirma(WebPerson person);

	List<Firma> getEigeneFirmen();

}
