/*
 * Maps the WEEKEND_DAYS entity. Each row pairs a person id with one calendar date, two boolean
 * flags and a numeric public_holiday value, all exposed through plain getters and setters.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity(name = "WEEKEND_DAYS")
public class EntityWochenendtage implements EntityInterface {

  private static final long serialVersionUID = -7157335973708740764L;

  /**
   * Hibernate generates this key on persist, and only getId reads it; a new instance reports 0.
   */
  @Id
  @GeneratedValue
  private long id;
  private Long person;
  /**
   * Only the calendar day survives storage; any time of day on the Date is dropped.
   */
  @Temporal(TemporalType.DATE)
  private Date date;
  private boolean is_weekend_day_one;
  private boolean is_weekend_day_two;
  /**
   * The explicit 0 matches the primitive default. As a double it can hold fractional values and is
   * never null, unlike person.
   */
  private double public_holiday = 0;

  @Override
  public long getId() {
    return id;
  }

  public boolean isIs_weekend_day_one() {
    return is_weekend_day_one;
  }

  public Long getPerson() {
    return person;
  }

  public void setPerson(Long person) {
    this.person = person;
  }

  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public void setIs_weekend_day_one(boolean is_weekend_day_one) {
    this.is_weekend_day_one = is_weekend_day_one;
  }

  public boolean isIs_weekend_day_two() {
    return is_weekend_day_two;
  }

  public void setIs_weekend_day_two(boolean is_weekend_day_two) {
    this.is_weekend_day_two = is_weekend_day_two;
  }

  public double getPublic_holiday() {
    return public_holiday;
  }

  public void setPublic_holiday(double public_holiday) {
    this.public_holiday = public_holiday;
  }
}
