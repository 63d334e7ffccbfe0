/*
 * Plain JPA entity with a generated id and name and description fields that the provider maps to
 * columns; the getters and setters only copy values.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Persistent entity named PLANT holding one installation of the product management.
 */
@Entity(name = "PLANT")
public class EntityAnlage implements EntityInterface {

  private static final long serialVersionUID = 2221206887163585843L;

  /**
   * The id has no setter and is assigned by the persistence provider on persist, so it reads 0
   * before that.
   */
  @Id
  @GeneratedValue
  private long id;
  private String name;
  private String description;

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
}
