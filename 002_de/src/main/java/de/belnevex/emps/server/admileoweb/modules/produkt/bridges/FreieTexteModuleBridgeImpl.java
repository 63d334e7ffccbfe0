/*
 * Forwards free-text creation to the free-text service, which it reaches through the shared system
 * adapter.
 */
package de.belnevex.emps.server.admileoweb.modules.produkt.bridges;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

import javax.inject.Inject;

public class FreieTexteModuleBridgeImpl implements FreieTexteModuleBridge {

    private final SystemAdapter systemAdapter;

    @Inject
    public FreieTexteModuleBridgeImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public IFreieTexte create(String name, String beschreibung, ISprachen sprache, long id) {
        // The service is looked up through the adapter on every call, so this bridge holds no
        // reference to the free-text module itself.
        return systemAdapter.getFreieTexteModule().getFreieTexteService().create(name, beschreibung, sprache, id);
    }
}
