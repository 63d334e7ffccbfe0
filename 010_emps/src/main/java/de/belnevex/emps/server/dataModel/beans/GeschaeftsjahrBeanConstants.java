/*
 * Names the geschaeftsjahr table and its columns, which the bean uses both for index lookups in
 * getObjectKeys() and as setDataElement keys.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Enthält die Spaltennamen der Tabelle <code>Geschaeftsjahr</code>
 * 
 */
public interface GeschaeftsjahrBeanConstants {
	static final String TABLE_NAME =	"geschaeftsjahr";

	static final String SPALTE_IS_ABGESCHLOSSEN = "is_abgeschlossen";
	static final String SPALTE_ENDE = "ende";
	static final String SPALTE_BEGINN = "beginn";
	static final String SPALTE_COMPANY_ID = "company_id";
	static final String SPALTE_ID = "id";
	
}
