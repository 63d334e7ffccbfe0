package de.belnevex.emps.rcm;

import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

/**
 *
 * Interface um Object der Selektion eines Projektelement zu verwenden.
 *
 */
public interface IProjektelementSelection {
	/**
	 * Called with the project element that was selected.
	 */
	public void projektelementSelected(ProjektElement projektelement);
}
