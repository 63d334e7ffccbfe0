/*
 * Declares one creation operation taking a name, description, language, person id and number, and
 * returning an IFreieTexte.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

public interface KostenstelleHandler {
    IFreieTexte create(String name, String beschreibung, ISprachen sprache,
                       Long personId, String nummer);
}
