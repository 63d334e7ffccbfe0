/*
 * Maps one stored filter of a report call to a JPA entity. Descriptive strings identify the
 * filter, its type and criterion, the calling module and object, the data container and a path.
 * The value itself lives in one of five typed columns: text, number, floating_point_number, date
 * and truth_value. Nothing in this class enforces that only the matching column is filled, so
 * readers must choose the column from filter_typ or their own knowledge of the filter.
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
 * Persistent entity named FILTER holding one filter criterion of a report call with its value in the column of its kind; fehler marks a value of an unknown kind.
 */
@Entity(name = "FILTER")
public class EntityFilter implements EntityInterface {

  private static final long serialVersionUID = -287415194200315561L;

  @Id
  @GeneratedValue
  private long id;
  private String name;
  private String description;
  private String filter_typ;
  private String filter_criterion;
  private String bericht_aufruf_modul;
  private String bericht_aufruf_object;
  private String datencontainer;
  private String path;
  private String text;
  /**
   * number and truth_value are wrappers and can stay null when unused. floating_point_number,
   * however, is a primitive double that starts at 0.0, so an unset floating value cannot be told
   * from a real 0.0 by its column alone.
   */
  private Long number;
  private double floating_point_number;
  /**
   * TIMESTAMP keeps the time of day along with the date.
   */
  @Temporal(TemporalType.TIMESTAMP)
  private Date date;
  private Boolean truth_value;
  /**
   * This primitive boolean is false on new instances until it is set.
   */
  private boolean fehler;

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

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getFilter_typ() {
    return filter_typ;
  }

  public void setFilter_typ(String filter_typ) {
    this.filter_typ = filter_typ;
  }

  public String getFilter_criterion() {
    return filter_criterion;
  }

  public void setFilter_criterion(String filter_criterion) {
    this.filter_criterion = filter_criterion;
  }

  public String getBericht_aufruf_modul() {
    return bericht_aufruf_modul;
  }

  public void setBericht_aufruf_modul(String bericht_aufruf_modul) {
    this.bericht_aufruf_modul = bericht_aufruf_modul;
  }

  public String getBericht_aufruf_object() {
    return bericht_aufruf_object;
  }

  public void setBericht_aufruf_object(String bericht_aufruf_object) {
    this.bericht_aufruf_object = bericht_aufruf_object;
  }

  public String getDatencontainer() {
    return datencontainer;
  }

  public void setDatencontainer(String datencontainer) {
    this.datencontainer = datencontainer;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public Long getNumber() {
    return number;
  }

  public void setNumber(Long number) {
    this.number = number;
  }

  public double getFloating_point_number() {
    return floating_point_number;
  }

  public void setFloating_point_number(double floating_point_number) {
    this.floating_point_number = floating_point_number;
  }

  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public Boolean getTruth_value() {
    return truth_value;
  }

  public void setTruth_value(Boolean truth_value) {
    this.truth_value = truth_value;
  }

  public boolean isFehler() {
    return fehler;
  }

  public void setFehler(boolean fehler) {
    this.fehler = fehler;
  }
}
