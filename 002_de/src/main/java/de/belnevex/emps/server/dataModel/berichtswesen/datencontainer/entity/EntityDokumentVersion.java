/*
 * Maps one document version to a JPA entity with checksum, comment, creation time, size, suffix
 * and version number, and keeps the document and the person only as plain Long id columns that
 * callers must resolve themselves.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Persistent entity named DOCUMENT_VERSION holding one version of a document, linked by ids to DOCUMENT and PERSON rows.
 */
@Entity(name = "DOCUMENT_VERSION")
public class EntityDokumentVersion implements EntityInterface {

  private static final long serialVersionUID = 2816518403846376129L;

  @Id
  @GeneratedValue
  private long id;
  private Long checksum;
  private String comment;
  /**
   * TIMESTAMP stores the time of day of creation_date as well as the date.
   */
  @Temporal(TemporalType.TIMESTAMP)
  private Date creation_date;
  private Long size;
  private String suffix;
  private long version_number;
  /**
   * These are not JPA relations, so the referenced rows are neither loaded nor checked here.
   */
  private Long document_id;
  private Long person_id;

  @Override
  public long getId() {
    return id;
  }

  public Long getChecksum() {
    return checksum;
  }

  public void setChecksum(Long checksum) {
    this.checksum = checksum;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public Date getCreation_date() {
    return creation_date;
  }

  public void setCreation_date(Date creation_date) {
    this.creation_date = creation_date;
  }

  public Long getSize() {
    return size;
  }

  public void setSize(Long size) {
    this.size = size;
  }

  public String getSuffix() {
    return suffix;
  }

  public void setSuffix(String suffix) {
    this.suffix = suffix;
  }

  public long getVersion_number() {
    return version_number;
  }

  public void setVersion_number(long version_number) {
    this.version_number = version_number;
  }

  public Long getDocument_id() {
    return document_id;
  }

  public void setDocument_id(Long document_id) {
    this.document_id = document_id;
  }

  public Long getPerson_id() {
    return person_id;
  }

  public void setPerson_id(Long person_id) {
    this.person_id = person_id;
  }
}
