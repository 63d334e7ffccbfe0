package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Persistent entity named ORDERING_NODE holding one ordering node of the project structure.
 */
@Entity(name = "ORDERING_NODE")
public class EntityOrdnungsknoten implements EntityInterface {

  private static final long serialVersionUID = -1049312710902728495L;

  @Id
  @GeneratedValue
  private long id;
  private String name;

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
}
