/*
 * Creates scrum backlogs and status assignments from a given original through two overloads.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges;

import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusZuordnung;

public interface ScrumModuleBridge {
    ScrumBacklog create(ScrumBacklog original);
    ScrumStatusZuordnung create(ScrumStatusZuordnung original);
}
