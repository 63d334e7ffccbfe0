package de.belnevex.emps.server.dataModel.beans;

/**
 * XSchichtGruppePersonBeanConstants
 */
public interface XSchichtGruppePersonBeanConstants {
    /**
     * Name in der Datenbank
     */
    public static final String TABLE_NAME = "x_schicht_gruppe_person";
    
    
    /* ====================================== Attribute ====================================== */

    /**
     * id
     */
    public static final String SPALTE_ID = "id";

	/**
	 * person_id Attribut
	 */
	public static final String SPALTE_PERSON_ID= "person_id";
    
	/**
	 * schicht_gruppe_id Attribut
	 */
	public static final String SPALTE_SCHICHT_GRUPPE_ID= "schicht_gruppe_id";
    
}
