/*
 * Collects the table name and column names of a_country as string constants. ACountryBean
 * implements this interface and uses the SPALTE_ values as keys for setDataElement and as names
 * looked up in getObjectKeys().
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ACountryBeanConstants
{

   public static final String TABLE_NAME = "a_country";
   
   /**
    * Each SPALTE_ value serves both as the setDataElement key and as the value searched in
    * getObjectKeys(), so changing one changes reads and writes of that column.
    */
   public static final String SPALTE_CODE = "code";
   public static final String SPALTE_CONTINENT_ID = "continent_id";
   public static final String SPALTE_DEFAULT_ORTSVORWAHLLAENGE = "default_ortsvorwahllaenge";
   public static final String SPALTE_FLAGGE = "flagge";
   public static final String SPALTE_ID = "id";
   public static final String SPALTE_NAME = "name";
   public static final String SPALTE_NAME_EN = "name_en";
   public static final String SPALTE_NATIONALITAET = "nationalitaet";
   public static final String SPALTE_POST_TOKEN = "post_token";
   public static final String SPALTE_SPRACHE = "sprache";
   public static final String SPALTE_TELEFON_INTERNATIONALE_VERKEHRSAUSSCHEIDUNGSZIFFER = "telefon_internationale_verkehrsausscheidungsziffer";
   public static final String SPALTE_TELEFON_LANDESKENNZAHL = "telefon_landeskennzahl";
   public static final String SPALTE_TELEFON_NATIONALE_VERKEHRSAUSSCHEIDUNGSZIFFER = "telefon_nationale_verkehrsausscheidungsziffer";
   public static final String SPALTE_TOKEN2 = "token2";
   public static final String SPALTE_TOKEN3 = "token3";
   public static final String SPALTE_WAEHRUNG_ID = "waehrung_id";
   public static final String SPALTE_WEEKEND_DAY1 = "weekend_day1";
   public static final String SPALTE_WEEKEND_DAY2 = "weekend_day2";
}
