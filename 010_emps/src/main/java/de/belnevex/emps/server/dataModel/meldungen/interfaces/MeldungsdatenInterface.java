/*
 * Gives access to the MeldungsDaten object of whatever implements it.
 */
package de.belnevex.emps.server.dataModel.meldungen.interfaces;

import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;

public interface MeldungsdatenInterface
{
	public MeldungsDaten getMeldungsDaten();
}
