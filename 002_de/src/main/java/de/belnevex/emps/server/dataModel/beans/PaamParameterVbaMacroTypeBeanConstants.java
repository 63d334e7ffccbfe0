/*
 * Table and column names for paam_parameter_vba_macro_type, implemented by its bean so the SPALTE_
 * constants resolve unqualified.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PaamParameterVbaMacroTypeBeanConstants {
  public static final String TABLE_NAME = "paam_parameter_vba_macro_type"; 

  public static final String SPALTE_ID ="id"; 

  public static final String SPALTE_PAAM_GRUPPENKNOTEN_ID ="paam_gruppenknoten_id"; 

  public static final String SPALTE_VBA_MACRO_TYPE ="vba_macro_type"; 
}
