package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of pg_ts_cfg; they must match the keys the bean reads.
 */
public interface PgTsCfgBeanConstants {
	public static final String TABLE_NAME = "pg_ts_cfg";
	public static final String SPALTE_ID = "id";
	/**
	 * The same column name appears in pg_ts_cfgmap.
	 */
	public static final String SPALTE_TS_NAME = "ts_name";
	public static final String SPALTE_PRS_NAME = "prs_name";
	public static final String SPALTE_LOCALE = "locale";
}
