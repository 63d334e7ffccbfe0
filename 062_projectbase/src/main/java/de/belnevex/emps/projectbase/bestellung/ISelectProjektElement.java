package de.belnevex.emps.projectbase.bestellung;

import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

/**
 * Lets a tab ask its module to select a project element (e.g. in the module's tree).
 */
public interface ISelectProjektElement {

	/**
	 * Implemented by the module; the tab passes the element it wants selected.
	 */
	void select(ProjektElement projektElement);

}
