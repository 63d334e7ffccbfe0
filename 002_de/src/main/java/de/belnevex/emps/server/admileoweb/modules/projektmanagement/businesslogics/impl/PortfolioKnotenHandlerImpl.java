/*
 * Finds the root portfolio node: the first node from the repository that has no parent.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.PortfolioKnotenHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.PortfolioKnoten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.PortfolioKnotenRepository;

import javax.inject.Inject;

public class PortfolioKnotenHandlerImpl implements PortfolioKnotenHandler {
	private final PortfolioKnotenRepository portfolioKnotenRepository;

	@Inject
	public PortfolioKnotenHandlerImpl(final PortfolioKnotenRepository portfolioKnotenRepository) {
		this.portfolioKnotenRepository = portfolioKnotenRepository;
	}

	/**
	 * Hierdurch wird der Wurzel-PortfolioKnoten (um den es sich unter der Annahme, dass es genau einen geben darf) geholt.
	 */
	@Override
	public PortfolioKnoten getRoot() {
		// Loads every node and scans the whole list. If none has a null parent, orElseThrow throws
		// NoSuchElementException. If several have none, the one returned depends on the order
		// getAll gives.
		return portfolioKnotenRepository.getAll().stream()
				.filter(portfolioKnoten -> portfolioKnoten.getParent() == null)
				.findFirst()
				.orElseThrow();
	}
}
