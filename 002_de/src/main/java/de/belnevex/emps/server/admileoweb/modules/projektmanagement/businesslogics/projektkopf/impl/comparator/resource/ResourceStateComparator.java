package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.resource;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang.VorgangStateCompareResult;

/**
 * Derives resource differences from an existing Vorgang comparison instead of comparing projects
 * again.
 */
public interface ResourceStateComparator {

	/**
	 * Vergleicht die Ressourcen der Vorgaenge aus dem VorgangStateCompareResult und erzeugt ein ResourceResultObjekt.
	 * @param vorgangStateCompareResult
	 * @return ResourceStateCompareResult
	 */
	ResourceStateCompareResult compare(VorgangStateCompareResult vorgangStateCompareResult);

}
