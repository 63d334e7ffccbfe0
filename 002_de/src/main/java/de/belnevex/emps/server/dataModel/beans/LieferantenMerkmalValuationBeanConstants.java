/*
 * Table and column names of lieferanten_merkmal_valuation. LieferantenMerkmalValuationBean gets
 * them through its implements clause and uses them for column lookups and writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface LieferantenMerkmalValuationBeanConstants {
    public static final String TABLE_NAME = "lieferanten_merkmal_valuation";
    public static final String SPALTE_BESCHREIBUNG = "beschreibung";
    /**
     * company_id, erhaltene_klasse_id and person_id hold Long ids that the bean resolves with
     * getObject.
     */
    public static final String SPALTE_COMPANY_ID = "company_id";
    public static final String SPALTE_DATE = "date";
    public static final String SPALTE_ERHALTENE_KLASSE_ID = "erhaltene_klasse_id";
    public static final String SPALTE_ID = "id";
    public static final String SPALTE_K_O_KRITERIUM_MISSACHTET = "k_o_kriterium_missachtet";
    public static final String SPALTE_PERSON_ID = "person_id";

}
