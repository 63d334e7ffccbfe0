package de.belnevex.emps.server.dataModel.beans;

/**
 * Interface, das alle moeglichen Konstanten fuer das Bean der Tabelle beleg_relevanz haelt.
 */
public interface BelegRelevanzBeanConstants {
	/**
	 * Der Name der Tabelle, von der die Beans dieser Klasse erzeugt werden koenne
	 */
	public static final String TABLE_NAME = "beleg_relevanz";
	/**
	 * Der Name der Spalte, die die Einstellungen fuer die position haelt
	 */
    public static final String SPALTE_POSITION = "position";
	/**
	 * Der Name der Spalte, die die Einstellungen fuer die belegart haelt
	 */
    public static final String SPALTE_BELEGART = "belegart";
	/**
	 * Der Name der Spalte, die die Einstellungen fuer die x_liefer_und_leistungstyp_attribut_id haelt
	 */
    public static final String SPALTE_X_LIEFER_UND_LEISTUNGSTYP_ATTRIBUT_ID = "x_liefer_und_leistungstyp_attribut_id";
	/**
	 * Der Name der Spalte, die die Einstellungen fuer die ID haelt
	 */
    public static final String SPALTE_ID = "id";
}
