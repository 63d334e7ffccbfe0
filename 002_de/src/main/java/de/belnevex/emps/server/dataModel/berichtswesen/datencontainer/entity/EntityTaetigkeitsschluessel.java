/*
 * Maps an entity whose only persisted column is its generated id. It has no setters, so nothing
 * beyond the id is stored.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Persistent entity holding one activity key.
 */
@Entity(name = "ACTIVITY_KEY")
public class EntityTaetigkeitsschluessel implements EntityInterface {

  private static final long serialVersionUID = 1L;

  /**
   * Assigned by the provider, and 0 before persist.
   */
  @Id
  @GeneratedValue
  private long id;

  @Override
  public long getId() {
    return id;
  }
}
