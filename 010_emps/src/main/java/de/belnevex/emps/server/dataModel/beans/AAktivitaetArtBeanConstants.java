/*
 * Column-name constants for table a_aktivitaet_art: java_constant and the id key.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AAktivitaetArtBeanConstants {
 public static final String TABLE_NAME = "a_aktivitaet_art";

 public static final String SPALTE_JAVA_CONSTANT = "java_constant"; //$NON-NLS-1$
 public static final String SPALTE_ID = "id"; //$NON-NLS-1$
}
