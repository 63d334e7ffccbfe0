/*
 * Business-level contract for creating a free-text record for a given language and owning object
 * id.
 */
package de.belnevex.emps.server.admileoweb.modules.freietexte.services;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

public interface FreieTexteService {

    IFreieTexte create(String name, String beschreibung, ISprachen sprache, long objectId);
}
