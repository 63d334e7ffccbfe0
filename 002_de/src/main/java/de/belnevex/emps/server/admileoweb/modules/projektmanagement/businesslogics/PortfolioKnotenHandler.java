/*
 * Declares a single lookup, getRoot, which returns a PortfolioKnoten without any input.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.PortfolioKnoten;

public interface PortfolioKnotenHandler {

	public PortfolioKnoten getRoot();
}
