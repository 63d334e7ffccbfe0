/*
 * Declares service-level Firma queries by id, by name, in full and by role, plus ProjektKopf
 * queries, with the same methods as BaUnternehmenRepository.
 */
package de.belnevex.emps.server.admileoweb.modules.businessadministration.services;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Firma;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;

import java.util.List;
import java.util.Optional;

public interface BaUnternehmenService {

	Optional<Firma> find(long idToIdentifyBy);

	List<Firma> getAll();

	/**
	 * The implementation rejects a null name.
	 */
	Optional<Firma> findByName(String auftraggeber);

	List<Firma> getAllKunden();

	List<Firma> getAllPotentielleKunden();

	List<Firma> getAllMaterialLieferanten();

	List<Firma> getAllFremdleistungsLieferanten();

	List<Firma> getAllResumeeLieferanten();

	List<ProjektKopf> getAllProjekte();

	List<ProjektKopf> getAllProjekte(long id);

}
