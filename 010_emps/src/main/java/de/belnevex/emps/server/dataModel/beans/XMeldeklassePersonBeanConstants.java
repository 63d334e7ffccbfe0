/*
 * Column names for x_meldeklasse_person; XMeldeklassePersonBean uses them both to find each
 * column's position in getObjectKeys() and as keys when writing.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XMeldeklassePersonBeanConstants {
  public static final String TABLE_NAME = "x_meldeklasse_person";
  public static final String SPALTE_IS_FREIGEGEBEN = "is_freigegeben";
  public static final String SPALTE_BESITZER_PERSON_ID = "besitzer_person_id";
  public static final String SPALTE_PERSON_ID = "person_id";
  public static final String SPALTE_MELDEKLASSE_ID = "meldeklasse_id";
  
  

  
  public static final String SPALTE_ID = "id";

}
