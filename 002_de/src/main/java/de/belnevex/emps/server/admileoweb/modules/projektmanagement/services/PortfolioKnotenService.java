/*
 * Declares access to the PortfolioKnoten tree: listing, lookup by id, the root node, creating a
 * child under a parent, and three duplication variants.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.PortfolioKnoten;

import java.util.List;
import java.util.Optional;

public interface PortfolioKnotenService {

	List<PortfolioKnoten> getAll();

	Optional<PortfolioKnoten> find(long id);

	PortfolioKnoten getRoot();

	PortfolioKnoten create(PortfolioKnoten parent,
			String anzeigeName);

	PortfolioKnoten createDuplicateNoRekursion(PortfolioKnoten source,
			PortfolioKnoten parent);

	PortfolioKnoten createDuplicateOnlyPortfolioKnoten(PortfolioKnoten source,
			PortfolioKnoten parent);

	/**
	 * Of the duplication methods, only this one takes a bearbeiter; each takes the parent under
	 * which the copy is placed.
	 */
	PortfolioKnoten createDuplicate(PortfolioKnoten source,
			PortfolioKnoten parent,
			WebPerson bearbeiter);
}
