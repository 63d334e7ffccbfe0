package de.belnevex.emps.server.dataModel.beans;

/**
 * XProjektelementMassnahmeBeanConstants
 */
public interface XProjektelementMassnahmeBeanConstants {
    /**
     * Name in der Datenbank
     */
    public static final String TABLE_NAME = "x_projektelement_massnahme";
    
    
    /* ====================================== Attribute ====================================== */

    /**
     * Identifying field
     */
    public static final String SPALTE_ID = "id";

	/**
	 * Massnahme_id Attribut
	 */
	public static final String SPALTE_MASSNAHME_ID= "massnahme_id";
    
	/**
	 * projektelement_id Attribut
	 */
	public static final String SPALTE_PROJEKTELEMENT_ID= "projektelement_id";
    
}
