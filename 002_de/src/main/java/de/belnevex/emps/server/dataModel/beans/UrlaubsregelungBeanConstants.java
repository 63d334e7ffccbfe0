package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of the urlaubsregelung table; UrlaubsregelungBean finds its column
 * positions and writes its columns by these names.
 */
public interface UrlaubsregelungBeanConstants {
	static final String TABLE_NAME = "urlaubsregelung"; 
	static final String SPALTE_BERECHNUNGS_TYP = "berechnungs_typ"; 
	static final String SPALTE_BESCHREIBUNG = "beschreibung"; 
	static final String SPALTE_ID = "id";
	static final String SPALTE_LOCATION_ID = "location_id"; 
	static final String SPALTE_NAME = "name"; 
	static final String SPALTE_TOKEN = "token"; 
}
