package de.belnevex.emps.server.dataModel.beans;

/**
 * Die Konstanten für die Tabelle zks_dfgroup_zutrittsgruppe
 */
public interface ZksDfgroupZutrittsgruppeBeanConstants {

    /**
     * Der Name der zugehoerigen SQL-Tabelle
     */
    public static final String TABLE_NAME = "zks_dfgroup_zutrittsgruppe";

    /**
     * Die Spaltennamen der Tabelle
     */
    public static final String SPALTE_DF_GROUP_ID = "df_group_id";
    public static final String SPALTE_ID = "id";
    /**
     * This name must match the key in getObjectKeys(), or the index lookup yields -1.
     */
    public static final String SPALTE_ZKS_ZUTRITTSGRUPPE_ID = "zks_zutrittsgruppe_id";
}
