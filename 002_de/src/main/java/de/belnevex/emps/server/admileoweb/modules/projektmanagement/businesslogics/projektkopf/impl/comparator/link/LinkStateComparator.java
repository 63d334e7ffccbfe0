package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.link;

import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;

/**
 * Compares the links of two states of the same project.
 */
public interface LinkStateComparator {

	/**
	 * Vergleicht den alten ProjektPojo mit dem veraenderten und erzeugt ein Resultatobjekt.
	 * @param before
	 * @param after
	 * @return LinkStateCompareResult
	 */
	LinkStateCompareResult compare(ProjektPojo before, ProjektPojo after);

}
