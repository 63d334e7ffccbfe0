package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * Common base of the persistent entities holding only a generated id and a name; both columns are mapped into the table of each subclass.
 */
@MappedSuperclass
public abstract class AbstractEntityMitName implements EntityInterface {

  private static final long serialVersionUID = 6014718224350916377L;

  /**
   * There is no setter. The provider assigns the id on save, so it reads 0 until then.
   */
  @Id
  @GeneratedValue
  private long id;
  /**
   * Mapped into each subclass's table, not into a table of its own.
   */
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
