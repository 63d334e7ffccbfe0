/*
 * Declares read-only queries over Firma records, either all of them or subsets picked by role
 * flags, plus ProjektKopf queries limited to projects that have an auftraggeber, optionally
 * narrowed to one Firma id.
 */
package de.belnevex.emps.server.admileoweb.modules.businessadministration.repositories;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Firma;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;

import java.util.List;
import java.util.Optional;

public interface BaUnternehmenRepository {

	Optional<Firma> find(long id);

	List<Firma> getAll();

	List<Firma> getAllKunden();

	List<Firma> getAllPotentielleKunden();

	List<Firma> getAllMaterialLieferanten();

	List<Firma> getAllFremdleistungsLieferanten();

	List<Firma> getAllResumeeLieferanten();

	List<ProjektKopf> getAllProjekte();

	/**
	 * The id is that of the project's auftraggeber Firma.
	 */
	List<ProjektKopf> getAllProjekte(long id);

	Optional<Firma> findByName(String auftraggeber);

}
