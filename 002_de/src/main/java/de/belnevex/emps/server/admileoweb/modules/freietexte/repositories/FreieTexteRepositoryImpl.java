/*
 * Loads and stores free-text records through the injected system adapter. A lookup passes the
 * record type and id straight to the adapter. Creation packs the fields into a key-to-value map,
 * which the adapter turns into a new FreieTexte object.
 */
package de.belnevex.emps.server.admileoweb.modules.freietexte.repositories;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

import java.util.HashMap;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FreieTexteRepositoryImpl implements FreieTexteRepository {

    private final SystemAdapter systemAdapter;

    @Inject
    public FreieTexteRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public Optional<IFreieTexte> find(long id) {
        return systemAdapter.find(FreieTexte.class, id);
    }

    @Override
    public FreieTexte create(String name, String beschreibung, ISprachen sprachen, long objectId) {
        // The map keys are plain strings matched by the adapter, so a misspelled key is not caught
        // at compile time.
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("beschreibung", beschreibung);
        map.put("sprachen_id", sprachen);
        map.put("object_id", objectId);
        return systemAdapter.createObject(FreieTexte.class, map);
    }
}
