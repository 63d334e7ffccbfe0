/*
 * Declares listing of all Zertifikate and creation of one for a WebPerson with a bezeichnung and
 * start and end LocalDates, returning the created Zertifikat.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Zertifikat;

import java.time.LocalDate;
import java.util.Collection;

public interface ZertifikatService {

	Collection<Zertifikat> getAllZertifikate();

	Zertifikat create(String bezeichnung, LocalDate startDatum, LocalDate endDatum, WebPerson person);
}
