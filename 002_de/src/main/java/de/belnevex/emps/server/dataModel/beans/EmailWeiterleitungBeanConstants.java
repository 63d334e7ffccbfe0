/*
 * Names the email_weiterleitung table and the column keys that EmailWeiterleitungBean uses to find
 * and write values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface EmailWeiterleitungBeanConstants {

	public static final String TABLE_NAME = "email_weiterleitung";

	public static final String SPALTE_EMAIL = "email";

	public static final String SPALTE_ID = "id";

	public static final String SPALTE_PERSON_ID = "person_id";

}
