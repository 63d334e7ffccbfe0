package de.belnevex.emps.server.dataModel.beans;

/**
 * Die Klasse bildet den dauerhaften EMPS Geschäftsbereich ab. <br>
 * Die Daten liegen in der Tabelle a_geschaeftsbereich. <br>
 */
public interface AGeschaeftsbereichBeanConstants {

	/**
	 * Tabellenname in der DB 
	*/
	public static final String TABLE_NAME = "a_geschaeftsbereich";
    /**
    * Spälte PROJEKTNUMMER_STRATEGIE_NAME in der Tabelle.
    */
    public static final String SPALTE_PROJEKTNUMMER_STRATEGIE_NAME = "projektnummer_strategie_name";    
    /**
    * Spälte EXPORTIERE_STUNDEN in der Tabelle.
    */
    public static final String SPALTE_EXPORTIERE_STUNDEN = "exportiere_stunden";    
    /**
    * Spälte COMPANY_ID in der Tabelle.
    */
    public static final String SPALTE_COMPANY_ID = "company_id";
    /**
    * Spälte A_PLANVERSION_ID in der Tabelle.
    */
    public static final String SPALTE_A_PLANVERSION_ID = "a_planversion_id";
    /**
    * Spälte USE_TKS in der Tabelle.
    */
    public static final String SPALTE_USE_TKS = "use_tks";    
    /**
    * Spälte NAME in der Tabelle.
    */
    public static final String SPALTE_NAME = "name";    
	/**
	* Spälte ID in der Tabelle.
	*/
	public static final String SPALTE_ID = "id";

	
}
