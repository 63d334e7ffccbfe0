/*
 * Plain JPA entity whose fields map to columns under their own names, since no column annotations
 * are given, and whose accessors copy values without checks. Ids of linked rows are kept as
 * nullable Long values rather than object references, so the provider follows no relationship when
 * loading a step.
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
 * Persistent entity named TASK_HISTORY holding one processing step of a task, linked by ids to TASK and PERSON rows.
 */
@Entity(name = "TASK_HISTORY")
public class EntityAufgabenverlauf implements EntityInterface {

  private static final long serialVersionUID = -2819267027915265450L;

  /**
   * The id is generated on persist and has no setter, so a new instance reports 0 until it is
   * stored.
   */
  @Id
  @GeneratedValue
  private long id;
  private Long task_id;
  /**
   * Stored as a timestamp, which keeps both the date and the time of the step.
   */
  @Temporal(TemporalType.TIMESTAMP)
  private Date creation_date;
  private Long creator_id;
  private Long responsible_id;
  /**
   * State, comment type and progress type are kept as free strings; nothing here restricts their
   * values.
   */
  private String state_internal;
  private String state_external;
  private String comment;
  private String comment_type;
  private String task_progress_type;

  @Override
  public long getId() {
    return id;
  }

  public Long getTask_id() {
    return task_id;
  }

  public void setTask_id(Long task_id) {
    this.task_id = task_id;
  }

  public Date getCreation_date() {
    return creation_date;
  }

  /**
   * Keeps the given Date instance as is, so later changes the caller makes to that object show up
   * in this entity.
   */
  public void setCreation_date(Date creation_date) {
    this.creation_date = creation_date;
  }

  public Long getCreator_id() {
    return creator_id;
  }

  public void setCreator_id(Long creator_id) {
    this.creator_id = creator_id;
  }

  public Long getResponsible_id() {
    return responsible_id;
  }

  public void setResponsible_id(Long responsible_id) {
    this.responsible_id = responsible_id;
  }

  public String getState_internal() {
    return state_internal;
  }

  public void setState_internal(String state_internal) {
    this.state_internal = state_internal;
  }

  public String getState_external() {
    return state_external;
  }

  public void setState_external(String state_external) {
    this.state_external = state_external;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getComment_type() {
    return comment_type;
  }

  public void setComment_type(String comment_type) {
    this.comment_type = comment_type;
  }

  public String getTask_progress_type() {
    return task_progress_type;
  }

  public void setTask_progress_type(String task_progress_type) {
    this.task_progress_type = task_progress_type;
  }
}
