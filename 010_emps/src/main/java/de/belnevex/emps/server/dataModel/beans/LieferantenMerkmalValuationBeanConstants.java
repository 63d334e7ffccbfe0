/*
 * Lists the table name and the column names of lieferanten_merkmal_valuation that
 * LieferantenMerkmalValuationBean inherits. The bean passes these names to getObjectKeys().indexOf
 * and setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Definiert alle Spalten Bezeichnungen der Spalten der Tabelle lieferanten_merkmal_valuation.
 *  
 */
public interface LieferantenMerkmalValuationBeanConstants
{
    public static final String TABLE_NAME = "lieferanten_merkmal_valuation";
    public static final String SPALTE_BESCHREIBUNG = "beschreibung";
    public static final String SPALTE_K_O_KRITERIUM_MISSACHTET = "k_o_kriterium_missachtet";
    /**
     * Holds a row id, which the bean turns into an object with getObject.
     */
    public static final String SPALTE_ERHALTENE_KLASSE_ID = "erhaltene_klasse_id";
    public static final String SPALTE_DATE = "date";
    public static final String SPALTE_COMPANY_ID = "company_id";
    public static final String SPALTE_PERSON_ID = "person_id";
        public static final String SPALTE_ID = "id";
}
