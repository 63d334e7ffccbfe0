/*
 * Read view of an Auftrag: id, Fertigstellung, planned hours and recursive Iststunden, Bearbeiter
 * both as BearbeiterImpl list and recursively as WebPerson, its Taetigkeiten and whether it is
 * erledigt.
 */
package de.belnevex.emps.server.admileoweb.modules.auftrag.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.dataModel.auftraege.einfach.AuftragTaetigkeit;
import de.belnevex.emps.server.dataModel.auftraege.einfach.BearbeiterImpl;

import java.util.List;

public interface Auftrag {
    long getId();

    DateUtil getFertigstellung();

    Duration getIststundenRekursiv();

    Duration getPlanstunden();

    /**
     * Unlike getBearbeiter, this returns WebPerson objects rather than BearbeiterImpl entries.
     */
    List<WebPerson> getBearbeiterRekursiv();

    List<BearbeiterImpl> getBearbeiter();

    List<AuftragTaetigkeit> getTaetigkeiten();

    boolean isErledigt();
}
