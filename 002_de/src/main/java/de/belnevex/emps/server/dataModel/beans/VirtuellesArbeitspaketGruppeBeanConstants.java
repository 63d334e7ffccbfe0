package de.belnevex.emps.server.dataModel.beans;

/**
* VirtuellesArbeitspaketGruppe
*
*/
public interface VirtuellesArbeitspaketGruppeBeanConstants {

    java.lang.String TABLE_NAME = "virtuelles_arbeitspaket_gruppe";

    java.lang.String SPALTE_ID = "id";
    java.lang.String SPALTE_NAME = "name";
    java.lang.String SPALTE_PERSON_ID = "person_id";
}
