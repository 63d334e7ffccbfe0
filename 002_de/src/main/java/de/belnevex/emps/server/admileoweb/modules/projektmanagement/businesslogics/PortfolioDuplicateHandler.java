/*
 * Declares three ways of duplicating a sourceKnoten PortfolioKnoten into a zielKnoten, each of
 * which returns the resulting PortfolioKnoten.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.PortfolioKnoten;

import java.util.concurrent.ExecutionException;

public interface PortfolioDuplicateHandler {

	public PortfolioKnoten createDuplicateNoRekursion(final PortfolioKnoten sourceKnoten,
			final PortfolioKnoten zielKnoten);

	public PortfolioKnoten createDuplicateOnlyPortfolioKnoten(final PortfolioKnoten sourceKnoten,
			final PortfolioKnoten zielKnoten);

    /**
     * Only this variant takes a WebPerson bearbeiter and declares InterruptedException and
     * ExecutionException, so callers must handle an interrupted wait or a failed concurrent task.
     */
    PortfolioKnoten createDuplicate(PortfolioKnoten sourceKnoten, PortfolioKnoten zielKnoten, WebPerson bearbeiter) throws InterruptedException, ExecutionException;
}
