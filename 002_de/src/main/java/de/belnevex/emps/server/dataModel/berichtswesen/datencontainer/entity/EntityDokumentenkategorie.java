package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import javax.persistence.Entity;

/**
 * Persistent entity named DOCUMENT_CATEGORY holding one document category.
 */
@Entity(name = "DOCUMENT_CATEGORY")
public class EntityDokumentenkategorie extends AbstractEntityMitName {

  /**
   * This class declares no fields of its own beyond this serialization id.
   */
  private static final long serialVersionUID = 2312658250272143271L;
}
