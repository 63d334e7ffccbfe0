/*
 * Column names of bl_bestellung_position_kontierung, passed by
 * BlBestellungPositionKontierungBean's setters to setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Eigenschaften einer Bestellpositionskontierung
 *
 * @TABLE(name = "bl_bestellung_position_kontierung")
 */
public interface BlBestellungPositionKontierungBeanConstants {
	public static final String TABLE_NAME = "bl_bestellung_position_kontierung";
	/**
	 * BlBestellungPositionBean.checkDeletion looks up dependents by this same column name.
	 */
	public static final String SPALTE_BL_BESTELLUNG_POSITION_ID = "bl_bestellung_position_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_MENGE = "menge";
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
}
