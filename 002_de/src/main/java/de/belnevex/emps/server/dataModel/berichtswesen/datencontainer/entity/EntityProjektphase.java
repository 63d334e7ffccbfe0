/*
 * Maps one project phase to a JPA entity with a name plus the copq_name, copq_order and copq_82
 * columns.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Persistent entity named PROJECT_PHASE holding one project phase with its cost-of-poor-quality settings.
 */
@Entity(name = "PROJECT_PHASE")
public class EntityProjektphase implements EntityInterface {

  private static final long serialVersionUID = -2087377942558624863L;

  @Id
  @GeneratedValue
  private long id;
  private String name;
  private String copq_name;
  /**
   * copq_order is a primitive int and copq_82 is a primitive boolean, so new phases start with 0
   * and false. No ordering by copq_order is applied in this class.
   */
  private int copq_order;
  private boolean copq_82;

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

  public String getCopq_name() {
    return copq_name;
  }

  public void setCopq_name(String copq_name) {
    this.copq_name = copq_name;
  }

  public int getCopq_order() {
    return copq_order;
  }

  public void setCopq_order(int copq_order) {
    this.copq_order = copq_order;
  }

  public boolean isCopq_82() {
    return copq_82;
  }

  public void setCopq_82(boolean copq_82) {
    this.copq_82 = copq_82;
  }
}
