package de.belnevex.emps.server.dataModel.beans;

/**
 * XProjektelementRisikoBeanConstants
 */
public interface XProjektelementRisikoBeanConstants {
    /**
     * Name in der Datenbank
     */
    public static final String TABLE_NAME = "x_projektelement_risiko";
    
    
    /* ====================================== Attribute ====================================== */

    /**
     * Id
     */
    public static final String SPALTE_ID = "id";

	/**
	 * projektelement_id Attribut
	 */
	public static final String SPALTE_PROJEKTELEMENT_ID= "projektelement_id";
    
	/**
	 * risiko_id Attribut
	 */
	public static final String SPALTE_RISIKO_ID= "risiko_id";
    
}
