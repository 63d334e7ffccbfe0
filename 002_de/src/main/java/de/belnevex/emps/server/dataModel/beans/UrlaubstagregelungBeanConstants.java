package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of the urlaubstagregelung table; UrlaubsregelungBean reads TABLE_NAME and
 * SPALTE_URLAUBSREGELUNG_ID from here to find the rows that depend on it.
 */
public interface UrlaubstagregelungBeanConstants {
	static final String TABLE_NAME = "urlaubstagregelung"; 
	static final String SPALTE_ALTER_BIS = "alter_bis"; 
	static final String SPALTE_ALTER_VON = "alter_von"; 
	static final String SPALTE_DESCRIPTION = "description"; 
	static final String SPALTE_ID = "id";
	static final String SPALTE_NAME = "name"; 
	static final String SPALTE_URLAUBSREGELUNG_ID = "urlaubsregelung_id"; 
	static final String SPALTE_URLAUBSTAGE = "urlaubstage"; 
}
