/*
 * Column-name constants for table a_apstatus, which AApstatusBean reads to locate and write its
 * java_constant, beschreibung and name values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AApstatusBeanConstants {
 public static final String TABLE_NAME = "a_apstatus";

 public static final String SPALTE_JAVA_CONSTANT = "java_constant"; //$NON-NLS-1$
 public static final String SPALTE_BESCHREIBUNG = "beschreibung"; //$NON-NLS-1$
 public static final String SPALTE_NAME = "name"; //$NON-NLS-1$
 public static final String SPALTE_ID = "id"; //$NON-NLS-1$
}
