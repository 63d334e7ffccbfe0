/*
 * Holds the table name and column names of lieferanten_merkmal. LieferantenMerkmalBean implements
 * this interface and uses these names for its getObjectKeys lookups and its setDataElement writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface LieferantenMerkmalBeanConstants {
    /**
     * The same string that checkDeletion passes to getTypeForTable for the self-referencing
     * dependency.
     */
    public static final String TABLE_NAME = "lieferanten_merkmal";
    public static final String SPALTE_BESCHREIBUNG = "beschreibung";
    public static final String SPALTE_BEWERTBAR_STR = "bewertbar_str";
    public static final String SPALTE_GEWICHTUNGS_FAKTOR = "gewichtungs_faktor";
    public static final String SPALTE_GEWICHTUNGS_FAKTOR_FIX = "gewichtungs_faktor_fix";
    public static final String SPALTE_GUELTIG_AB = "gueltig_ab";
    public static final String SPALTE_ID = "id";
    public static final String SPALTE_IS_K_O_KRITERIUM = "is_k_o_kriterium";
    public static final String SPALTE_IS_MERKMALS_KLASSE = "is_merkmals_klasse";
    /**
     * Column holding the Long id that getKOKriteriumKlasseId resolves through getObject.
     */
    public static final String SPALTE_K_O_KRITERIUM_KLASSE_ID = "k_o_kriterium_klasse_id";
    public static final String SPALTE_K_O_KRITERIUM_MIN_PUNKTE = "k_o_kriterium_min_punkte";
    public static final String SPALTE_LIEFERANTEN_MERKMAL_ID = "lieferanten_merkmal_id";
    public static final String SPALTE_MAX_BENOTUNGS_PUNKTE = "max_benotungs_punkte";
    public static final String SPALTE_NAME = "name";

}
