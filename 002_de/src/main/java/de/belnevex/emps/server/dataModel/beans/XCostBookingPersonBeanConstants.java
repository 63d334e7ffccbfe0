package de.belnevex.emps.server.dataModel.beans;

/**
 * BeanModel: x_cost_booking_person
 */
public interface XCostBookingPersonBeanConstants
{
  /** Tabellenname in DB */
  public static final String TABLE_NAME = "x_cost_booking_person";


  /** Spaltenname in der Datenbank*/
  public static final String SPALTE_A_ACTIVITY_ID = "a_activity_id";
  /** Spaltenname in der Datenbank*/
  public static final String SPALTE_COST_BOOKING_ID = "cost_booking_id";
  /** Spaltenname in der Datenbank*/
  public static final String SPALTE_ID = "id";
  /** Spaltenname in der Datenbank*/
  public static final String SPALTE_PERSON_ID = "person_id";
  /** Spaltenname in der Datenbank*/
  public static final String SPALTE_STUNDEN = "stunden";
}
