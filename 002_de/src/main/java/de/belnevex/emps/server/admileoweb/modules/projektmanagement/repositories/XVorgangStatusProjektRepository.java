package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.VorgangStatus;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangStatusProjekt;

import java.util.Optional;

/**
 * Repository für {@link XVorgangStatusProjekt}.
 */
public interface XVorgangStatusProjektRepository {
	
	/**
	 * Erstellt eine Zuordnung eines Vorgangsstatus zu einem Projekt.
	 */
	XVorgangStatusProjekt create(VorgangStatus vorgangStatus, ProjektKopf projekt, int index,
			String farbeCode);

	/**
	 * Kopiert eine Zuordnung für ein anderes Projekt.
	 */
	XVorgangStatusProjekt copy(XVorgangStatusProjekt vorlage, ProjektKopf projekt);
	
	/**
	 * Findet eine bestimmte Zuordnung.
	 */
	Optional<XVorgangStatusProjekt> find(long xVorgangStatusProjektId);

}
