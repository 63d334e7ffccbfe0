/*
 * Names the country_region table and its columns, matching the strings CountryRegionBean uses for
 * its data elements.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface CountryRegionBeanConstants {

 public static final String TABLE_NAME = "country_region";
 public static final String SPALTE_BESCHREIBUNG = "beschreibung";
 public static final String SPALTE_ID = "id";
 public static final String SPALTE_NAME = "name";


}
