package de.belnevex.emps.server.dataModel.beans;

/**
 * XProjektsettigsDefaultPlankostenspeicherBeanConstants
 */
public interface XProjektsettigsDefaultPlankostenspeicherBeanConstants {
    /**
     * Name in der Datenbank
     */
    public static final String TABLE_NAME = "x_projektsettigs_default_plankostenspeicher";
    
    
    /* ====================================== Attribute ====================================== */

    /**
     * id
     */
    public static final String SPALTE_ID = "id";

	/**
	 * kontoelement_id Attribut
	 */
	public static final String SPALTE_KONTOELEMENT_ID= "kontoelement_id";
    
	/**
	 * name Attribut
	 */
	public static final String SPALTE_NAME= "name";
    
	/**
	 * projektelement_string Attribut
	 */
	public static final String SPALTE_PROJEKTELEMENT_STRING= "projektelement_string";
    
	/**
	 * projektsettings_id Attribut
	 */
	public static final String SPALTE_PROJEKTSETTINGS_ID= "projektsettings_id";
    
}
