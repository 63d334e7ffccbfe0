/*
 * Column-name constants for table a_aktivitaet_typ, which AAktivitaetTypBean uses both to resolve
 * positions in getObjectKeys() and to write values by name.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AAktivitaetTypBeanConstants {
 public static final String TABLE_NAME = "a_aktivitaet_typ";

 /**
  * Each of the eleven *_DARSTELLUNG columns that follow backs a boolean getter and setter pair in
  * AAktivitaetTypBean, so changing one of these strings changes both the lookup and the write.
  */
 public static final String SPALTE_WPM_DARSTELLUNG = "wpm_darstellung"; //$NON-NLS-1$
 public static final String SPALTE_MSM_DARSTELLUNG = "msm_darstellung"; //$NON-NLS-1$
 public static final String SPALTE_PFM_DARSTELLUNG = "pfm_darstellung"; //$NON-NLS-1$
 public static final String SPALTE_PRM_DARSTELLUNG = "prm_darstellung"; //$NON-NLS-1$
 public static final String SPALTE_OGM_DARSTELLUNG = "ogm_darstellung"; //$NON-NLS-1$
 public static final String SPALTE_BWM_DARSTELLUNG = "bwm_darstellung"; //$NON-NLS-1$
 public static final String SPALTE_REM_DARSTELLUNG = "rem_darstellung"; //$NON-NLS-1$
 public static final String SPALTE_FLM_DARSTELLUNG = "flm_darstellung"; //$NON-NLS-1$
 public static final String SPALTE_KTM_DARSTELLUNG = "ktm_darstellung"; //$NON-NLS-1$
 public static final String SPALTE_PSM_DARSTELLUNG = "psm_darstellung"; //$NON-NLS-1$
 public static final String SPALTE_PROJEKT_DARSTELLUNG = "projekt_darstellung"; //$NON-NLS-1$
 public static final String SPALTE_JAVA_CONSTANT = "java_constant"; //$NON-NLS-1$
 public static final String SPALTE_SPERRFRIST = "sperrfrist"; //$NON-NLS-1$
 public static final String SPALTE_ID = "id"; //$NON-NLS-1$
}
