/*
 * Names of the zfe_sprachdatei table and its columns, used by ZfeSprachdateiBean for lookup and
 * writing.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ZfeSprachdateiBeanConstants {
	String TABLE_NAME = "zfe_sprachdatei";

	String SPALTE_DATEI = "datei";
	String SPALTE_ID = "id";
	String SPALTE_NAME = "name";
	String SPALTE_ZFE_REGISTERKARTE_ID = "zfe_registerkarte_id";

}
