/*
 * Table and column names of x_team_costcentre, available to the bean that implements this
 * interface.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XTeamCostcentreBeanConstants {
	static final String TABLE_NAME = "x_team_costcentre";
	static final String SPALTE_COSTCENTRE_ID = "costcentre_id";
	static final String SPALTE_ID = "id";
	static final String SPALTE_TEAM_ID = "team_id";
	
}
