/*
 * Service contract for XZusatzfeldZuordnungObjekt records, which attach a ZusatzfeldZuordnung to a
 * PersistentEMPSObject, with or without a value. The create overloads differ only in the Java type
 * of the value, and overload resolution picks one by the static type of the argument.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.XZusatzfeldZuordnungObjekt;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.ZusatzfeldZuordnung;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;

public interface XZusatzfeldZuordnungObjektService {
    List<XZusatzfeldZuordnungObjekt> getAll();
    Optional<XZusatzfeldZuordnungObjekt> find(long id);
    /**
     * Takes zusatzfeldId and objektId rather than the record's own id; it can coexist with
     * find(long) because the number of parameters differs.
     */
    Optional<XZusatzfeldZuordnungObjekt> find(long zusatzfeldId, long objektId);

    XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt);
    /**
     * All five typed value parameters are reference types, so a bare null value is ambiguous at
     * compile time and must be cast to pick an overload.
     */
    XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt, String value);
    XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt, Boolean value);
    XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt, Integer value);
    XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt, Double value);
    XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt, LocalDate value);

    /**
     * Takes the same id pair as the two-argument find but answers only whether a match exists.
     */
    boolean doesExist(long zusatzfeldId, long objektId);
}
