/*
 * A reservation of one resource over a time span. It records the person who created it, an
 * optional person it is reserved for, and a description.
 */
package de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;

import java.time.LocalDateTime;
import java.util.Optional;

public interface Reservation  {

	long getId();

	void setAnlegePerson(WebPerson person);

	WebPerson getAnlegePerson();

	void setResource(Resource resource);

	Resource getResource();

	/**
	 * Optional.empty clears the reserved-for person rather than being passed as null.
	 */
	void setReserviertFuerPerson(Optional<WebPerson> webPerson);

	Optional<WebPerson> getReserviertFuerPerson();

	void setStart(LocalDateTime startDatum);

	void setEnde(LocalDateTime endeDatum);

	LocalDateTime getStart();

	LocalDateTime getEnde();

	String getBeschreibung();

	void setBeschreibung(String beschreibung);

}
