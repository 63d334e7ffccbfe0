/*
 * Holds the deployment_ip_range table name and its column names, the same literals its bean's
 * accessors use.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Konstanten / Strings für die DB-Tabelle "deployment_ip_range"
 */

public interface DeploymentIpRangeBeanConstants
{


	public static final String TABLE_NAME = "deployment_ip_range";


	/**
	 * DeploymentServerBean uses this column to find the ranges that refer to a server.
	 */
	public static final String	SPALTE_DEPLOYMENT_SERVER_ID	= "deployment_server_id";
	public static final String	SPALTE_ID	= "id";
	public static final String	SPALTE_IP_END	= "ip_end";
	public static final String	SPALTE_IP_START	= "ip_start";
}
