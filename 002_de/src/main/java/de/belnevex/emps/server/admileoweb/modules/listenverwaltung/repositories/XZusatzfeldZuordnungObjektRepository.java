/*
 * Declares listing, id lookup and creation of XZusatzfeldZuordnungObjekt records, each linking a
 * ZusatzfeldZuordnung to a PersistentEMPSObject. Creation comes in six overloads: one that carries
 * no value, and five that each carry a single value typed as String, Boolean, Double, Integer or
 * LocalDate.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.XZusatzfeldZuordnungObjekt;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.ZusatzfeldZuordnung;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;

public interface XZusatzfeldZuordnungObjektRepository {
    List<XZusatzfeldZuordnungObjekt> getAll();

    Optional<XZusatzfeldZuordnungObjekt> find(long id);

    XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt);

    /**
     * The static type of the third argument selects the overload, so passing a bare null literal
     * does not compile, because null fits all five value types.
     */
    XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt, String valueAsString);

    XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt, Boolean valueAsBoolean);

    XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt, Double valueAsDouble);

    XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt, Integer valueAsInteger);

    XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt, LocalDate valueAsLocalDate);
}
