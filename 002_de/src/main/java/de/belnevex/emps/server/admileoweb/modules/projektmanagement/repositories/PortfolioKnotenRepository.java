package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.PortfolioKnoten;

import java.util.List;
import java.util.Optional;

/**
 * Repository für {@link PortfolioKnoten}.
 */
public interface PortfolioKnotenRepository {

	/**
	 * Findet alle Portfolioknoten.
	 */
	List<PortfolioKnoten> getAll();

	/**
	 * Findet einen bestimmten Portfolioknoten.
	 *
	 * @param id Identifier für einen Portfolioknoten.
	 * @return Optional für den Portfolioknoten.
	 */
	Optional<PortfolioKnoten> find(long id);

	/**
	 * Erzeugt einen Portfolioknoten anhand eines Elternknotens und einer Bezeichnung.
	 */
	PortfolioKnoten create(PortfolioKnoten elternKnoten, String bezeichnung);

	/**
	 * Erzeugt ein Duplikat eines Vorlageknotens unter einem Elternknoten.
	 */
	PortfolioKnoten createDuplicate(PortfolioKnoten vorlageknoten, PortfolioKnoten elternKnoten);

}
