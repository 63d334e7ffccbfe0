/*
 * Holds the a_aktivitaet_typ table name and its column names as string keys, which the bean passes
 * to getObjectKeys().indexOf for reads and to setDataElement for writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AAktivitaetTypBeanConstants {

	static final String TABLE_NAME = "a_aktivitaet_typ";

	/**
	 * The eleven *_darstellung columns are handled as boolean by the bean, sperrfrist as Integer
	 * and java_constant as Long.
	 */
	static final String SPALTE_BWM_DARSTELLUNG = "bwm_darstellung";
	static final String SPALTE_FLM_DARSTELLUNG = "flm_darstellung";
	static final String SPALTE_ID = "id";
	static final String SPALTE_JAVA_CONSTANT = "java_constant";
	static final String SPALTE_KTM_DARSTELLUNG = "ktm_darstellung";
	static final String SPALTE_MSM_DARSTELLUNG = "msm_darstellung";
	static final String SPALTE_OGM_DARSTELLUNG = "ogm_darstellung";
	static final String SPALTE_PFM_DARSTELLUNG = "pfm_darstellung";
	static final String SPALTE_PRM_DARSTELLUNG = "prm_darstellung";
	static final String SPALTE_PROJEKT_DARSTELLUNG = "projekt_darstellung";
	static final String SPALTE_PSM_DARSTELLUNG = "psm_darstellung";
	static final String SPALTE_REM_DARSTELLUNG = "rem_darstellung";
	static final String SPALTE_SPERRFRIST = "sperrfrist";
	static final String SPALTE_WPM_DARSTELLUNG = "wpm_darstellung";
	}
