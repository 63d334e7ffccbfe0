/*
 * Table and column names of x_systemrolle_oberflaechenelement, including the int column recht used
 * by its bean.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XSystemrolleOberflaechenelementBeanConstants {
	static final String TABLE_NAME = "x_systemrolle_oberflaechenelement";
	static final String SPALTE_ID = "id";
	static final String SPALTE_OBERFLAECHENELEMENT_ID = "oberflaechenelement_id";
	static final String SPALTE_RECHT = "recht";
	static final String SPALTE_SYSTEMROLLE_ID = "systemrolle_id";
	
}
