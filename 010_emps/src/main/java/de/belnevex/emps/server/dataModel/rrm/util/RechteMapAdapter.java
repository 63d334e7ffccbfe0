/*
 * Supplies each system role's rights map, which RRMCalculator copies, filters and merges by
 * maximum.
 */
package de.belnevex.emps.server.dataModel.rrm.util;

import de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle;

import java.util.Map;

public interface RechteMapAdapter {
	Map<String, Integer> getRechteMap(ISystemrolle rolle);
}
