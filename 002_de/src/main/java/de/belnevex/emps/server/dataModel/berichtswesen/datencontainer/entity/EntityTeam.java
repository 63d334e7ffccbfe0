/*
 * Maps one team to a JPA entity with a name, a token and the two flags hidden and external.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Persistent entity named TEAM holding one team.
 */
@Entity(name = "TEAM")
public class EntityTeam implements EntityInterface {

  private static final long serialVersionUID = 5217836601957245023L;

  @Id
  @GeneratedValue
  private long id;
  private String name;
  /**
   * No unique constraint is declared for name or token in this mapping.
   */
  private String token;
  /**
   * These are primitive booleans, so a new team is neither hidden nor external until a setter says
   * otherwise.
   */
  private boolean hidden;
  private boolean external;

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

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public boolean isHidden() {
    return hidden;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  public boolean isExternal() {
    return external;
  }

  public void setExternal(boolean external) {
    this.external = external;
  }
}
