/*
 * Lists all certificates and creates one for a person from a name and LocalDate validity bounds,
 * which Zertifikat then reports back as DateUtil values.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.repositories;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Zertifikat;

import java.time.LocalDate;
import java.util.Collection;

public interface ZertifikatRepository {


    Collection<Zertifikat> getAllZertifikate();

    Zertifikat create(String name, LocalDate gueltigAb, LocalDate gueltigBis, WebPerson person);
}
