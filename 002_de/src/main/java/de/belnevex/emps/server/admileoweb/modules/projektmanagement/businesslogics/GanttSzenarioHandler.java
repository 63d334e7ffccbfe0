package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics;

import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;

/**
 * The scenario is the side that gets updated; projektPojo supplies the Vorgaenge to sync from.
 */
public interface GanttSzenarioHandler {
    /**
     * Synchronisiert die Vorgaenge des projektPojo mit denen im Szenario
     */
    void syncVorgaenge(ProjektplanSzenario projektplanSzenario, ProjektPojo projektPojo);
}
