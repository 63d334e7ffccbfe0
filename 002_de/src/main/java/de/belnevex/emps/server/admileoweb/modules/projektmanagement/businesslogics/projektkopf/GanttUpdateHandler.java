/*
 * Declares the contract for applying the Gantt data in a ProjektPojo to a ProjektKopf on behalf of
 * the given person.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf;

import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;

public interface GanttUpdateHandler {
    void update(ProjektKopf projektKopf, ProjektPojo projektPojo, WebPerson bearbeiter);
}
