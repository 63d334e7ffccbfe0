/*
 * Maps the WORKCONTRACT entity. It holds a person id, a free-text zusatzZumStatus and a
 * validFrom/validTo date pair, each date stored without a time of day.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;

@Entity(name = "WORKCONTRACT")
public class EntityWorkcontract implements EntityInterface {

  private static final long serialVersionUID = 4849980648801808756L;

  @Id
  @GeneratedValue
  private long id;
  @Type(type = "text")
  private String zusatzZumStatus;
  /**
   * No ordering between validFrom and validTo is checked here, and either one may be null. Any
   * range test against a given day has to be done by the caller.
   */
  @Temporal(TemporalType.DATE)
  private Date validFrom;
  @Temporal(TemporalType.DATE)
  private Date validTo;
  /**
   * A bare Long, not a mapped association, so the person row is neither loaded nor checked to
   * exist.
   */
  private Long person_id;

  @Override
  public long getId() {
    return id;
  }

  public void setZusatzZumStatus(String zusatzZumStatus) {
    this.zusatzZumStatus = zusatzZumStatus;
  }

  public String getZusastzZumStatus() {
    return zusatzZumStatus;
  }

  public void setValidFrom(Date validFrom) {
    this.validFrom = validFrom;
  }

  public Date getValidFrom() {
    return validFrom;
  }

  public void setValidTo(Date validTo) {
    this.validTo = validTo;
  }

  public Date getValidTo() {
    return validTo;
  }

  public Long getPerson_id() {
    return person_id;
  }

  public void setPerson_id(Long person_id) {
    this.person_id = person_id;
  }

}
