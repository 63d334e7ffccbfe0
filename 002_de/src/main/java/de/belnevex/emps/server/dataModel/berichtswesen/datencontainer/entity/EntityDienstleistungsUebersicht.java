/*
 * Plain JPA entity holding one row of precomputed figures per project. Every value is stored
 * exactly as set, and no getter or setter derives, rounds or checks anything, so deltas, remaining
 * amounts, rates and percentages must be filled consistently by whoever builds the row. With no
 * column annotations, each field name doubles as its column name, so renaming a field changes the
 * column it maps to. Nearly all figures are primitive doubles that default to 0.0; one ERP cost
 * field is boxed and can hold null.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Persistent entity named SERVICE_OVERVIEW holding the hours, completion and cost figures of the
 * service overview of one project (project_element: the id of its PROJECT row). Hours are decimal
 * hours, completion values percent.
 */
@Entity(name = "SERVICE_OVERVIEW")
public class EntityDienstleistungsUebersicht implements EntityInterface {

  /**
   * Static, so the persistence provider does not map it to a column.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The id is generated on persist and has no setter, so it reads 0 before that.
   */
  @Id
  @GeneratedValue
  private long id;
  /**
   * A primitive long, so an unset project reads as 0 rather than null, and a missing project
   * cannot be told apart from id 0.
   */
  private long project_element;
  /**
   * All hour fields are primitive doubles: an unset value reads as 0.0, so zero cannot be told
   * apart from not filled.
   */
  private double planned_working_effort;
  /**
   * Temporary plan values sit beside the final plan values as separate fields; nothing here merges
   * them into planned_working_effort.
   */
  private double temporary_planned_working_effort;
  /**
   * The leading variants are also independent stored values, not derived from the two plan fields
   * above.
   */
  private double leading_planned_working_effort;
  private double leading_temporary_planned_working_effort;
  /**
   * The value may have any sign, since the double is stored unchanged; no rule here keeps it
   * non-negative.
   */
  private double adjustment_actual_working_effort;
  /**
   * Set independently of the adjustment and actual fields; the entity does not add them up.
   */
  private double effective_working_effort;
  /**
   * Like the other delta fields, it is stored as given and not recomputed when the fields it names
   * change.
   */
  private double delta_effective_working_effort__planned_working_effort;
  /**
   * Distributed and still-to-be-distributed amounts are independent fields; the entity does not
   * keep their sum equal to any other value.
   */
  private double distributed_effective_working_effort_to_work_packages;
  private double still_to_be_distributed_effective_working_effort_to_work_packages;
  private double quality_of_planning_work_packages;
  private double distributed_effective_working_effort_to_ressources;
  private double still_to_be_distributed_effective_working_effort_to_ressources;
  private double quality_of_planning_ressources;
  /**
   * The intern, extern and combined fields are set separately; actual_working_effort_admileo is
   * not derived from the other two here.
   */
  private double actual_working_effort_admileo_intern;
  private double actual_working_effort_admileo_extern;
  private double actual_working_effort_admileo;
  /**
   * Remaining effort is stored, not computed, so it can disagree with the planned and actual
   * values if only some fields are updated.
   */
  private double still_to_be_accomplished_working_effort;
  /**
   * The ERP figures are plain values set from outside; nothing in this class reads from or talks
   * to another system.
   */
  private double transfered_working_effort_erp;
  private double still_to_be_transfered_working_effort_erp;
  private double actual_working_effort_erp;
  private double delta_actual_working_effort_admileo__actual_working_effort_erp;
  /**
   * Percent values are stored without bounds, so values below 0 or above 100 pass through
   * unchanged.
   */
  private double percent_complete_admileo;
  private double percent_complete_erp;
  /**
   * The field name, spelling included, is also the column name, so it has to stay as is unless the
   * table changes with it.
   */
  private double percent_complete_work_pagages;
  private double percent_complete_ressources;
  /**
   * Cost and hourly-rate fields carry no currency or rounding; a rate is stored here, not divided
   * out of costs and hours.
   */
  private double planned_costs;
  /**
   * Even when planned_costs and a planned effort are both set, this rate stays a separate field
   * and is not recalculated when they change.
   */
  private double planned_hourly_rate;
  private double actual_costs;
  /**
   * Like the planned rate, this is set directly rather than derived from actual_costs.
   */
  private double actual_hourly_rate;
  private double delta_planned_costs__actual_costs;
  /**
   * This is the only boxed Double among the figures, so it alone can hold null; the other figures
   * fall back to 0.0.
   */
  private Double still_to_be_transfered_costs_erp;
  /**
   * Held as a primitive, so unlike the ERP cost field above it cannot be null.
   */
  private double still_to_be_accomplished_costs;
  /**
   * Estimated final costs and the delta to planned costs are stored values; the entity forecasts
   * nothing itself.
   */
  private double estimated_final_costs;
  private double delta_estimated_final_costs__planned_costs;

  @Override
  public long getId() {
    return id;
  }

  public long getProject_element() {
    return project_element;
  }

  /**
   * Accepts any long, including 0 or negative values; no check ties it to an existing PROJECT row.
   */
  public void setProject_element(long project_element) {
    this.project_element = project_element;
  }

  public double getPlanned_working_effort() {
    return planned_working_effort;
  }

  /**
   * Setters take the raw value with no rounding, so fractional hours such as 7.5 are kept exactly
   * as given.
   */
  public void setPlanned_working_effort(double planned_working_effort) {
    this.planned_working_effort = planned_working_effort;
  }

  public double getTemporary_planned_working_effort() {
    return temporary_planned_working_effort;
  }

  public void setTemporary_planned_working_effort(double temporary_planned_working_effort) {
    this.temporary_planned_working_effort = temporary_planned_working_effort;
  }

  public double getLeading_planned_working_effort() {
    return leading_planned_working_effort;
  }

  public void setLeading_planned_working_effort(double leading_planned_working_effort) {
    this.leading_planned_working_effort = leading_planned_working_effort;
  }

  public double getLeading_temporary_planned_working_effort() {
    return leading_temporary_planned_working_effort;
  }

  public void setLeading_temporary_planned_working_effort(double leading_temporary_planned_working_effort) {
    this.leading_temporary_planned_working_effort = leading_temporary_planned_working_effort;
  }

  public double getAdjustment_actual_working_effort() {
    return adjustment_actual_working_effort;
  }

  public void setAdjustment_actual_working_effort(double adjustment_actual_working_effort) {
    this.adjustment_actual_working_effort = adjustment_actual_working_effort;
  }

  public double getEffective_working_effort() {
    return effective_working_effort;
  }

  public void setEffective_working_effort(double effective_working_effort) {
    this.effective_working_effort = effective_working_effort;
  }

  /**
   * Getters return the stored field directly, with no recomputation of the delta at read time.
   */
  public double getDelta_effective_working_effort__planned_working_effort() {
    return delta_effective_working_effort__planned_working_effort;
  }

  public void setDelta_effective_working_effort__planned_working_effort(double delta_effective_working_effort__planned_working_effort) {
    this.delta_effective_working_effort__planned_working_effort = delta_effective_working_effort__planned_working_effort;
  }

  public double getDistributed_effective_working_effort_to_work_packages() {
    return distributed_effective_working_effort_to_work_packages;
  }

  public void setDistributed_effective_working_effort_to_work_packages(double distributed_effective_working_effort_to_work_packages) {
    this.distributed_effective_working_effort_to_work_packages = distributed_effective_working_effort_to_work_packages;
  }

  public double getStill_to_be_distributed_effective_working_effort_to_work_packages() {
    return still_to_be_distributed_effective_working_effort_to_work_packages;
  }

  public void setStill_to_be_distributed_effective_working_effort_to_work_packages(double still_to_be_distributed_effective_working_effort_to_work_packages) {
    this.still_to_be_distributed_effective_working_effort_to_work_packages = still_to_be_distributed_effective_working_effort_to_work_packages;
  }

  public double getQuality_of_planning_work_packages() {
    return quality_of_planning_work_packages;
  }

  public void setQuality_of_planning_work_packages(double quality_of_planning_work_packages) {
    this.quality_of_planning_work_packages = quality_of_planning_work_packages;
  }

  public double getDistributed_effective_working_effort_to_ressources() {
    return distributed_effective_working_effort_to_ressources;
  }

  public void setDistributed_effective_working_effort_to_ressources(double distributed_effective_working_effort_to_ressources) {
    this.distributed_effective_working_effort_to_ressources = distributed_effective_working_effort_to_ressources;
  }

  public double getStill_to_be_distributed_effective_working_effort_to_ressources() {
    return still_to_be_distributed_effective_working_effort_to_ressources;
  }

  public void setStill_to_be_distributed_effective_working_effort_to_ressources(double still_to_be_distributed_effective_working_effort_to_ressources) {
    this.still_to_be_distributed_effective_working_effort_to_ressources = still_to_be_distributed_effective_working_effort_to_ressources;
  }

  public double getQuality_of_planning_ressources() {
    return quality_of_planning_ressources;
  }

  public void setQuality_of_planning_ressources(double quality_of_planning_ressources) {
    this.quality_of_planning_ressources = quality_of_planning_ressources;
  }

  public double getActual_working_effort_admileo_intern() {
    return actual_working_effort_admileo_intern;
  }

  public void setActual_working_effort_admileo_intern(double actual_working_effort_admileo_intern) {
    this.actual_working_effort_admileo_intern = actual_working_effort_admileo_intern;
  }

  public double getActual_working_effort_admileo_extern() {
    return actual_working_effort_admileo_extern;
  }

  public void setActual_working_effort_admileo_extern(double actual_working_effort_admileo_extern) {
    this.actual_working_effort_admileo_extern = actual_working_effort_admileo_extern;
  }

  public double getActual_working_effort_admileo() {
    return actual_working_effort_admileo;
  }

  public void setActual_working_effort_admileo(double actual_working_effort_admileo) {
    this.actual_working_effort_admileo = actual_working_effort_admileo;
  }

  public double getStill_to_be_accomplished_working_effort() {
    return still_to_be_accomplished_working_effort;
  }

  public void setStill_to_be_accomplished_working_effort(double still_to_be_accomplished_working_effort) {
    this.still_to_be_accomplished_working_effort = still_to_be_accomplished_working_effort;
  }

  public double getTransfered_working_effort_erp() {
    return transfered_working_effort_erp;
  }

  public void setTransfered_working_effort_erp(double transfered_working_effort_erp) {
    this.transfered_working_effort_erp = transfered_working_effort_erp;
  }

  public double getStill_to_be_transfered_working_effort_erp() {
    return still_to_be_transfered_working_effort_erp;
  }

  public void setStill_to_be_transfered_working_effort_erp(double still_to_be_transfered_working_effort_erp) {
    this.still_to_be_transfered_working_effort_erp = still_to_be_transfered_working_effort_erp;
  }

  public double getActual_working_effort_erp() {
    return actual_working_effort_erp;
  }

  public void setActual_working_effort_erp(double actual_working_effort_erp) {
    this.actual_working_effort_erp = actual_working_effort_erp;
  }

  public double getDelta_actual_working_effort_admileo__actual_working_effort_erp() {
    return delta_actual_working_effort_admileo__actual_working_effort_erp;
  }

  public void setDelta_actual_working_effort_admileo__actual_working_effort_erp(double delta_actual_working_effort_admileo__actual_working_effort_erp) {
    this.delta_actual_working_effort_admileo__actual_working_effort_erp = delta_actual_working_effort_admileo__actual_working_effort_erp;
  }

  public double getPercent_complete_admileo() {
    return percent_complete_admileo;
  }

  /**
   * A value like 85.5 is kept as is; no conversion between fraction and percent happens here.
   */
  public void setPercent_complete_admileo(double percent_complete_admileo) {
    this.percent_complete_admileo = percent_complete_admileo;
  }

  public double getPercent_complete_erp() {
    return percent_complete_erp;
  }

  public void setPercent_complete_erp(double percent_complete_erp) {
    this.percent_complete_erp = percent_complete_erp;
  }

  public double getPercent_complete_work_pagages() {
    return percent_complete_work_pagages;
  }

  public void setPercent_complete_work_pagages(double percent_complete_work_pagages) {
    this.percent_complete_work_pagages = percent_complete_work_pagages;
  }

  public double getPercent_complete_ressources() {
    return percent_complete_ressources;
  }

  public void setPercent_complete_ressources(double percent_complete_ressources) {
    this.percent_complete_ressources = percent_complete_ressources;
  }

  public double getPlanned_costs() {
    return planned_costs;
  }

  public void setPlanned_costs(double planned_costs) {
    this.planned_costs = planned_costs;
  }

  public double getPlanned_hourly_rate() {
    return planned_hourly_rate;
  }

  public void setPlanned_hourly_rate(double planned_hourly_rate) {
    this.planned_hourly_rate = planned_hourly_rate;
  }

  public double getActual_costs() {
    return actual_costs;
  }

  public void setActual_costs(double actual_costs) {
    this.actual_costs = actual_costs;
  }

  public double getActual_hourly_rate() {
    return actual_hourly_rate;
  }

  public void setActual_hourly_rate(double actual_hourly_rate) {
    this.actual_hourly_rate = actual_hourly_rate;
  }

  public double getDelta_planned_costs__actual_costs() {
    return delta_planned_costs__actual_costs;
  }

  public void setDelta_planned_costs__actual_costs(double delta_planned_costs__actual_costs) {
    this.delta_planned_costs__actual_costs = delta_planned_costs__actual_costs;
  }

  /**
   * Returns the boxed value, so callers unboxing it into a double must handle null first.
   */
  public Double getStill_to_be_transfered_costs_erp() {
    return still_to_be_transfered_costs_erp;
  }

  /**
   * Accepts null, which the primitive setters cannot.
   */
  public void setStill_to_be_transfered_costs_erp(Double still_to_be_transfered_costs_erp) {
    this.still_to_be_transfered_costs_erp = still_to_be_transfered_costs_erp;
  }

  public double getStill_to_be_accomplished_costs() {
    return still_to_be_accomplished_costs;
  }

  public void setStill_to_be_accomplished_costs(double still_to_be_accomplished_costs) {
    this.still_to_be_accomplished_costs = still_to_be_accomplished_costs;
  }

  public double getEstimated_final_costs() {
    return estimated_final_costs;
  }

  public void setEstimated_final_costs(double estimated_final_costs) {
    this.estimated_final_costs = estimated_final_costs;
  }

  /**
   * Returns whatever was last set, or 0.0 if it was never set.
   */
  public double getDelta_estimated_final_costs__planned_costs() {
    return delta_estimated_final_costs__planned_costs;
  }

  public void setDelta_estimated_final_costs__planned_costs(double delta_estimated_final_costs__planned_costs) {
    this.delta_estimated_final_costs__planned_costs = delta_estimated_final_costs__planned_costs;
  }
}
