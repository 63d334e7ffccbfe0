package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulation;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulationsstrukturelement;

import java.util.Optional;

/**
 * Repository für {@link Angebotskalkulationsstrukturelement}.
 */
public interface AngebotskalkulationsstrukturelementRepository {
	
	/**
	 * Erzeugt ein Strukturelement direkt unter einer Angebotskalkulation.
	 */
	Angebotskalkulationsstrukturelement create(String bezeichnung, Angebotskalkulation angebotskalkulation);
	
	/**
	 * Erzeugt ein Strukturelement unter einem anderen Strukturelement.
	 */
	Angebotskalkulationsstrukturelement create(String bezeichnung, Angebotskalkulationsstrukturelement angebotskalkulationsstrukturelement);
	
	/**
	 * Findet ein bestimmtes Strukturelement.
	 */
	Optional<Angebotskalkulationsstrukturelement> find(Long angebotskalkulationsstrukturelementId);
}
