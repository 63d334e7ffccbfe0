/*
 * Holds the deployment_server table name and its column names, which match the literal keys the
 * bean's accessors use.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Konstanten / Strings für die DB-Tabelle "deployment_server"
 */

public interface DeploymentServerBeanConstants
{


	public static final String TABLE_NAME = "deployment_server";


	public static final String	SPALTE_ENABLED	= "enabled";
	public static final String	SPALTE_ID	= "id";
	public static final String	SPALTE_IS_ADMILEO_SERVER	= "is_admileo_server";
	public static final String	SPALTE_IS_DEFAULT	= "is_default";
	public static final String	SPALTE_NAME	= "name";
	public static final String	SPALTE_PRIORITAET	= "prioritaet";
	/**
	 * sink_id and source_id are the columns DeploymentSourceSinkBean uses to find the servers that
	 * refer to it.
	 */
	public static final String	SPALTE_SINK_ID	= "sink_id";
	public static final String	SPALTE_SOURCE_ID	= "source_id";
	public static final String	SPALTE_STATUS	= "status";
	public static final String	SPALTE_VERSION	= "version";
}
