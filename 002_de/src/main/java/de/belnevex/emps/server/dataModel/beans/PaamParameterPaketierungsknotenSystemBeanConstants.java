/*
 * Table and column names for paam_parameter_paketierungsknoten_system, implemented by its bean so
 * the SPALTE_ names resolve unqualified there.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PaamParameterPaketierungsknotenSystemBeanConstants {
  public static final String TABLE_NAME = "paam_parameter_paketierungsknoten_system"; 

  public static final String SPALTE_ID ="id"; 

  public static final String SPALTE_PARAMETER_PAKETIERUNGSKNOTEN_ID ="parameter_paketierungsknoten_id"; 

  public static final String SPALTE_SYSTEM_ID ="system_id"; 
}
