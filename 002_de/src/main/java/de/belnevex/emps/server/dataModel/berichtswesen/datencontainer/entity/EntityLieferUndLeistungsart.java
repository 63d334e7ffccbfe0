/*
 * Maps one delivery and service type to a JPA entity. It holds an int number and a separate string
 * number_complete, type and status strings, start and end timestamps, a current plan value and
 * parent and root project ids as plain Long columns. The two number fields are set independently
 * of each other, so keeping them consistent is up to the caller.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Persistent entity named DELIVERY_AND_SERVICE_TYPE holding one delivery and service type of a project, linked by ids to PROJECT rows.
 */
@Entity(name = "DELIVERY_AND_SERVICE_TYPE")
public class EntityLieferUndLeistungsart implements EntityInterface {

  private static final long serialVersionUID = -2624438308606802939L;

  @Id
  @GeneratedValue
  private long id;
  private String name;
  private int number;
  private String number_complete;
  private String typ;
  /**
   * These are plain Long columns, not JPA relations, so the referenced rows are neither loaded nor
   * checked, and either id may be null.
   */
  private Long parent_project;
  private Long root_project;
  /**
   * Both dates keep the time of day through TIMESTAMP. No check here enforces that start_date
   * comes before end_date.
   */
  @Temporal(TemporalType.TIMESTAMP)
  private Date start_date;
  @Temporal(TemporalType.TIMESTAMP)
  private Date end_date;
  /**
   * This is a primitive double that starts at 0.0, so an unset plan cannot be told from a plan of
   * zero.
   */
  private double current_plan;
  private String status;

  @Override
  public long getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getNumber() {
    return number;
  }

  public void setNumber(int number) {
    this.number = number;
  }

  public String getNumber_complete() {
    return number_complete;
  }

  public void setNumber_complete(String number_complete) {
    this.number_complete = number_complete;
  }

  public String getTyp() {
    return typ;
  }

  public void setTyp(String typ) {
    this.typ = typ;
  }

  public Long getParent_project() {
    return parent_project;
  }

  public void setParent_project(Long parent_project) {
    this.parent_project = parent_project;
  }

  public Long getRoot_project() {
    return root_project;
  }

  public void setRoot_project(Long root_project) {
    this.root_project = root_project;
  }

  public Date getStart_date() {
    return start_date;
  }

  public void setStart_date(Date start_date) {
    this.start_date = start_date;
  }

  public Date getEnd_date() {
    return end_date;
  }

  public void setEnd_date(Date end_date) {
    this.end_date = end_date;
  }

  public double getCurrent_plan() {
    return current_plan;
  }

  public void setCurrent_plan(double current_plan) {
    this.current_plan = current_plan;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
