/*
 * Contract for a calculation-table row: label, cell values, and flags for layout, visibility and
 * initial open state.
 */
package de.belnevex.emps.pjp.model.kalkulation;

import java.util.List;

public interface KTRow {
	String getName();
	boolean isUeberschrift();
	boolean isSubEntry();
	List<KTValue> getValues();
	boolean isVisible();
	boolean isDefaultOpen();
}
