/*
 * Creates and loads ZusatzfeldZuordnung records, which link a Zusatzfeld to an RbmBereich and an
 * RbmObjektklasse and can also be narrowed to an RbmObjekttyp. Creation stores only the ids of
 * these objects, in a map that is passed with ZusatzfeldZuordnungImpl.class to the injected
 * SystemAdapter. Listing and lookup by id also pass that class to the adapter.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Zusatzfeld;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.ZusatzfeldZuordnung;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldZuordnungImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.ZusatzfeldZuordnungRepository;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjektklasse;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class ZusatzfeldZuordnungRepositoryImpl implements ZusatzfeldZuordnungRepository {

    private final SystemAdapter systemAdapter;

    @Inject
    public ZusatzfeldZuordnungRepositoryImpl(SystemAdapter systemAdapter){
        this.systemAdapter = systemAdapter;
    }

    @Override
    public List<ZusatzfeldZuordnung> getAll() {
        return systemAdapter.getAll(ZusatzfeldZuordnungImpl.class);
    }

    @Override
    public Optional<ZusatzfeldZuordnung> find(long id) {
        return systemAdapter.find(ZusatzfeldZuordnungImpl.class, id);
    }

    @Override
    public ZusatzfeldZuordnung create(Zusatzfeld zusatzfeld, RbmBereich bereich, RbmObjektklasse objektklasse) {
        // getId is called on each argument below, so all three must be non-null. checkNotNull
        // makes the NullPointerException happen here, before any map is built or the adapter is
        // called.
        Preconditions.checkNotNull(zusatzfeld);
        Preconditions.checkNotNull(bereich);
        Preconditions.checkNotNull(objektklasse);

        final Map<String, Object> map = new HashMap<>();

        // Only ids are stored, not the objects. For example, field 7, area 2 and class 5 give the
        // map {zusatzfeld_id=7, rbm_bereich_id=2, rbm_objektklasse_id=5}.
        map.put("zusatzfeld_id", zusatzfeld.getId());
        map.put("rbm_bereich_id", bereich.getId());
        map.put("rbm_objektklasse_id", objektklasse.getId());

        return systemAdapter.createObject(ZusatzfeldZuordnungImpl.class, map);
    }

    @Override
    public ZusatzfeldZuordnung create(Zusatzfeld zusatzfeld, RbmBereich bereich, RbmObjektklasse objektklasse, RbmObjekttyp objekttyp) {
        Preconditions.checkNotNull(zusatzfeld);
        Preconditions.checkNotNull(bereich);
        Preconditions.checkNotNull(objektklasse);
        // objekttyp is required in this overload as well; a link without a type must go through
        // the three-argument create instead.
        Preconditions.checkNotNull(objekttyp);

        final Map<String, Object> map = new HashMap<>();

        map.put("zusatzfeld_id", zusatzfeld.getId());
        map.put("rbm_bereich_id", bereich.getId());
        map.put("rbm_objektklasse_id", objektklasse.getId());
        // This key is the only difference from the three-argument overload's map.
        map.put("rbm_objekttyp_id", objekttyp.getId());

        return systemAdapter.createObject(ZusatzfeldZuordnungImpl.class, map);
    }

}
