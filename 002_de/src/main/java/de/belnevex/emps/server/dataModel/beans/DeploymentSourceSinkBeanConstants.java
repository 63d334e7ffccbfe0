/*
 * Holds the deployment_source_sink table name and its column names, matching the bean's literal
 * url key.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Konstanten / Strings für die DB-Tabelle "deployment_source_sink"
 */

public interface DeploymentSourceSinkBeanConstants
{


	public static final String TABLE_NAME = "deployment_source_sink";


	public static final String	SPALTE_ID	= "id";
	public static final String	SPALTE_URL	= "url";
}
