/*
 * Declares how a List of Diff is applied to a basis and a ziel ProjektPojo to get a ProjektPojo.
 * It also declares how Diffs are grouped into maps keyed by a Long object id or Vorgang id.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics;

import de.belnevex.admileoweb.projekte.shared.gantt.Diff;
import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;

import java.util.List;
import java.util.Map;

public interface ProjektApplyDiffHandler {
    ProjektPojo applyDiffs(ProjektPojo basisProjektPojo, ProjektPojo zielProjektPojo, List<Diff> diffs);

    Map<Long, List<Diff>> getDiffObjectIdMap(List<Diff> diffs);

    Map<Long, List<Diff>> getDiffVorgangIdMap(List<Diff> diffs);
}
