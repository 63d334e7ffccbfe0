/*
 * Maps one system role to a JPA entity with a name, an int position and two strings for the role
 * type and the type's name.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Persistent entity named SYSTEM_ROLE holding one system role; position -1 means none.
 */
@Entity(name = "SYSTEM_ROLE")
public class EntitySystemrolle implements EntityInterface {

  private static final long serialVersionUID = 2780113128801375560L;

  @Id
  @GeneratedValue
  private long id;
  private String name;
  /**
   * position is a primitive int, so a new instance starts at 0, not -1. Code that wants the
   * no-position value must set it explicitly.
   */
  private int position;
  private String system_role_type;
  private String system_role_type_name;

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

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public String getSystem_role_type() {
    return system_role_type;
  }

  public void setSystem_role_type(String system_role_type) {
    this.system_role_type = system_role_type;
  }

  public String getSystem_role_type_name() {
    return system_role_type_name;
  }

  public void setSystem_role_type_name(String system_role_type_name) {
    this.system_role_type_name = system_role_type_name;
  }
}
