package de.belnevex.emps.server.dataModel.beans;

/**
 * @see de.belnevex.emps.server.dataModel.beans.StatusberichtArbeitspaketBean
 */
public interface StatusberichtArbeitspaketBeanConstants {

  /**
  * Der Name der Tabelle.
  */
  public static final String TABLE_NAME = "statusbericht_arbeitspaket";

  /**
   * <code>arbeitspaket_id</code>
   */
  public static final String SPALTE_ARBEITSPAKET_ID = "arbeitspaket_id";
  /**
   * <code>eigene_dl_istkosten</code>
   */
  public static final String SPALTE_EIGENE_DL_ISTKOSTEN = "eigene_dl_istkosten";
  /**
   * <code>eigene_dl_iststunden</code>
   */
  public static final String SPALTE_EIGENE_DL_ISTSTUNDEN = "eigene_dl_iststunden";
  /**
   * <code>eigene_dl_manuelle_prognose</code>
   */
  public static final String SPALTE_EIGENE_DL_MANUELLE_PROGNOSE = "eigene_dl_manuelle_prognose";
  /**
   * <code>eigene_dl_plankosten</code>
   */
  public static final String SPALTE_EIGENE_DL_PLANKOSTEN = "eigene_dl_plankosten";
  /**
   * <code>eigene_dl_planstunden</code>
   */
  public static final String SPALTE_EIGENE_DL_PLANSTUNDEN = "eigene_dl_planstunden";
  /**
   * <code>eigene_dl_progn_gesamtkosten</code>
   */
  public static final String SPALTE_EIGENE_DL_PROGN_GESAMTKOSTEN = "eigene_dl_progn_gesamtkosten";
  /**
   * <code>eigene_dl_progn_gesamtstunden</code>
   */
  public static final String SPALTE_EIGENE_DL_PROGN_GESAMTSTUNDEN = "eigene_dl_progn_gesamtstunden";
  /**
   * <code>icon_key</code>
   */
  public static final String SPALTE_ICON_KEY = "icon_key";
  /**
   * <code>id</code>
   */
  public static final String SPALTE_ID = "id";
  /**
   * <code>laufzeit_ende</code>
   */
  public static final String SPALTE_LAUFZEIT_ENDE = "laufzeit_ende";
  /**
   * <code>laufzeit_start</code>
   */
  public static final String SPALTE_LAUFZEIT_START = "laufzeit_start";
  /**
   * <code>name</code>
   */
  public static final String SPALTE_NAME = "name";
  /**
   * <code>nummer</code>
   */
  public static final String SPALTE_NUMMER = "nummer";
  /**
   * <code>nummer_full</code>
   */
  public static final String SPALTE_NUMMER_FULL = "nummer_full";
  /**
   * <code>statusbericht_projektelement_id</code>
   */
  public static final String SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID = "statusbericht_projektelement_id";
}
