package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder.XVorgangVorgangBuilder;

import java.util.List;
import java.util.Optional;

/**
 * Repository für {@link XVorgangVorgang}.
 */
public interface XVorgangVorgangRepository {

	/**
	 * Findet alle XVorgangVorgänge.
	 *
	 * @return Liste von XVorgangVorgänge
	 */
	List<XVorgangVorgang> getAll();

	/**
	 * Findet eine bestimmte Verknüpfung zwischen Vorgängen.
	 */
	Optional<XVorgangVorgang> find(long id);

	/**
	 * Erstellt einen XVorgangVorgang aus dem builder.
	 *
	 * @param builder Baut den XVorgangVorgang
	 * @return XVorgangVorgang
	 */
	XVorgangVorgang create(XVorgangVorgangBuilder builder);
}
