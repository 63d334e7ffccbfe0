/*
 * Names the liefer_und_leistungsart table and its columns. LieferUndLeistungsartBean uses the same
 * strings literally, and liefer_und_leistungsart_id is also the column that checkDeletion passes
 * to getDependancy for both dependent tables.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface LieferUndLeistungsartBeanConstants
{
    // Table
    String TABLE_NAME = "liefer_und_leistungsart";
    // columns
    String SPALTE_A_ACTIVITY_ID = "a_activity_id";
    String SPALTE_BESCHREIBUNG = "beschreibung";
    String SPALTE_GEMEINKOSTEN_FAKTOR = "gemeinkosten_faktor";
    String SPALTE_ID = "id";
    String SPALTE_IS_LEAF = "is_leaf";
    String SPALTE_IS_STUNDEN_TRAEGER = "is_stunden_traeger";
    String SPALTE_KONTOELEMENT_ID = "kontoelement_id";
    String SPALTE_KONVERTIERUNGSTYP = "konvertierungstyp";
    String SPALTE_LIEFER_UND_LEISTUNGSART_ID = "liefer_und_leistungsart_id";
    String SPALTE_LIEFER_UND_LEISTUNGSARTEN_TYP_ID = "liefer_und_leistungsarten_typ_id";
    String SPALTE_NAME = "name";

}
