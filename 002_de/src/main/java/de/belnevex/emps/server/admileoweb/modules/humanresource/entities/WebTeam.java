/*
 * Team view that exposes members as a direct list and a getPersonenRecursive list, sub-teams
 * through getTeams and getAllTeams, project tasks as a list or a stream, and its Team.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.entities;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.dataModel.Team;

import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

public interface WebTeam {

    long getId();

    String getName();

    List<WebPerson> getPersonen();

    Collection<? extends WebTeam> getAllTeams();

    List<? extends WebTeam> getTeams();

    List<WebPerson> getPersonenRecursive();

    List<ProjektVorgang> getAllVorgaenge();

    Stream<ProjektVorgang> getAllVorgaengeAsStream();

    Team getTeam();
}
