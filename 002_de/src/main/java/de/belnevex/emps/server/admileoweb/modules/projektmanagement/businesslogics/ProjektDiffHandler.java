/*
 * Declares how a List of Diff is computed, either between a basis and a ziel ProjektPojo or from a
 * single ProjektplanSzenario alone.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics;

import de.belnevex.admileoweb.projekte.shared.gantt.Diff;
import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;

import java.util.List;

public interface ProjektDiffHandler {
    List<Diff> getDiff(ProjektPojo basisPojo, ProjektPojo zielPojo);

    List<Diff> getDiff(ProjektplanSzenario projektplanSzenario);
}
