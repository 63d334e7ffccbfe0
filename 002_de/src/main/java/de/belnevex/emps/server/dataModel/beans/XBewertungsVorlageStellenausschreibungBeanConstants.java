package de.belnevex.emps.server.dataModel.beans;

/**
 * BeanModel: x_bewertungs_vorlage_stellenausschreibung
 */
public interface XBewertungsVorlageStellenausschreibungBeanConstants
{
  /** Tabellenname in DB */
  public static final String TABLE_NAME = "x_bewertungs_vorlage_stellenausschreibung";


  /** Spaltenname in der Datenbank*/
  public static final String SPALTE_BEWERTUNGS_VORLAGE_ID = "bewertungs_vorlage_id";
  /** Spaltenname in der Datenbank*/
  public static final String SPALTE_ID = "id";
  /** Spaltenname in der Datenbank*/
  public static final String SPALTE_STELLENAUSSCHREIBUNG_ID = "stellenausschreibung_id";
}
