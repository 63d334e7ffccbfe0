package de.belnevex.emps.server.dataModel.beans;

/**
 * Interface, das alle moeglichen Konstanten fuer das Bean der Tabelle beleg haelt.
 */
public interface BelegBeanConstants {
	/**
	 * Der Name der Tabelle, von der die Beans dieser Klasse erzeugt werden koenne
	 */
	public static final String TABLE_NAME = "beleg";
	/**
	 * Der Name der Spalte, die die Einstellungen fuer die Druckvorlage haelt
	 */
    public static final String SPALTE_DRUCKVORLAGE_ID = "druckvorlage_id";
	/**
	 * Der Name der Spalte, die die Einstellungen fuer die zahlungsbedingung_skonto haelt
	 */
    public static final String SPALTE_ZAHLUNGSBEDINGUNG_SKONTO = "zahlungsbedingung_skonto";
	/**
	 * Der Name der Spalte, die die Einstellungen fuer die zahlungsbedingung_bis haelt
	 */
    public static final String SPALTE_ZAHLUNGSBEDINGUNG_BIS = "zahlungsbedingung_bis";
	/**
	 * Der Name der Spalte, die die Einstellungen fuer die lieferbedingung haelt
	 */
    public static final String SPALTE_LIEFERBEDINGUNG = "lieferbedingung";
	/**
	 * Der Name der Spalte, die die Einstellungen fuer die liefertermin haelt
	 */
    public static final String SPALTE_LIEFERTERMIN = "liefertermin";
	/**
	 * Der Name der Spalte, die die Einstellungen fuer die BelegId haelt
	 */
    public static final String SPALTE_BELEG_ID = "beleg_id";
	/**
	 * Der Name der Spalte, die die Einstellungen fuer die erstellungsdatum haelt
	 */
    public static final String SPALTE_ERSTELLUNGSDATUM = "erstellungsdatum";
	/**
	 * Der Name der Spalte, die die Einstellungen fuer die kunde_id haelt
	 */
    public static final String SPALTE_KUNDE_ID = "kunde_id";
	/**
	 * Der Name der Spalte, die die Einstellungen fuer die auftrag_id haelt
	 */
    public static final String SPALTE_AUFTRAG_ID = "auftrag_id";
	/**
	 * Der Name der Spalte, die die Einstellungen fuer die belegart haelt
	 */
    public static final String SPALTE_BELEGART = "belegart";
	/**
	 * Der Name der Spalte, die die Einstellungen fuer die belegnummer haelt
	 */
    public static final String SPALTE_BELEGNUMMER = "belegnummer";
	/**
	 * Der Name der Spalte, die die Einstellungen fuer die ID haelt
	 */
    public static final String SPALTE_ID = "id";
}
