/*
 * Contract for comparing a base project state with a copy of that base carrying changes.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator;

import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;

public interface ProjektStateComparator {

	ProjektCompareResult compare(ProjektPojo base, ProjektPojo baseWithChanges);
}
