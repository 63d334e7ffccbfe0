/*
 * Declares the rem_stundensatz table name and the string keys of its columns, which
 * RemStundensatzBean inherits and passes to getObjectKeys().indexOf and setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface RemStundensatzBeanConstants {
    public static final String TABLE_NAME = "rem_stundensatz";

    /**
     * The an_ab_reise, flugkosten, spesen and uebernachtungskosten groups each have three columns:
     * the bean reads _anteil and _pauschal as Double and _nach_aufwand as boolean.
     */
    public static final String SPALTE_AN_AB_REISE_ANTEIL = "an_ab_reise_anteil";
	public static final String SPALTE_AN_AB_REISE_NACH_AUFWAND = "an_ab_reise_nach_aufwand";
	public static final String SPALTE_AN_AB_REISE_PAUSCHAL = "an_ab_reise_pauschal";
	public static final String SPALTE_AUSLANDS_ZUSCHLAG = "auslands_zuschlag";
	/**
	 * The bean reads datum as DateUtil, and setDatum writes what getOnlyDate returns.
	 */
	public static final String SPALTE_DATUM = "datum";
	public static final String SPALTE_FEIERTAGS_ZUSCHLAG = "feiertags_zuschlag";
	public static final String SPALTE_FLUGKOSTEN_ANTEIL = "flugkosten_anteil";
	public static final String SPALTE_FLUGKOSTEN_NACH_AUFWAND = "flugkosten_nach_aufwand";
	public static final String SPALTE_FLUGKOSTEN_PAUSCHAL = "flugkosten_pauschal";
	public static final String SPALTE_GEFAHREN_ZUSCHLAG = "gefahren_zuschlag";
    /**
     * RemStundensatzBean declares no accessor of its own for this key.
     */
    public static final String SPALTE_ID = "id";
	public static final String SPALTE_NACHT_ZUSCHLAG = "nacht_zuschlag";
	/**
	 * Holds a Long id that the bean resolves to an object through getObject.
	 */
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_SAMSTAGS_ZUSCHLAG = "samstags_zuschlag";
	public static final String SPALTE_SONNTAGS_ZUSCHLAG = "sonntags_zuschlag";
	public static final String SPALTE_SPESEN_ANTEIL = "spesen_anteil";
	public static final String SPALTE_SPESEN_NACH_AUFWAND = "spesen_nach_aufwand";
	public static final String SPALTE_SPESEN_PAUSCHAL = "spesen_pauschal";
	public static final String SPALTE_STUNDENSATZ = "stundensatz";
	public static final String SPALTE_UEBERNACHTUNGSKOSTEN_ANTEIL = "uebernachtungskosten_anteil";
	public static final String SPALTE_UEBERNACHTUNGSKOSTEN_NACH_AUFWAND = "uebernachtungskosten_nach_aufwand";
	public static final String SPALTE_UEBERNACHTUNGSKOSTEN_PAUSCHAL = "uebernachtungskosten_pauschal";
	public static final String SPALTE_UEBERSTUNDENZUSCHLAG = "ueberstundenzuschlag";
	public static final String SPALTE_WOCHENSTUNDEN_STANDARD_STUNDENSATZ = "wochenstunden_standard_stundensatz";
	/**
	 * The only column the bean reads as a String.
	 */
	public static final String SPALTE_ZUSATZ = "zusatz";
}
