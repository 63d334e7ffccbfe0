/*
 * Names the pg_ts_dict table and the column keys its bean looks up in getObjectKeys().
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PgTsDictBeanConstants
{
	public static final String TABLE_NAME = "pg_ts_dict";

	public static final String SPALTE_DICT_COMMENT = "dict_comment";
	public static final String SPALTE_DICT_INIT = "dict_init";
	public static final String SPALTE_DICT_INITOPTION = "dict_initoption";
	public static final String SPALTE_DICT_LEXIZE = "dict_lexize";
	public static final String SPALTE_DICT_NAME = "dict_name";

}
