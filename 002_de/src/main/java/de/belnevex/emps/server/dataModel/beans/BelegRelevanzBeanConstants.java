/*
 * Column names of the "beleg_relevanz" table, used by BelegRelevanzBean as data-element keys. The
 * trailing comments give each column's Java type.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BelegRelevanzBeanConstants  {

	static final String TABLE_NAME = "beleg_relevanz";

	static final String SPALTE_BELEGART				//java.lang.String
		= "belegart";

	static final String SPALTE_ID
		= "id";

	static final String SPALTE_POSITION				//java.lang.Integer
		= "position";

	static final String SPALTE_X_LIEFER_UND_LEISTUNGSTYP_ATTRIBUT_ID				//java.lang.Long
		= "x_liefer_und_leistungstyp_attribut_id";


}
