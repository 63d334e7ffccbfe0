/*
 * Declares conversions between project-plan entities and the shared gantt Pojo types. A
 * ProjektKopf becomes a ProjektPojo and a ProjektVorgang becomes a VorgangPojo. JSON strings are
 * parsed into a ProjektPojo, a VorgangPojo or a List of Diff.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics;

import de.belnevex.admileoweb.projekte.shared.gantt.Diff;
import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;

import java.io.IOException;
import java.util.List;

public interface PojoHandler {


    ProjektPojo convertToProjektPojo(ProjektKopf projekt);

    VorgangPojo convertToVorgangPojo(ProjektVorgang vorgang);

    /**
     * The three JSON methods declare IOException, so callers must catch it or pass it on.
     */
    ProjektPojo createProjektPojoFromJson(String json) throws IOException;

    VorgangPojo createVorgangPojoFromJson(String json) throws IOException;

    List<Diff> createDiffsFromJson(String json) throws IOException;
}
