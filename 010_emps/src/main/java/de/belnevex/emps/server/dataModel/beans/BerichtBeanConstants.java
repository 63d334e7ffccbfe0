package de.belnevex.emps.server.dataModel.beans;

/**
 * Interface, das alle moeglichen Konstanten fuer das Bean der Tabelle bericht haelt.
 */
public interface BerichtBeanConstants {
	/**
	 * Der Name der Tabelle, von der die Beans dieser Klasse erzeugt werden koenne
	 */
	public static final String TABLE_NAME = "bericht";
	/**
	 * Der Name der Spalte, die die Einstellungen fuer die bericht_typ haelt
	 */
    public static final String SPALTE_BERICHT_TYP = "bericht_typ";
	/**
	 * Der Name der Spalte, die die Einstellungen fuer die is_aktiv haelt
	 */
    public static final String SPALTE_IS_AKTIV = "is_aktiv";
	/**
	 * Der Name der Spalte, die die Einstellungen fuer die berichtsvorlage_id haelt
	 */
    public static final String SPALTE_BERICHTSVORLAGE_ID = "berichtsvorlage_id";
	/**
	 * Der Name der Spalte, die die Einstellungen fuer die ID haelt
	 */
    public static final String SPALTE_ID = "id";
}
