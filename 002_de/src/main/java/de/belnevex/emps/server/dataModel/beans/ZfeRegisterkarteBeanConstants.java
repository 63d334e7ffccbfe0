/*
 * Names of the zfe_registerkarte table and its columns; the bean uses them both to find cached
 * positions in getObjectKeys() and to write values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ZfeRegisterkarteBeanConstants {
	String TABLE_NAME = "zfe_registerkarte";

	String SPALTE_DARSTELLBAR = "darstellbar";
	String SPALTE_ICON = "icon";
	String SPALTE_ID = "id";
	String SPALTE_NAME = "name";
	String SPALTE_NAME_ICON = "name_icon";
	String SPALTE_NAME_OBERFLAECHENVORLAGE = "name_oberflaechenvorlage";
	String SPALTE_OBERFLAECHENVORLAGE = "oberflaechenvorlage";
	String SPALTE_ZFE_OBJEKTTYP_ID = "zfe_objekttyp_id";

}
