/*
 * Maps the master data of one person to a JPA entity. It holds identification, name and contact
 * strings, location strings, profession and cost centre, a barcode image as a large binary object,
 * and two team references as nullable Long ids. Every value passes through its setter unchanged
 * and unvalidated. The team ids are not JPA relations, so the referenced rows are neither loaded
 * nor checked.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;

/**
 * Persistent entity named PERSON holding the master data of one person; the teams are kept as ids of TEAM rows.
 */
@Entity(name = "PERSON")
public class EntityPerson implements EntityInterface {

  private static final long serialVersionUID = -3862049173526718120L;

  @Id
  @GeneratedValue
  private long id;
  /**
   * No unique constraint is declared for personnel_number or token in this mapping, so duplicate
   * values are not rejected by it.
   */
  private String personnel_number;
  private String salutation;
  private String title;
  private String first_name;
  private String surname;
  private String token;
  private String email_address;
  private String telephone_number;
  private String cell_phone_number;
  private String fax_number;
  @Lob
  private byte[] barcode_bild;
  private String location_current;
  private String building;
  private String room;
  /**
   * team_id and team_angestellt_id are separate columns that may differ or be null. Nothing here
   * ties one to the other.
   */
  private Long team_id;
  private Long team_angestellt_id;
  private String profession;
  private String costcentre;

  @Override
  public long getId() {
    return id;
  }

  public String getPersonnel_number() {
    return personnel_number;
  }

  public void setPersonnel_number(String personnel_number) {
    this.personnel_number = personnel_number;
  }

  public String getSalutation() {
    return salutation;
  }

  public void setSalutation(String salutation) {
    this.salutation = salutation;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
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

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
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

  public byte[] getBarcode_bild() {
    return barcode_bild;
  }

  public void setBarcode_bild(byte[] barcode_bild) {
    this.barcode_bild = barcode_bild;
  }

  public String getLocation_current() {
    return location_current;
  }

  public void setLocation_current(String location_current) {
    this.location_current = location_current;
  }

  public String getBuilding() {
    return building;
  }

  public void setBuilding(String building) {
    this.building = building;
  }

  public String getRoom() {
    return room;
  }

  public void setRoom(String room) {
    this.room = room;
  }

  public Long getTeam_id() {
    return team_id;
  }

  public void setTeam_id(Long team_id) {
    this.team_id = team_id;
  }

  public Long getTeam_angestellt_id() {
    return team_angestellt_id;
  }

  public void setTeam_angestellt_id(Long team_angestellt_id) {
    this.team_angestellt_id = team_angestellt_id;
  }

  public String getProfession() {
    return profession;
  }

  public void setProfession(String profession) {
    this.profession = profession;
  }

  public String getCostcentre() {
    return costcentre;
  }

  public void setCostcentre(String costcentre) {
    this.costcentre = costcentre;
  }
}
