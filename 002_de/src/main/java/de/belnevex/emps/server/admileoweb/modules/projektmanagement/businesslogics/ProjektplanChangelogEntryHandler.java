/*
 * Declares how a ProjektplanChangelogEntry is created for a ProjektKopf, a WebPerson bearbeiter
 * and a LocalDateTime.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;

import java.time.LocalDateTime;

public interface ProjektplanChangelogEntryHandler {

    ProjektplanChangelogEntry createChangelogEntry(ProjektKopf projektKopf, WebPerson bearbeiter, LocalDateTime zeitpunkt);

    /**
     * Takes the same argument types as createChangelogEntry, so callers choose between the two
     * methods by name alone.
     */
    ProjektplanChangelogEntry createInitialChangelogEntryIfDoesNotExist(ProjektKopf projektKopf, WebPerson bearbeiter, LocalDateTime formatierterZeitpunkt);
}
