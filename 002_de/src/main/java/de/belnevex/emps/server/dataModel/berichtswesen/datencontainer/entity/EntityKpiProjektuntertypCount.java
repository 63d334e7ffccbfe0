/*
 * Maps a name and a count to a JPA entity row. The count is a nullable Long that is only stored
 * here, not computed.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Persistent entity named KPI_PROJECT_SUBTYPE_COUNT holding the number of projects of one project subtype.
 */
@Entity(name = "KPI_PROJECT_SUBTYPE_COUNT")
public class EntityKpiProjektuntertypCount implements EntityInterface {

  private static final long serialVersionUID = -3804115959117061670L;

  /**
   * Provider-generated id under field access. It has no setter and reads 0 before persist.
   */
  @Id
  @GeneratedValue
  private long id;
  private String name;
  private Long count;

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

  public Long getCount() {
    return count;
  }

  public void setCount(Long count) {
    this.count = count;
  }
}
