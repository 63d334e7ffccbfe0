/*
 * Table and column names for eav_taetigkeit, used by EavTaetigkeitBean to locate positions in
 * getObjectKeys() and to name the columns written through setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * AUTO GENERATED CLASS!<br>
 */
public interface EavTaetigkeitBeanConstants {
	public static final String TABLE_NAME = "eav_taetigkeit";

    public static final String SPALTE_BESCHREIBUNG = "beschreibung";
    public static final String SPALTE_EAV_AUFTRAG_ID = "eav_auftrag_id";
    public static final String SPALTE_ERLEDIGT = "erledigt";
    public static final String SPALTE_FERTIGSTELLUNG = "fertigstellung";
    public static final String SPALTE_ID = "id";
    public static final String SPALTE_NAME = "name";
    public static final String SPALTE_PLAN = "plan";
}
