/*
 * Maps one additional field value to a JPA entity holding a name, the object_id it belongs to, and
 * the value in one of five typed columns: date, boolescher_wert, ganze_zahl, gleitkomma_zahl and
 * text. All five are wrappers or references, so the unused ones can stay null. This class does not
 * enforce that exactly one of them is filled.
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
 * Persistent entity named ADDITIONAL_FIELD_VALUE holding the value of one additional field of an object.
 */
@Entity(name = "ADDITIONAL_FIELD_VALUE")
public class EntityZusatzfeldWert implements EntityInterface {

  private static final long serialVersionUID = -3540773870662515549L;

  @Id
  @GeneratedValue
  private long id;
  private String name;
  /**
   * TIMESTAMP keeps the time of day along with the date.
   */
  @Temporal(TemporalType.TIMESTAMP)
  private Date date;
  private Boolean boolescher_wert;
  private Integer ganze_zahl;
  private Double gleitkomma_zahl;
  private String text;
  /**
   * object_id is a plain Long, not a relation, so JPA neither loads nor checks the row it refers
   * to.
   */
  private Long object_id;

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

  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public Boolean getBoolescher_wert() {
    return boolescher_wert;
  }

  public void setBoolescher_wert(Boolean boolescher_wert) {
    this.boolescher_wert = boolescher_wert;
  }

  public Integer getGanze_zahl() {
    return ganze_zahl;
  }

  public void setGanze_zahl(Integer ganze_zahl) {
    this.ganze_zahl = ganze_zahl;
  }

  public Double getGleitkomma_zahl() {
    return gleitkomma_zahl;
  }

  public void setGleitkomma_zahl(Double gleitkomma_zahl) {
    this.gleitkomma_zahl = gleitkomma_zahl;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public Long getObject_id() {
    return object_id;
  }

  public void setObject_id(Long object_id) {
    this.object_id = object_id;
  }
}
