/*
 * Compares the Vorgang lists of two project states into added, removed, changed and unchanged
 * results.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang;

import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;

public interface VorgangStateComparator {
    VorgangStateCompareResult compare(ProjektPojo before, ProjektPojo after);
}
