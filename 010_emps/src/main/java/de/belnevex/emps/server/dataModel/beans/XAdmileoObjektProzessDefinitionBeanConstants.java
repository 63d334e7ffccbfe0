package de.belnevex.emps.server.dataModel.beans;

/**
 * Names of the columns of the process definition / admileo object link table.
 */
public interface XAdmileoObjektProzessDefinitionBeanConstants {
	/**
     * Der Name dieser Tabelle in der Datenbank.
     */
    public static final String TABLE_NAME = "x_admileo_objekt_prozess_definition";

    /**
     * Der Name der Spalte, in der die admileoprozessdefinitionId gespeichert sind.
     */
    public static final String SPALTE_ADMILEO_PROZESS_DEFINITION_ID = "admileo_prozess_definition_id";

    /**
     * Der Name der Spalte, in der die admileoobjektID gespeichert sind.
     */
    public static final String SPALTE_ADMILEO_OBJEKT_ID = "admileo_objekt_id";

	/**
     * Der Name der Spalte, in der die ID gespeichert sind.
     */
    public static final String SPALTE_ID = "id";
}
