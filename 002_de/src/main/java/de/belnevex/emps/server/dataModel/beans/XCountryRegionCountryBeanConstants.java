package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of x_country_region_country; they must match the keys the bean reads.
 */
public interface XCountryRegionCountryBeanConstants {
	/**
	 * Values are matched verbatim, so spelling and case must equal the database names.
	 */
	public static final String TABLE_NAME = "x_country_region_country";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_COUNTRY_REGION_ID = "country_region_id";
	public static final String SPALTE_A_COUNTRY_ID = "a_country_id";
}
