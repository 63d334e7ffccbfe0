/*
 * Data access contract for free-text records: look one up by numeric id, getting an Optional, or
 * create one from name, description, language and owning object id.
 */
package de.belnevex.emps.server.admileoweb.modules.freietexte.repositories;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

import java.util.Optional;

public interface FreieTexteRepository {

    Optional<IFreieTexte> find(long id);

    IFreieTexte create(String name, String beschreibung, ISprachen sprachen, long objectID);
}
