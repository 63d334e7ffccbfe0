/*
 * Table and column names for the company-settings link bean; the bean finds column positions and
 * writes values by these strings.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XProjektSettingsCompanyBeanConstants
{
	public static final String TABLE_NAME = "x_projekt_settings_company";
	public static final String SPALTE_COMPANY_ID = "company_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PROJEKT_SETTINGS_ID = "projekt_settings_id";
}
