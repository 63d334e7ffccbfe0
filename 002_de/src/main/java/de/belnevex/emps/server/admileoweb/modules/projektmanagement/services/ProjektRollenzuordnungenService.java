/*
 * Declares creation, deletion and per-project listing of RbmRollenzuordnung records that link a
 * ProjektKopf, an RbmRolle and a WebPerson; create returns the new record, and
 * deleteRollenzuordnungen takes such a record.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRollenzuordnung;

import java.util.List;

public interface ProjektRollenzuordnungenService {
	public RbmRollenzuordnung createRollenzuordnungen(ProjektKopf projektKopf, RbmRolle rolle, WebPerson person);
	
	public void deleteRollenzuordnungen(RbmRollenzuordnung rollenzuordnung);
	
	public List<RbmRollenzuordnung> getAllRollenzuordnungen(ProjektKopf projektKopf);
}
