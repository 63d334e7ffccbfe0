/*
 * Maps one project query as the entity EVENT: its number, subject, texts, dates, people, status,
 * type, priority, likelihood, and forecast and sales figures. Hibernate reads the fields directly
 * because @Id sits on a field, so accessor names that differ from their fields only matter to Java
 * callers. Links to people, projects and the causing project phase are stored as nullable Long
 * ids, not as mapped relations, so nothing checks that they point to existing rows.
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

/**
 * Informationen zu einer Projektanfrage
 * 
 *
 */

@Entity(name = "EVENT")
public class EntityProjectQuery implements EntityInterface {

	private static final long serialVersionUID = 8917735086922045622L;

	@Id
	@GeneratedValue
	private long id;

	@Type(type = "text")
	private String number;

	@Type(type = "text")
	private String subject;

	@Type(type = "text")
	private String description;

	/**
	 * Both dates keep only the calendar day; the time of day is not stored.
	 */
	@Temporal(TemporalType.DATE)
	private Date created_on;

	@Temporal(TemporalType.DATE)
	private Date due_at;

	/**
	 * Null means that no person is recorded; the getters return the raw id without resolving it.
	 */
	private Long person_responsible_id;

	private Long person_creator_id;

	@Type(type = "text")
	private String status;

	@Type(type = "text")
	private String actions;

	@Type(type = "text")
	private String cause;

	@Type(type = "text")
	private String product;

	private Long project_phase_cause_id;

	private Long project_id;

	@Type(type = "text")
	private String type;

	/**
	 * The type constant is an Integer rather than an int, so a query without a type constant keeps
	 * null here next to the type text.
	 */
	private Integer type_constant;

	@Type(type = "text")
	private String priority;

	/**
	 * Likelihood and external are primitives: a new query starts with 0 and false, and a null in
	 * their columns cannot be loaded.
	 */
	private int likelihood;

	private boolean external;

	/**
	 * The three forecast figures and the two sales prices are independent nullable values. The
	 * entity does not compute the total from the negative and positive parts.
	 */
	private Double forecast_costs_total;

	private Double forecast_costs_negative;

	private Double forecast_costs_positive;

	private Double expected_sales_price;

	private Double achieved_sales_price;

	private Long order_no;

	/**
	 * JPA requires a no-argument constructor to build instances when it loads rows.
	 */
	public EntityProjectQuery() {
		// Keine Variablen zu initialisieren
	}

	/**
	 * Returns 0 until the entity is persisted and the generated value is assigned.
	 */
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

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getCreated_on() {
		return created_on;
	}

	public void setCreated_on(Date created_on) {
		this.created_on = created_on;
	}

	public Date getDue_at() {
		return due_at;
	}

	public void setDue_at(Date due_at) {
		this.due_at = due_at;
	}

	public Long getPerson_responsible_id() {
		return person_responsible_id;
	}

	public void setPerson_responsible_id(Long person) {
		person_responsible_id = person;
	}

	/**
	 * Reads and writes person_creator_id, even though the accessor name omits the id suffix.
	 */
	public Long getPerson_creator() {
		return person_creator_id;
	}

	public void setPerson_creator(Long person) {
		person_creator_id = person;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getActions() {
		return actions;
	}

	public void setActions(String actions) {
		this.actions = actions;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	/**
	 * Returns the project_id value, which is null when the query is not tied to a project.
	 */
	public Long getProject() {
		return project_id;
	}

	public void setProject(Long project_id) {
		this.project_id = project_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public int getLikelihood() {
		return likelihood;
	}

	public void setLikelihood(int likelihood) {
		this.likelihood = likelihood;
	}

	public boolean getExternal() {
		return external;
	}

	public void setExternal(boolean external) {
		this.external = external;
	}

	public Double getExpected_sales_price() {
		return expected_sales_price;
	}

	public void setExpected_sales_price(Double expected_sales_price) {
		this.expected_sales_price = expected_sales_price;
	}

	public Double getAchieved_sales_price() {
		return achieved_sales_price;
	}

	public void setAchieved_sales_price(Double achieved_sales_price) {
		this.achieved_sales_price = achieved_sales_price;
	}

	public Long getOrder_no() {
		return order_no;
	}

	public void setOrder_no(Long order_no) {
		this.order_no = order_no;
	}

	public void setForecast_costs_total(Double forecast_costs_total) {
		this.forecast_costs_total = forecast_costs_total;
	}

	public Double getForecast_costs_total() {
		return forecast_costs_total;
	}

	public void setForecast_costs_negative(Double forecast_costs_negative) {
		this.forecast_costs_negative = forecast_costs_negative;
	}

	public Double getForecast_costs_negative() {
		return forecast_costs_negative;
	}

	public void setForecast_costs_positive(Double forecast_costs_positive) {
		this.forecast_costs_positive = forecast_costs_positive;
	}

	public Double getForecast_costs_positive() {
		return forecast_costs_positive;
	}

	public void setProject_phase_cause_id(Long project_phase_cause_id) {
		this.project_phase_cause_id = project_phase_cause_id;
	}

	public Long getProject_phase_cause_id() {
		return project_phase_cause_id;
	}

	public void setType_constant(Integer type_constant) {
		this.type_constant = type_constant;
	}

	public Integer getType_constant() {
		return type_constant;
	}

}
