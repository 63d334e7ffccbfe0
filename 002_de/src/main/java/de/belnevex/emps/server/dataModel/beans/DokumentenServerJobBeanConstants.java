/*
 * Column names of the dokumenten_server_job table, which the bean uses as keys to find positions
 * in getObjectKeys() and as names to write through setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface DokumentenServerJobBeanConstants {

    public static final String TABLE_NAME  = "dokumenten_server_job";

    /**
     * Each name must match an object key exactly, or the bean's lookup caches -1.
     */
    public static final String SPALTE_DATA  = "data";
    public static final String SPALTE_DOKUMENT_VERSION_ID  = "dokument_version_id";
    public static final String SPALTE_DOKUMENTEN_SERVER_ID  = "dokumenten_server_id";
    public static final String SPALTE_ENDZEIT  = "endzeit";
    public static final String SPALTE_FEHLER  = "fehler";
    public static final String SPALTE_ID  = "id";
    public static final String SPALTE_PRIORITAET_JAVA_CONSTANT  = "prioritaet_java_constant";
    public static final String SPALTE_STARTZEIT  = "startzeit";
    public static final String SPALTE_TYP_STR  = "typ_str";
    public static final String SPALTE_VERSUCHE  = "versuche";

}
