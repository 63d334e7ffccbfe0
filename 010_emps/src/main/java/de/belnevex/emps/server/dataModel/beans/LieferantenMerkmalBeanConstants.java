/*
 * Holds the table name and the column-name strings of lieferanten_merkmal as compile-time
 * constants. Beans that implement the interface can use the names unqualified, so each column is
 * named in one place instead of being repeated as a literal. Column lookups such as
 * getObjectKeys().indexOf and setDataElement match on these exact strings.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Definiert alle Spalten Bezeichnungen der Spalten der Tabelle lieferanten_merkmal.
 *  
 */
public interface LieferantenMerkmalBeanConstants
{
    /**
     * Name of the table itself. The SPALTE_ entries below are names of columns within it.
     */
    public static final String TABLE_NAME = "lieferanten_merkmal";
    public static final String SPALTE_BEWERTBAR_STR = "bewertbar_str";
    public static final String SPALTE_IS_MERKMALS_KLASSE = "is_merkmals_klasse";
    public static final String SPALTE_MAX_BENOTUNGS_PUNKTE = "max_benotungs_punkte";
    public static final String SPALTE_GUELTIG_AB = "gueltig_ab";
    public static final String SPALTE_GEWICHTUNGS_FAKTOR_FIX = "gewichtungs_faktor_fix";
    public static final String SPALTE_BESCHREIBUNG = "beschreibung";
    public static final String SPALTE_GEWICHTUNGS_FAKTOR = "gewichtungs_faktor";
    public static final String SPALTE_K_O_KRITERIUM_KLASSE_ID = "k_o_kriterium_klasse_id";
    public static final String SPALTE_K_O_KRITERIUM_MIN_PUNKTE = "k_o_kriterium_min_punkte";
    public static final String SPALTE_IS_K_O_KRITERIUM = "is_k_o_kriterium";
    public static final String SPALTE_NAME = "name";
    public static final String SPALTE_LIEFERANTEN_MERKMAL_ID = "lieferanten_merkmal_id";
        public static final String SPALTE_ID = "id";
}
