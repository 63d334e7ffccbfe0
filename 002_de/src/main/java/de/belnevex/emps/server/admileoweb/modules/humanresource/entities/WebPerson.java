/*
 * Person view for the web layer that links a person to a team, working groups, project task
 * assignments and tasks, Bearbeiter roles, personal tasks, absences, an employing company, a
 * location and hour bookings.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.entities;

import de.belnevex.emps.server.admileoweb.modules.auftrag.entities.Bearbeiter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebPaamAufgabe;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebPersoenlicheAufgabe;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.dataModel.ArbeitsgruppePersonImpl;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

public interface WebPerson {

    long getId();

    String getName();

    String getFullName();

    boolean isAdministrator();

    Team getTeam();

    List<XVorgangPerson> getAllProjektVorgangZuweisungen();

    List<ArbeitsgruppePersonImpl> getAllArbeitsgruppen();

    /**
     * Project tasks come in three forms: a List, a Stream and a Set named Direkt. Only the Set
     * form rules out duplicates by its type.
     */
    List<ProjektVorgang> getAllVorgaenge();
    Stream<ProjektVorgang> getAllVorgaengeAsStream();
    Set<ProjektVorgang> getAllVorgaengeDirekt();


    List<Bearbeiter> getAllBearbeiter();

    List<WebPaamAufgabe> getAllPaamAufgabenAsBearbeiter();

    List<WebPersoenlicheAufgabe> getAllWebPersoenlicheAufgaben();

    /**
     * Absences are requested for a single day and returned as a list, so one day can hold several
     * entries.
     */
    List<Abwesenheit> getAbwesenheiten(LocalDate datum);

    Firma getAngestelltCompany();

    WebLocation getGueltigeLocation();

    boolean isAnwesend();

    /**
     * getAllStundenbuchung returns every booking, and getStundenbuchungen only those between von
     * and bis.
     */
    List<Stundenbuchung> getAllStundenbuchung();

    List<Stundenbuchung> getStundenbuchungen(LocalDate von, LocalDate bis);

}
