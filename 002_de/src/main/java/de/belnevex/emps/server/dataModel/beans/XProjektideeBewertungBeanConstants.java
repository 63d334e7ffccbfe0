package de.belnevex.emps.server.dataModel.beans;

/**
 * XProjektideeBewertungBeanConstants
 */
public interface XProjektideeBewertungBeanConstants {
    /**
     * Name in der Datenbank
     */
    public static final String TABLE_NAME = "x_projektidee_bewertung";
    
    
    /* ====================================== Attribute ====================================== */

    /**
     * id
     */
    public static final String SPALTE_ID = "id";

	/**
	 * bewertung Attribut
	 */
	public static final String SPALTE_BEWERTUNG= "bewertung";
    
	/**
	 * person_id Attribut
	 */
	public static final String SPALTE_PERSON_ID= "person_id";
    
	/**
	 * projektelement_id Attribut
	 */
	public static final String SPALTE_PROJEKTELEMENT_ID= "projektelement_id";
    
}
