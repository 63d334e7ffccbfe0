/*
 * Maps one manufacturing process to a JPA entity made up mostly of free-text strings, plus one
 * nullable Long and one boolean flag, all set through setters without any validation.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Persistent entity named MANUFACTURING_PROCESS holding one manufacturing process.
 */
@Entity(name = "MANUFACTURING_PROCESS")
public class EntityFertigungsverfahren implements EntityInterface {

  private static final long serialVersionUID = 2515568062139634800L;

  @Id
  @GeneratedValue
  private long id;
  private String name;
  private String beschreibung;
  private String spezifikation;
  /**
   * Both are stored as plain strings, and nothing here checks or parses a format, so any encoding
   * is left to the code that reads them.
   */
  private String planstundenpriorisierung;
  private String colors_as_string;
  /**
   * pufferzeit is a Long and may be null. This class fixes no unit for it.
   */
  private Long pufferzeit;
  /**
   * This primitive boolean is false on new instances. The doubled prefix in
   * isIs_zusammenhaengend_zu_erledigen comes from adding is to the field name, and JPA ignores it
   * because it uses field access.
   */
  private boolean is_zusammenhaengend_zu_erledigen;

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

  public String getBeschreibung() {
    return beschreibung;
  }

  public void setBeschreibung(String beschreibung) {
    this.beschreibung = beschreibung;
  }

  public String getSpezifikation() {
    return spezifikation;
  }

  public void setSpezifikation(String spezifikation) {
    this.spezifikation = spezifikation;
  }

  public String getPlanstundenpriorisierung() {
    return planstundenpriorisierung;
  }

  public void setPlanstundenpriorisierung(String planstundenpriorisierung) {
    this.planstundenpriorisierung = planstundenpriorisierung;
  }

  public String getColors_as_string() {
    return colors_as_string;
  }

  public void setColors_as_string(String colors_as_string) {
    this.colors_as_string = colors_as_string;
  }

  public Long getPufferzeit() {
    return pufferzeit;
  }

  public void setPufferzeit(Long pufferzeit) {
    this.pufferzeit = pufferzeit;
  }

  public boolean isIs_zusammenhaengend_zu_erledigen() {
    return is_zusammenhaengend_zu_erledigen;
  }

  public void setIs_zusammenhaengend_zu_erledigen(boolean is_zusammenhaengend_zu_erledigen) {
    this.is_zusammenhaengend_zu_erledigen = is_zusammenhaengend_zu_erledigen;
  }
}
