/*
 * Table and column names for email; EmailBean uses them to find column positions in
 * getObjectKeys() and as keys for setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * AUTO GENERATED CLASS!<br>
 */
public interface EmailBeanConstants {
	public static final String TABLE_NAME = "email";

    public static final String SPALTE_DEFAULT_EMAIL = "default_email";
    public static final String SPALTE_EMAIL = "email";
    public static final String SPALTE_GESCHAEFTLICH = "geschaeftlich";
    public static final String SPALTE_ID = "id";
    public static final String SPALTE_OBJECT_ID = "object_id";
}
