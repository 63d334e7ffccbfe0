/*
 * Table name of bl_import and its column names, which BlImportBean uses for position lookups and
 * writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BlImportBeanConstants {

    static final String TABLE_NAME="bl_import";

    static final String SPALTE_TIMESTAMP="timestamp";
    static final String SPALTE_PERSON_ID="person_id";
    static final String SPALTE_PROJEKTELEMENT_ID="projektelement_id";
    static final String SPALTE_ID="id";
}
