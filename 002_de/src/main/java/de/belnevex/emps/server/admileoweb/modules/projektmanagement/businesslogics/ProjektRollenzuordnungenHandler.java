/*
 * Declares how RbmRollenzuordnung entries of a ProjektKopf are listed, created and deleted, where
 * creating one takes an RbmRolle and a WebPerson.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRollenzuordnung;

import java.util.List;

public interface ProjektRollenzuordnungenHandler {
    public List<RbmRollenzuordnung> getAllRollenzuordnungen(ProjektKopf projektKopf);
    /**
     * Returns the single RbmRollenzuordnung that was created, even though the method name is
     * plural.
     */
    public RbmRollenzuordnung createRollenzuordnungen(ProjektKopf projektKopf, RbmRolle rolle, WebPerson person);
    /**
     * Deletes by the entry object itself, not by project, role or person.
     */
    public void deleteRollenzuordnungen(RbmRollenzuordnung zuordnung);

}
