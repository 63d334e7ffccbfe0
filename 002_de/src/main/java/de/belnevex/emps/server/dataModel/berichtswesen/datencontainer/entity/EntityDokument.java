/*
 * Plain JPA entity whose fields map to columns of the same name and are filled and read through
 * accessors that copy values without checks. Linked rows are referenced by nullable Long ids, so
 * the provider loads no related object along with a document.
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
 * Persistent entity named DOCUMENT holding one document; the category is kept as id of a DOCUMENT_CATEGORY row.
 */
@Entity(name = "DOCUMENT")
public class EntityDokument implements EntityInterface {

  private static final long serialVersionUID = 2591361613680377012L;

  /**
   * The id is generated on persist and has no setter, so a new instance reads 0 until then.
   */
  @Id
  @GeneratedValue
  private long id;
  private String name;
  private String description;
  private String keywords;
  /**
   * Mapped as a timestamp, so the time of day is stored along with the date.
   */
  @Temporal(TemporalType.TIMESTAMP)
  private Date creation_date;
  /**
   * Kept as a free string, so leading zeros or letters in a number survive unchanged.
   */
  private String documentnumber;
  private Long document_category_id;
  /**
   * A Long that may be null; like the category link, it is only an id and is not checked against
   * any table here.
   */
  private Long reference_object_id;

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

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getKeywords() {
    return keywords;
  }

  public void setKeywords(String keywords) {
    this.keywords = keywords;
  }

  public Date getCreation_date() {
    return creation_date;
  }

  public void setCreation_date(Date creation_date) {
    this.creation_date = creation_date;
  }

  public String getDocumentnumber() {
    return documentnumber;
  }

  public void setDocumentnumber(String documentnumber) {
    this.documentnumber = documentnumber;
  }

  public Long getDocument_category_id() {
    return document_category_id;
  }

  public void setDocument_category_id(Long document_category_id) {
    this.document_category_id = document_category_id;
  }

  public Long getReference_object_id() {
    return reference_object_id;
  }

  public void setReference_object_id(Long reference_object_id) {
    this.reference_object_id = reference_object_id;
  }
}
