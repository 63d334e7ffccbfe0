/*
 * Holds the firmenrolle_anlegen_regel table name and its column names as constants. The column
 * names match the keys FirmenrolleAnlegenRegelBean passes to getObjectKeys().indexOf and
 * setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public abstract interface FirmenrolleAnlegenRegelBeanConstants
{
  public static final String TABLE_NAME = "firmenrolle_anlegen_regel";
  public static final String SPALTE_EMAIL_ENABLED = "email_enabled";
  public static final String SPALTE_EMAIL_BCC = "email_bcc";
  public static final String SPALTE_EMAIL_CC = "email_cc";
  public static final String SPALTE_EMAIL_AN = "email_an";
  /**
   * person_id, firmenrolle_id and ordnungsknoten_id hold ids of other objects, which the bean's
   * getters resolve.
   */
  public static final String SPALTE_PERSON_ID = "person_id";
  public static final String SPALTE_FIRMENROLLE_ID = "firmenrolle_id";
  public static final String SPALTE_PROJEKTELEMENT = "projektelement";
  public static final String SPALTE_ORDNUNGSKNOTEN_ID = "ordnungsknoten_id";
  public static final String SPALTE_ID = "id";
}
