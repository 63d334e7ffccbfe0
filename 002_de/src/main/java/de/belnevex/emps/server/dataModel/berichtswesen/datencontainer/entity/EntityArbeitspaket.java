/*
 * Holds one work package row for the WORK_PACKAGE report table as a plain bean. The persistence
 * provider assigns the id, and every other column is read and written through its own getter and
 * setter. Responsible person and parent project are kept as Long values, not mapped associations.
 * Numeric and flag columns use wrapper types, so any of them can stay null.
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

@Entity(name="WORK_PACKAGE")
public class EntityArbeitspaket implements EntityInterface {

	public EntityArbeitspaket() {
		super();
	}

	private static final long serialVersionUID = 302915210628820022L;

	/**
	 * Assigned on persist; as a primitive long it reads 0 before that, and no setter exists.
	 */
	@Id
	@GeneratedValue
	private long id;

	/**
	 * Mapped with Hibernate's text type, a long-text column instead of the default varchar
	 * mapping; the same holds for the other annotated strings.
	 */
	@Type(type = "text")
	private String name;

	@Type(type = "text")
	private String number;

	@Type(type = "text")
	private String number_complete;

	/**
	 * Both references are nullable Long values, so null means no reference and no foreign key is
	 * mapped by this entity.
	 */
	private Long work_package_responsible_person;

	private Long parent_project;

	/**
	 * Stored as DATE, so any time of day in start and end dates is dropped.
	 */
	@Temporal(TemporalType.DATE)
	private Date start_date;

	@Temporal(TemporalType.DATE)
	private Date end_date;

	@Type(type = "text")
	private String erp_status;

	@Type(type = "text")
	private String status;

	/**
	 * Wrapper Double keeps a missing figure as null instead of 0.0; nothing here derives one plan
	 * figure from another.
	 */
	private Double initial_plan;

	private Double current_plan;

	private Double accomplished;

	private Double still_to_accomplish;

	private Double degree_of_completion;

	/**
	 * Boolean wrappers give a third, null state besides true and false.
	 */
	private Boolean no_plan;

	private Boolean overbooked;

	@Type(type = "text")
	private String beschreibung;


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

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getNumber_complete() {
		return number_complete;
	}

	public void setNumber_complete(String number_complete) {
		this.number_complete = number_complete;
	}

	public Long getWork_package_responsible_person() {
		return work_package_responsible_person;
	}

	public void setWork_package_responsible_person(Long work_package_responsible_person) {
		this.work_package_responsible_person = work_package_responsible_person;
	}

	public Long getParent_project() {
		return parent_project;
	}

	public void setParent_project(Long parent_project) {
		this.parent_project = parent_project;
	}

	public Date getStart_date() {
		return start_date;
	}

	public void setStart_date(Date start_date) {
		this.start_date = start_date;
	}

	public Date getEnd_date() {
		return end_date;
	}

	public void setEnd_date(Date end_date) {
		this.end_date = end_date;
	}

	public String getErp_status() {
		return erp_status;
	}

	public void setErp_status(String erp_status) {
		this.erp_status = erp_status;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Double getInitial_plan() {
		return initial_plan;
	}

	public void setInitial_plan(Double initial_plan) {
		this.initial_plan = initial_plan;
	}

	public Double getCurrent_plan() {
		return current_plan;
	}

	public void setCurrent_plan(Double current_plan) {
		this.current_plan = current_plan;
	}

	public Double getAccomplished() {
		return accomplished;
	}

	public void setAccomplished(Double accomplished) {
		this.accomplished = accomplished;
	}

	public Double getStill_to_accomplish() {
		return still_to_accomplish;
	}

	public void setStill_to_accomplish(Double still_to_accomplish) {
		this.still_to_accomplish = still_to_accomplish;
	}

	public Double getDegree_of_completion() {
		return degree_of_completion;
	}

	public void setDegree_of_completion(Double degree_of_completion) {
		this.degree_of_completion = degree_of_completion;
	}

	/**
	 * Returns the Boolean wrapper under an is-prefix, so callers must handle null before unboxing.
	 */
	public Boolean isNo_plan() {
		return no_plan;
	}

	public void setNo_plan(Boolean no_plan) {
		this.no_plan = no_plan;
	}

	public Boolean isOverbooked() {
		return overbooked;
	}

	public void setOverbooked(Boolean overbooked) {
		this.overbooked = overbooked;
	}

	/**
	 * The setter precedes its getter here; both are plain field access.
	 */
	public void setBeschreibung(String beschreibung) {
		this.beschreibung = beschreibung;
	}


	public String getBeschreibung() {
		return beschreibung;
	}
}
