/*
 * Names the zusatzfeld_zuordnung table, its id column and its four reference columns;
 * ZusatzfeldZuordnungBean uses these names to find column positions and to write values.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Definition der ZusatzfeldZuordnung Spaltennamen.
 */
public interface ZusatzfeldZuordnungBeanConstants {

public static final String TABLE_NAME = "zusatzfeld_zuordnung";
public static final String SPALTE_ID = "id";
public static final String SPALTE_RBM_BEREICH_ID = "rbm_bereich_id";
public static final String SPALTE_RBM_OBJEKTKLASSE_ID = "rbm_objektklasse_id";
public static final String SPALTE_RBM_OBJEKTTYP_ID = "rbm_objekttyp_id";
public static final String SPALTE_ZUSATZFELD_ID = "zusatzfeld_id";
}
