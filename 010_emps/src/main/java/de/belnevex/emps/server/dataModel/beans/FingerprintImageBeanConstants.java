/*
 * Holds the table and column names for fingerprint images as string constants, so other code need
 * not repeat these literals.
 */
package de.belnevex.emps.server.dataModel.beans;

public abstract interface FingerprintImageBeanConstants
{
  public static final String TABLE_NAME = "fingerprint_image";
  public static final String SPALTE_DATA = "data";
  public static final String SPALTE_IMAGENUMMER = "imagenummer";
  public static final String SPALTE_FINGERPRINT_ID = "fingerprint_id";
  public static final String SPALTE_ID = "id";
}
