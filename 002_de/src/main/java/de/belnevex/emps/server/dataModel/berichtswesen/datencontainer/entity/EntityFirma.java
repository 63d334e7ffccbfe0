/*
 * Maps one company to a JPA entity with name, description, e-mail domain and nullable customer and
 * supplier numbers, all stored through setters without validation.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Persistent entity named COMPANY holding one company.
 */
@Entity(name = "COMPANY")
public class EntityFirma implements EntityInterface {

  private static final long serialVersionUID = -806134125930277715L;

  @Id
  @GeneratedValue
  private long id;
  private String name;
  private String description;
  private String email_domain;
  /**
   * These are Long wrappers, so a company without a customer or supplier number keeps null rather
   * than 0.
   */
  private Long customer_number;
  private Long supplier_number;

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

  public String getEmail_domain() {
    return email_domain;
  }

  public void setEmail_domain(String email_domain) {
    this.email_domain = email_domain;
  }

  public Long getCustomer_number() {
    return customer_number;
  }

  public void setCustomer_number(Long customer_number) {
    this.customer_number = customer_number;
  }

  public Long getSupplier_number() {
    return supplier_number;
  }

  public void setSupplier_number(Long supplier_number) {
    this.supplier_number = supplier_number;
  }
}
