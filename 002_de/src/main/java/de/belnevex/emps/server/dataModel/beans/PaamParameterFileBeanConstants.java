/*
 * Names of the paam_parameter_file table and its columns, inherited unqualified by
 * PaamParameterFileBean through implements.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PaamParameterFileBeanConstants {
  public static final String TABLE_NAME = "paam_parameter_file"; 

  public static final String SPALTE_FILE ="file"; 

  public static final String SPALTE_ID ="id"; 

  public static final String SPALTE_PAAM_GRUPPENKNOTEN_ID ="paam_gruppenknoten_id"; 
}
