package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Persistent entity named DOCUMENT_CATEGORY holding one document category.
 */
@Entity(name = "DOCUMENT_CATEGORY")
public class EntityDokumentenkategorie implements EntityInterface {

  private static final long serialVersionUID = 2312658250272143271L;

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
