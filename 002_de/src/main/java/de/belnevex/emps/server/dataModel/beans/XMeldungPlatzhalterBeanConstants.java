/*
 * Names the x_meldung_platzhalter table and its columns for XMeldungPlatzhalterBean, which
 * implements this interface and uses the same strings as data keys.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
* Interface for {@link XMeldungPlatzhalterBean} 
* 
*/
public interface XMeldungPlatzhalterBeanConstants{


	public static final String TABLE_NAME = "x_meldung_platzhalter";
	public static final String SPALTE_GLEITKOMMA_ZAHL = "gleitkomma_zahl";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_MELDUNG_ID = "meldung_id";
	/**
	 * Holds an id that the bean resolves to an object, or returns null when the id is unset.
	 */
	public static final String SPALTE_PLATZHALTER_ID = "platzhalter_id";
	public static final String SPALTE_TEXT = "text";
	public static final String SPALTE_TIMESTAMP = "timestamp";
	public static final String SPALTE_ZAHL = "zahl";
	
}
