/*
 * Names the verrechnung table and its columns for VerrechnungBean, which also uses TABLE_NAME to
 * look up its own type when scanning self-references.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Interface to help when accessing the database
 */
public interface VerrechnungBeanConstants
{
    String TABLE_NAME = "verrechnung";
    String SPALTE_RIGHT_VERRECHNUNG_ID = "right_verrechnung_id";
    String SPALTE_LEFT_VERRECHNUNG_ID = "left_verrechnung_id";
    String SPALTE_VERRECHNUNGSTYP = "verrechnungstyp";
    String SPALTE_RIGHT_ATTRIBUT_ID = "right_attribut_id";
    String SPALTE_LEFT_ATTRIBUT_ID = "left_attribut_id";
    String SPALTE_ID = "id";
}
