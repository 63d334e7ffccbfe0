/*
 * Table and column names for XPersonOberflaechenelementBean, used as write keys and to locate read
 * positions.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XPersonOberflaechenelementBeanConstants {

	String TABLE_NAME = "x_person_oberflaechenelement";

	String SPALTE_ID = "id";
	String SPALTE_IS_VISIBLE = "is_visible";
	String SPALTE_OBERFLAECHENELEMENT_ID = "oberflaechenelement_id";
	String SPALTE_PERSON_ID = "person_id";
	String SPALTE_POSITION = "position";

	
}
