/*
 * Describes one Bearbeiter entry: id, parent as PersistentEMPSObject and as
 * EinfacheAuftraegeObjektWrapper, the WebPerson behind it and bookings summed at a date. It also
 * gives the Fertigstellungstermin, Auftrag and AuftragTaetigkeit as Optional values, so callers
 * must handle each one being empty.
 */
package de.belnevex.emps.server.admileoweb.modules.auftrag.entities;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.auftraege.einfach.AuftragTaetigkeit;
import de.belnevex.emps.server.dataModel.auftraege.einfach.EinfacheAuftraegeObjektWrapper;

import java.time.LocalDate;
import java.util.Date;
import java.util.Optional;

public interface Bearbeiter {
    long getId();
    PersistentEMPSObject getParent();
    EinfacheAuftraegeObjektWrapper getParentObject();

    WebPerson getWebPerson();

    Duration getSummeBuchungenAtDate(Date date);

    Optional<LocalDate> getFertigstellungstermin();

    Optional<Auftrag> getAuftrag();

    Optional<AuftragTaetigkeit> getTaetigkeit_2();
}
