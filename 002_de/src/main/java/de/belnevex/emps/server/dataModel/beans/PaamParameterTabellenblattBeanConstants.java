/*
 * Table and column names for paam_parameter_tabellenblatt, implemented by its bean for unqualified
 * access to the SPALTE_ constants.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PaamParameterTabellenblattBeanConstants {
  public static final String TABLE_NAME = "paam_parameter_tabellenblatt"; 

  public static final String SPALTE_FUNKTIONSKATEGORIE_ID ="funktionskategorie_id"; 

  public static final String SPALTE_ID ="id"; 

  public static final String SPALTE_NAME_IN_VORLAGENDATEI ="name_in_vorlagendatei"; 

  /**
   * Column read and written as a long by the bean's getNummer and setNummer.
   */
  public static final String SPALTE_NUMMER ="nummer"; 

  public static final String SPALTE_PARAMETER_PAKETIERUNGSKNOTEN_ID ="parameter_paketierungsknoten_id"; 
}
