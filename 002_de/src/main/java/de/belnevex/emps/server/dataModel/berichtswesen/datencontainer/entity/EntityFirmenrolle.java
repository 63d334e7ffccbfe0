/*
 * Maps one company role to a JPA entity with a name, a priority, two boolean flags and a nullable
 * system role id. That id is a plain column that JPA neither loads nor checks.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Persistent entity named COMPANY_ROLE holding one company role; the system role is kept as id of a SYSTEM_ROLE row.
 */
@Entity(name = "COMPANY_ROLE")
public class EntityFirmenrolle implements EntityInterface {

  private static final long serialVersionUID = -4052865342591894164L;

  @Id
  @GeneratedValue
  private long id;
  private String name;
  private Long system_role_id;
  /**
   * priority is a primitive long that starts at 0, and this class applies no ordering by it. Both
   * flags below start as false on new instances.
   */
  private long priority;
  private boolean is_erp_role;
  private boolean is_assignable;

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

  public Long getSystem_role_id() {
    return system_role_id;
  }

  public void setSystem_role_id(Long system_role_id) {
    this.system_role_id = system_role_id;
  }

  public long getPriority() {
    return priority;
  }

  public void setPriority(long priority) {
    this.priority = priority;
  }

  public boolean isIs_erp_role() {
    return is_erp_role;
  }

  public void setIs_erp_role(boolean is_erp_role) {
    this.is_erp_role = is_erp_role;
  }

  public boolean isIs_assignable() {
    return is_assignable;
  }

  public void setIs_assignable(boolean is_assignable) {
    this.is_assignable = is_assignable;
  }
}
