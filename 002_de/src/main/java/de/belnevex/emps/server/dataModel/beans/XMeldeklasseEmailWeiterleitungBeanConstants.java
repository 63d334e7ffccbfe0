/*
 * Holds the table and column names of x_meldeklasse_email_weiterleitung, which the bean uses to
 * locate slots and to write values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XMeldeklasseEmailWeiterleitungBeanConstants {
	public static final String TABLE_NAME = "x_meldeklasse_email_weiterleitung";
	public static final String SPALTE_EMAIL_ID = "email_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_KLEINER_ALS_PRIORITAET = "kleiner_als_prioritaet";
	public static final String SPALTE_MELDEKLASSE_ID = "meldeklasse_id";
}
