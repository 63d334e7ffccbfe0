/*
 * Column names of the "beleg" table, used by BelegBean as keys for setDataElement and for the
 * index lookups in getObjectKeys(). The trailing comments record each column's Java type.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BelegBeanConstants  {

	/**
	 * BelegBean passes this to getTypeForTable when it scans for beleg rows that reference another
	 * beleg.
	 */
	static final String TABLE_NAME = "beleg";

	static final String SPALTE_AUFTRAG_ID				//java.lang.Long
		= "auftrag_id";

	static final String SPALTE_BELEG_ID				//java.lang.Long
		= "beleg_id";

	static final String SPALTE_BELEGART				//java.lang.String
		= "belegart";

	static final String SPALTE_BELEGNUMMER				//java.lang.String
		= "belegnummer";

	static final String SPALTE_DRUCKVORLAGE_ID				//java.lang.Long
		= "druckvorlage_id";

	static final String SPALTE_ERSTELLUNGSDATUM				//java.util.Date
		= "erstellungsdatum";

	/**
	 * Has no type comment, and the BelegBean code here has no accessor for it.
	 */
	static final String SPALTE_ID
		= "id";

	static final String SPALTE_KUNDE_ID				//java.lang.Long
		= "kunde_id";

	static final String SPALTE_LIEFERBEDINGUNG				//java.util.Date
		= "lieferbedingung";

	static final String SPALTE_LIEFERTERMIN				//java.util.Date
		= "liefertermin";

	static final String SPALTE_ZAHLUNGSBEDINGUNG_BIS				//java.util.Date
		= "zahlungsbedingung_bis";

	static final String SPALTE_ZAHLUNGSBEDINGUNG_SKONTO				//java.lang.Double
		= "zahlungsbedingung_skonto";


}
