/*
 * Declares one person's share in an Angebotskalkulationsposition, carrying quantity, duration and
 * production cost. The person can only be read here, while the owning position can be read and
 * reassigned.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;

public interface AngebotskalkulationspositionPerson {

	long getId();

	void setMenge(Double menge);

	Duration getDauerAsDuration();

	void setDauer(Duration dauer);

	Angebotskalkulationsposition getAngebotskalkulationsposition();

	WebPerson getPerson();

	Double getMenge();

	void setHerstellkosten(Double herstellkosten);

	Double getHerstellkosten();

	void setAngebotskalkulationsposition(Angebotskalkulationsposition angebotskalkulationsposition);

}
