/*
 * Table name and self-referencing column name, both used by the bean to find groups that reference
 * a group.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface 	MsmWerkzeugplanungsgruppeBeanConstants 	{

	public static final String TABLE_NAME = "msm_werkzeugplanungsgruppe";
	public static final String SPALTE_MSM_WERKZEUGPLANUNGSGRUPPE_ID = "msm_werkzeugplanungsgruppe_id";
	public static final String SPALTE_ID = "id";
	
}
