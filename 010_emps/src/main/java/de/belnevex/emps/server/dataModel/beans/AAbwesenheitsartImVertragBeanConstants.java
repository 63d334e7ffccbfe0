/*
 * Names the a_abwesenheitsart_im_vertrag table and the columns its bean reads by position and
 * writes by name; id has no accessor there.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AAbwesenheitsartImVertragBeanConstants {

   public static final String TABLE_NAME = "a_abwesenheitsart_im_vertrag";

   public static final String SPALTE_FARBE = "farbe";
   public static final String SPALTE_JAVA_CONSTANT = "java_constant";
   public static final String SPALTE_VALUE = "value";
   public static final String SPALTE_RATING = "rating";
   public static final String SPALTE_PRIORITY = "priority";
   public static final String SPALTE_ID = "id";
}
