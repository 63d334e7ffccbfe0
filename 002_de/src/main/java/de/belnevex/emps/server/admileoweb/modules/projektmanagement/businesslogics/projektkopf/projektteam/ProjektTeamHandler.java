/*
 * Defines how a project's team members are listed and when a person may be removed from a project
 * team.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.projektteam;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;

import java.util.List;

public interface ProjektTeamHandler {
    
    public abstract List<ProjektTeamPersonPojo> getAllPersonenImProjektTeam(ProjektKopf projektKopf);
    
    public abstract boolean canDelete(WebPerson person, ProjektKopf projektKopf);
    
}
