/*
 * Table name and column keys for msm_simulationselement; the bean uses them both as keys for
 * setDataElement and to search getObjectKeys for column positions.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MsmSimulationselementBeanConstants
{
		public static final String TABLE_NAME = "msm_simulationselement";
		
		public static final String SPALTE_OFFSET = "offset";
		public static final String SPALTE_STARTDATUM = "startdatum";
		public static final String SPALTE_MSM_SIMULATIONSELEMENT_ID = "msm_simulationselement_id";
		public static final String SPALTE_ID = "id";
}
