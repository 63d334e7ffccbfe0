/*
 * Certificate of one WebPerson with an id, a name and validity bounds getGueltigAb and
 * getGueltigBis.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.entities;

import de.belnevex.base.util.DateUtil;

public interface Zertifikat {

    long getId();

    WebPerson getPerson();

    String getName();

    DateUtil getGueltigAb();

    DateUtil getGueltigBis();

}
