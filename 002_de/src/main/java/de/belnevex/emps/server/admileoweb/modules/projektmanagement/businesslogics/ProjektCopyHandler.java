/*
 * Declares how a project and its parts are copied. copyProjektKopf copies a ProjektKopf under a
 * PortfolioKnoten and returns the copy. The Vorgang, Szenario, changelog, ScrumBacklog and
 * ScrumStatusZuordnung copies all take a ProjektCopyInformation, which is the state these part
 * copies have in common. All methods except the two Scrum copies declare InterruptedException and
 * ExecutionException, so callers of those must handle an interrupted wait or a failed concurrent
 * task.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl.ProjektCopyInformation;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.PortfolioKnoten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusZuordnung;

import java.util.concurrent.ExecutionException;

public interface ProjektCopyHandler {

    public ProjektKopf copyProjektKopf(ProjektKopf source, PortfolioKnoten projektPk, WebPerson bearbeiter) throws InterruptedException, ExecutionException;

    /**
     * Takes the same arguments as the three-argument copyProjektKopf plus a String name for the
     * copy.
     */
    public ProjektKopf copyProjektKopf(ProjektKopf source, PortfolioKnoten projektPk, WebPerson bearbeiter, String name) throws InterruptedException, ExecutionException;

    public ProjektVorgang copyProjektVorgang(ProjektVorgang source, ProjektCopyInformation projektKopie) throws InterruptedException, ExecutionException;

    /**
     * Takes the same arguments as the two-argument copyProjektVorgang plus a String
     * beschreibungAppend.
     */
    public ProjektVorgang copyProjektVorgang(ProjektVorgang source, ProjektCopyInformation projektKopie, String beschreibungAppend) throws InterruptedException, ExecutionException;

    /**
     * The Szenario and changelog copies take a WebPerson bearbeiter as well as the copy
     * information, while the Vorgang and Scrum copies do not.
     */
    public ProjektplanSzenario copyProjektplanSzenario(ProjektplanSzenario source, WebPerson bearbeiter, ProjektCopyInformation copyInfo) throws InterruptedException, ExecutionException;

    public ProjektplanChangelogEntry copyProjektplanChangelogEntry(ProjektplanChangelogEntry source, WebPerson bearbeiter, ProjektCopyInformation copyInfo) throws InterruptedException, ExecutionException;

    /**
     * The two Scrum copies declare no checked exception, so they can be called without handling
     * InterruptedException or ExecutionException.
     */
    public ScrumBacklog copyScrumBacklog(ScrumBacklog source, ProjektCopyInformation copyInfo);

    public ScrumStatusZuordnung copyScrumStatusZuordnung(ScrumStatusZuordnung source, ProjektCopyInformation copyInfo);
}
