/*
 * Table and column names for paam_parameter_sequence; TABLE_NAME and SPALTE_PAAM_PARAMETER_FILE_ID
 * are also read by PaamParameterFileBean's deletion check.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PaamParameterSequenceBeanConstants {
  public static final String TABLE_NAME = "paam_parameter_sequence"; 

  public static final String SPALTE_ID ="id"; 

  public static final String SPALTE_PAAM_PARAMETER_FILE_ID ="paam_parameter_file_id"; 

  public static final String SPALTE_SEQUENCE ="sequence"; 
}
