/*
 * Declares how a ProjektplanSzenario is created from a ProjektKopf, a WebPerson bearbeiter, a
 * LocalDateTime zeitpunkt, a name and a beschreibung.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;

import java.time.LocalDateTime;

public interface ProjektplanSzenarioHandler {
    /**
     * The name and beschreibung are both Strings in that order, so a swapped call still compiles.
     */
    public ProjektplanSzenario createSzenario(ProjektKopf projektKopf, WebPerson bearbeiter, LocalDateTime zeitpunkt, String name, String beschreibung);
}
