/*
 * Column names of x_konto_element_a_konto_klasse; the bean finds each one's data index through
 * getObjectKeys().indexOf, so every value must match that key list.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XKontoElementAKontoKlasseBeanConstants
 {
	public static final String TABLE_NAME = "x_konto_element_a_konto_klasse";
	public static final String SPALTE_ID = "id";

	public static final String SPALTE_A_KONTO_KLASSE_ID = "a_konto_klasse_id";
	public static final String SPALTE_GUELTIG_AB = "gueltig_ab";
	public static final String SPALTE_KONTOELEMENT_ID = "kontoelement_id";
	public static final String SPALTE_PERSON_ID = "person_id";
}
