/*
 * Maps one terminal to a JPA entity with a name, an activation flag, an int address, and location,
 * note and state strings.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Persistent entity named TERMINAL holding one time recording terminal.
 */
@Entity(name = "TERMINAL")
public class EntityTerminal implements EntityInterface {

  private static final long serialVersionUID = 4379295342991624778L;

  @Id
  @GeneratedValue
  private long id;
  private String name;
  /**
   * activated starts as false and address starts at 0 on new instances. Because address is a
   * primitive int, an unset address cannot be told from address 0.
   */
  private boolean activated;
  private int address;
  private String location;
  private String note;
  /**
   * state is a free string, and no set of allowed values is enforced here.
   */
  private String state;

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

  public boolean isActivated() {
    return activated;
  }

  public void setActivated(boolean activated) {
    this.activated = activated;
  }

  public int getAddress() {
    return address;
  }

  public void setAddress(int address) {
    this.address = address;
  }

  public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public String getNote() {
    return note;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }
}
