/*
 * Maps one product to a JPA entity with number, name and description strings and three plain Long
 * ids for root product, parent product and plant. JPA neither follows nor checks those ids, so a
 * product tree must be assembled by queries on them.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Persistent entity named PRODUCT holding one product; root and parent product and plant are kept as ids.
 */
@Entity(name = "PRODUCT")
public class EntityProdukt implements EntityInterface {

  private static final long serialVersionUID = 4336820000337544660L;

  @Id
  @GeneratedValue
  private long id;
  private String number;
  private String name;
  private String description;
  /**
   * Each id can be null independently. No check here ties root_product_id to the chain formed by
   * parent_product_id.
   */
  private Long root_product_id;
  private Long parent_product_id;
  private Long plant_id;

  @Override
  public long getId() {
    return id;
  }

  public String getNumber() {
    return number;
  }

  public void setNumber(String number) {
    this.number = number;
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

  public Long getRoot_product_id() {
    return root_product_id;
  }

  public void setRoot_product_id(Long root_product_id) {
    this.root_product_id = root_product_id;
  }

  public Long getParent_product_id() {
    return parent_product_id;
  }

  public void setParent_product_id(Long parent_product_id) {
    this.parent_product_id = parent_product_id;
  }

  public Long getPlant_id() {
    return plant_id;
  }

  public void setPlant_id(Long plant_id) {
    this.plant_id = plant_id;
  }
}
