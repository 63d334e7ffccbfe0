/*
 * Implements XZusatzfeldZuordnungObjektRepository on top of the injected SystemAdapter, using
 * XZusatzfeldZuordnungObjektImpl as the class handed to the adapter for listing, lookup and
 * creation. Each create overload follows the same sequence: reject null arguments with Guava
 * Preconditions, build a map holding the object's id and the ZusatzfeldZuordnung's id, add at most
 * one typed value, then pass the map to createObject. The overloads differ only in which value key
 * they fill, if any.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.XZusatzfeldZuordnungObjekt;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.ZusatzfeldZuordnung;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.XZusatzfeldZuordnungObjektImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.XZusatzfeldZuordnungObjektRepository;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class XZusatzfeldZuordnungObjektRepositoryImpl implements XZusatzfeldZuordnungObjektRepository {
    private final SystemAdapter systemAdapter;

    @Inject
    public XZusatzfeldZuordnungObjektRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public List<XZusatzfeldZuordnungObjekt> getAll() {
        // As with find and create, the implementation class is passed to the adapter, while
        // results are typed as the XZusatzfeldZuordnungObjekt interface.
        return systemAdapter.getAll(XZusatzfeldZuordnungObjektImpl.class);
    }

    @Override
    public Optional<XZusatzfeldZuordnungObjekt> find(long id) {
        return systemAdapter.find(XZusatzfeldZuordnungObjektImpl.class, id);
    }

    @Override
    public XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt) {
        // The null checks run before getId is called, so a null argument fails here with
        // NullPointerException and no map reaches createObject.
        Preconditions.checkNotNull(zusatzfeldZuordnung);
        Preconditions.checkNotNull(objekt);

        Map<String, Object> map = new HashMap<>();
        // Only the ids go into the map, not the objects themselves. For example, an objekt with id
        // 42 and a zuordnung with id 7 produce object_id=42 and zusatzfeld_zuordnung_id=7.
        map.put("object_id", objekt.getId());
        map.put("zusatzfeld_zuordnung_id", zusatzfeldZuordnung.getId());
        return systemAdapter.createObject(XZusatzfeldZuordnungObjektImpl.class, map);
    }

    @Override
    public XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt, String valueAsString) {
        Preconditions.checkNotNull(zusatzfeldZuordnung);
        Preconditions.checkNotNull(objekt);
        // Unlike in the two-argument overload, a value is required, so a null String throws here
        // rather than falling back to a link without a value.
        Preconditions.checkNotNull(valueAsString);

        Map<String, Object> map = new HashMap<>();
        map.put("object_id", objekt.getId());
        map.put("zusatzfeld_zuordnung_id", zusatzfeldZuordnung.getId());
        // The string is stored unchanged, so an empty string passes the null check and is stored
        // as given.
        map.put("value_as_string", valueAsString);
        return systemAdapter.createObject(XZusatzfeldZuordnungObjektImpl.class, map);
    }

    @Override
    public XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt, Boolean valueAsBoolean) {
        Preconditions.checkNotNull(zusatzfeldZuordnung);
        Preconditions.checkNotNull(objekt);
        Preconditions.checkNotNull(valueAsBoolean);

        Map<String, Object> map = new HashMap<>();
        map.put("object_id", objekt.getId());
        map.put("zusatzfeld_zuordnung_id", zusatzfeldZuordnung.getId());
        // Only null is rejected, so Boolean.FALSE is accepted and stored under value_as_boolean.
        map.put("value_as_boolean", valueAsBoolean);
        return systemAdapter.createObject(XZusatzfeldZuordnungObjektImpl.class, map);
    }

    @Override
    public XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt, Double valueAsDouble) {
        Preconditions.checkNotNull(zusatzfeldZuordnung);
        Preconditions.checkNotNull(objekt);
        Preconditions.checkNotNull(valueAsDouble);

        Map<String, Object> map = new HashMap<>();
        map.put("object_id", objekt.getId());
        map.put("zusatzfeld_zuordnung_id", zusatzfeldZuordnung.getId());
        // The Double is stored as is; NaN and infinities pass the null check because nothing else
        // is validated.
        map.put("value_as_double", valueAsDouble);
        return systemAdapter.createObject(XZusatzfeldZuordnungObjektImpl.class, map);
    }

    @Override
    public XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt, Integer valueAsInteger) {
        Preconditions.checkNotNull(zusatzfeldZuordnung);
        Preconditions.checkNotNull(objekt);
        Preconditions.checkNotNull(valueAsInteger);

        Map<String, Object> map = new HashMap<>();
        map.put("object_id", objekt.getId());
        map.put("zusatzfeld_zuordnung_id", zusatzfeldZuordnung.getId());
        // The Integer is stored as is under value_as_integer, with no range check.
        map.put("value_as_integer", valueAsInteger);
        return systemAdapter.createObject(XZusatzfeldZuordnungObjektImpl.class, map);
    }

    @Override
    public XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt, LocalDate valueAsLocalDate) {
        Preconditions.checkNotNull(zusatzfeldZuordnung);
        Preconditions.checkNotNull(objekt);
        Preconditions.checkNotNull(valueAsLocalDate);

        Map<String, Object> map = new HashMap<>();
        map.put("object_id", objekt.getId());
        map.put("zusatzfeld_zuordnung_id", zusatzfeldZuordnung.getId());
        // Unlike the other typed overloads, the value is not stored as given: the LocalDate first
        // goes through DateUtil.fromLocalDate, and the result is stored under value_as_date.
        map.put("value_as_date", DateUtil.fromLocalDate(valueAsLocalDate));
        return systemAdapter.createObject(XZusatzfeldZuordnungObjektImpl.class, map);
    }
}
