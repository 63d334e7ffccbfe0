package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import javax.persistence.Entity;

/**
 * Persistent entity named ORDERING_NODE holding one ordering node of the project structure.
 */
@Entity(name = "ORDERING_NODE")
public class EntityOrdnungsknoten extends AbstractEntityMitName {

  private static final long serialVersionUID = -1049312710902728495L;
}
