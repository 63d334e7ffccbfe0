/*
 * Maps a person's private contact data and birthday to a JPA entity. It uses the same salutation,
 * name and contact fields as PERSON, but it has no field referencing a PERSON row, so any pairing
 * of the two must be made outside this class. All values are stored through setters without
 * validation.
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
 * Persistent entity named PERSON_PRIVATE holding the private data of one person.
 */
@Entity(name = "PERSON_PRIVATE")
public class EntityPersonPrivat implements EntityInterface {

  private static final long serialVersionUID = 4138029347373885615L;

  @Id
  @GeneratedValue
  private long id;
  private String salutation;
  private String first_name;
  private String surname;
  private String email_address;
  private String telephone_number;
  private String cell_phone_number;
  private String fax_number;
  /**
   * birthday is mapped as TIMESTAMP, so any time of day set on the Date is stored along with the
   * day.
   */
  @Temporal(TemporalType.TIMESTAMP)
  private Date birthday;

  @Override
  public long getId() {
    return id;
  }

  public String getSalutation() {
    return salutation;
  }

  public void setSalutation(String salutation) {
    this.salutation = salutation;
  }

  public String getFirst_name() {
    return first_name;
  }

  public void setFirst_name(String first_name) {
    this.first_name = first_name;
  }

  public String getSurname() {
    return surname;
  }

  public void setSurname(String surname) {
    this.surname = surname;
  }

  public String getEmail_address() {
    return email_address;
  }

  public void setEmail_address(String email_address) {
    this.email_address = email_address;
  }

  public String getTelephone_number() {
    return telephone_number;
  }

  public void setTelephone_number(String telephone_number) {
    this.telephone_number = telephone_number;
  }

  public String getCell_phone_number() {
    return cell_phone_number;
  }

  public void setCell_phone_number(String cell_phone_number) {
    this.cell_phone_number = cell_phone_number;
  }

  public String getFax_number() {
    return fax_number;
  }

  public void setFax_number(String fax_number) {
    this.fax_number = fax_number;
  }

  public Date getBirthday() {
    return birthday;
  }

  public void setBirthday(Date birthday) {
    this.birthday = birthday;
  }
}
