package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of the urlaubshistory table. UrlaubshistoryBean uses them to find column
 * positions in the object keys and to name the column on every write. UrlaubstagregelungBean reads
 * TABLE_NAME to load the history rows that refer to it.
 */
public interface UrlaubshistoryBeanConstants {
	static final String TABLE_NAME = "urlaubshistory"; 
	static final String SPALTE_BEMERKUNG = "bemerkung"; 
	static final String SPALTE_GEERBT_RESTURLAUB_GENOMMEN_BIS = "geerbt_resturlaub_genommen_bis"; 
	static final String SPALTE_ID = "id";
	static final String SPALTE_JAHR = "jahr"; 
	static final String SPALTE_PERSON_ID = "person_id"; 
	static final String SPALTE_RESTURLAUB_AUS_VORJAHR = "resturlaub_aus_vorjahr"; 
	static final String SPALTE_RESTURLAUB_GENOMMEN_BIS = "resturlaub_genommen_bis"; 
	static final String SPALTE_RESTURLAUB_VERFALLEN = "resturlaub_verfallen"; 
	static final String SPALTE_URLAUBSTAGE_FUER_JAHR = "urlaubstage_fuer_jahr"; 
	static final String SPALTE_URLAUBSTAGE_OFFEN = "urlaubstage_offen"; 
	static final String SPALTE_URLAUBSTAGE_PLANBAR = "urlaubstage_planbar"; 
	static final String SPALTE_URLAUBSTAGREGELUNG_ID = "urlaubstagregelung_id"; 
}
