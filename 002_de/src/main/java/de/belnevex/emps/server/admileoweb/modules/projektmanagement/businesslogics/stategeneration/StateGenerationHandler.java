/*
 * Declares the ways to rebuild a project plan state as a ProjektPojo: from one changelog entry,
 * from a scenario, from a bare list of changes on an empty state, or by applying changes to a
 * given state.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.stategeneration;

import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChange;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;

import java.util.List;

public interface StateGenerationHandler {
	ProjektPojo createState(ProjektplanChangelogEntry changelogentry);
	ProjektPojo createState(ProjektplanSzenario projektplanSzenario);
	ProjektPojo createState(List<ProjektplanChange> changes);
	ProjektPojo createState(ProjektPojo projektPojo, List<ProjektplanChange> changes);
}
