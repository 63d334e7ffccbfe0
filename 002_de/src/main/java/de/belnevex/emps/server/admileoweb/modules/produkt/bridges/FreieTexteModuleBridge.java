/*
 * Narrow view of the free-text module that the product module depends on.
 */
package de.belnevex.emps.server.admileoweb.modules.produkt.bridges;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

public interface FreieTexteModuleBridge {

    IFreieTexte create(String name, String beschreibung, ISprachen sprache, long id);
}
