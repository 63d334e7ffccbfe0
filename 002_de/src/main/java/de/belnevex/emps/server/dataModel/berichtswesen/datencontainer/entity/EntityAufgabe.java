/*
 * Holds one task row for the TASK report table as a plain bean. The persistence provider generates
 * the id, and the other columns are set and read through paired accessors. Person, customer,
 * plant, product and package references are kept as Long values, not mapped associations. Most
 * text columns use the text type, while a few strings keep the default mapping. Date columns are
 * stored as DATE, so they keep only the calendar day.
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

@Entity(name="TASK")
public class EntityAufgabe implements EntityInterface {

	public EntityAufgabe() {
		super();
	}

	private static final long serialVersionUID = -6076238208929307484L;

	/**
	 * Assigned on persist; the primitive long reads 0 until then, and no setter exists.
	 */
	@Id
	@GeneratedValue
	private long id;

	/**
	 * Boxed Long, so it may be null even though getNumber returns a primitive.
	 */
	private Long number;

	/**
	 * Mapped with Hibernate's text type, a long-text column instead of the default varchar
	 * mapping.
	 */
	@Type(type = "text")
	private String subject;

	@Temporal(TemporalType.DATE)
	private Date creation_date;

	/**
	 * Person references held as nullable Long values; null means unset.
	 */
	private Long initiator_id;

	private Long creator_id;

	private Long responsible_id;

	/**
	 * Both are plain text columns; nothing here ties type_of_task_enum to type_of_task, so whoever
	 * sets them must keep them consistent.
	 */
	@Type(type = "text")
	private String type_of_task;

	@Type(type = "text")
	private String type_of_task_enum;

	/**
	 * Internal and external states are independent columns; setting one leaves the other
	 * unchanged.
	 */
	@Type(type = "text")
	private String state_internal;

	@Type(type = "text")
	private String state_external;

	@Type(type = "text")
	private String occured_in_version;

	@Type(type = "text")
	private String version_for_completion;

	/**
	 * A DATE column, so only the calendar day is kept.
	 */
	@Temporal(TemporalType.DATE)
	private Date creation_for_completion;

	/**
	 * Product component, product root and system package are separate Long references, each null
	 * when unset.
	 */
	private Long product_module_component;

	private Long product_root_id;

	private Long system_package_id;

	//Anlagennummer
	private Long plant_id;

	/**
	 * A Long reference like the plant id above; null when no customer is set.
	 */
	private Long customer_id;

	/**
	 * Unlike most strings here it carries no text type annotation, so it gets the default string
	 * mapping; current_state and current_state_type below are mapped the same way.
	 */
	private String plant_location;

	@Type(type = "text")
	private String evaluation_class_internal;

	@Type(type = "text")
	private String evaluation_class_external;

	/**
	 * Boxed Integer, so an unset priority stays null rather than 0.
	 */
	private Integer priority;

	/**
	 * The three processing-time figures are separate Long columns; nothing here derives the
	 * remaining one from the other two, so each must be set on its own.
	 */
	private Long estimated_processing_time;

	private Long booked_processing_time;

	private Long remaining_processing_time;

	/**
	 * Boolean wrapper, so null, true and false are three distinct states.
	 */
	private Boolean has_documents;

	@Type(type = "text")
	private String workflow;


	/**
	 * Like every Date column here, stored as DATE without time of day.
	 */
	@Temporal(TemporalType.DATE)
	private Date date_of_final_state;

	//Seit....
	@Temporal(TemporalType.DATE)
	private Date start_of_edit_State;

	//Bis...
	@Temporal(TemporalType.DATE)
	private Date end_of_edit_state;

	/**
	 * First and last booking dates are independent columns; nothing here checks that the first is
	 * not after the last.
	 */
	@Temporal(TemporalType.DATE)
	private Date date_of_first_hour_booking;

	@Temporal(TemporalType.DATE)
	private Date date_of_last_hour_booking;

	//Aktueller Status
	private String current_state;

	//Aktuellster Status Typ
	private String current_state_type;


	/**
	 * Comes only from the generated value and identifies the row once persisted.
	 */
	@Override
	public long getId() {
		return this.id;
	}

	/**
	 * Unboxes the Long field, so the number must be set before reading it; a null field throws
	 * NullPointerException here.
	 */
	public long getNumber() {
		return number;
	}

	public void setNumber(Long number) {
		this.number = number;
	}

	public String getWorkflow() {
		return workflow;
	}

	public void setWorkflow(String workflow) {
		this.workflow = workflow;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public Date getCreation_date() {
		return creation_date;
	}

	public void setCreation_date(Date creation_date) {
		this.creation_date = creation_date;
	}

	public Long getInitiator_id() {
		return initiator_id;
	}

	public void setInitiator_id(Long initiator_id) {
		this.initiator_id = initiator_id;
	}

	public Long getCreator_id() {
		return creator_id;
	}

	public void setCreator_id(Long creator_id) {
		this.creator_id = creator_id;
	}

	public Long getResponsible_id() {
		return responsible_id;
	}

	public void setResponsible_id(Long responsible_id) {
		this.responsible_id = responsible_id;
	}

	public String getType_of_task() {
		return type_of_task;
	}

	public void setType_of_task(String type_of_task) {
		this.type_of_task = type_of_task;
	}

	public String getType_of_task_enum() {
		return type_of_task_enum;
	}

	public void setType_of_task_enum(String type_of_task_enum) {
		this.type_of_task_enum = type_of_task_enum;
	}

	public String getState_internal() {
		return state_internal;
	}

	public void setState_internal(String state_internal) {
		this.state_internal = state_internal;
	}

	public String getState_external() {
		return state_external;
	}

	public void setState_external(String state_external) {
		this.state_external = state_external;
	}

	public String getOccured_in_version() {
		return occured_in_version;
	}

	public void setOccured_in_version(String occured_in_version) {
		this.occured_in_version = occured_in_version;
	}

	public String getVersion_for_completion() {
		return version_for_completion;
	}

	public void setVersion_for_completion(String version_for_completion) {
		this.version_for_completion = version_for_completion;
	}

	public Date getCreation_for_completion() {
		return creation_for_completion;
	}

	public void setCreation_for_completion(Date creation_for_completion) {
		this.creation_for_completion = creation_for_completion;
	}

	public Long getProduct_module_component() {
		return product_module_component;
	}

	public void setProduct_module_component(Long product_module_component) {
		this.product_module_component = product_module_component;
	}

	public Long getProduct_root_id() {
		return product_root_id;
	}

	public void setProduct_root_id(Long product_root_id) {
		this.product_root_id = product_root_id;
	}

	public Long getSystem_package_id() {
		return system_package_id;
	}

	public void setSystem_package_id(Long system_package_id) {
		this.system_package_id = system_package_id;
	}

	public Long getPlant_id() {
		return plant_id;
	}

	public void setPlant_id(Long plant_id) {
		this.plant_id = plant_id;
	}

	public Long getCustomer_id() {
		return customer_id;
	}

	public void setCustomer_id(Long customer_id) {
		this.customer_id = customer_id;
	}

	public String getPlant_location() {
		return plant_location;
	}

	public void setPlant_location(String plant_location) {
		this.plant_location = plant_location;
	}

	public String getEvaluation_class_internal() {
		return evaluation_class_internal;
	}

	public void setEvaluation_class_internal(String evaluation_class_internal) {
		this.evaluation_class_internal = evaluation_class_internal;
	}

	public String getEvaluation_class_external() {
		return evaluation_class_external;
	}

	public void setEvaluation_class_external(String evaluation_class_external) {
		this.evaluation_class_external = evaluation_class_external;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public Long getEstimated_processing_time() {
		return estimated_processing_time;
	}

	public void setEstimated_processing_time(Long estimated_processing_time) {
		this.estimated_processing_time = estimated_processing_time;
	}

	public Long getBooked_processing_time() {
		return booked_processing_time;
	}

	public void setBooked_processing_time(Long booked_processing_time) {
		this.booked_processing_time = booked_processing_time;
	}

	public Long getRemaining_processing_time() {
		return remaining_processing_time;
	}

	public void setRemaining_processing_time(Long remaining_processing_time) {
		this.remaining_processing_time = remaining_processing_time;
	}

	/**
	 * Uses the get prefix with a Boolean wrapper, so null must be handled before unboxing.
	 */
	public Boolean getHas_documents() {
		return has_documents;
	}

	public void setHas_documents(Boolean has_documents) {
		this.has_documents = has_documents;
	}

	public Date getDate_of_final_state() {
		return date_of_final_state;
	}

	public void setDate_of_final_state(Date date_of_final_state) {
		this.date_of_final_state = date_of_final_state;
	}

	/**
	 * Accessor names follow the field's capital S in start_of_edit_State, so property-based
	 * lookups must use that spelling.
	 */
	public Date getStart_of_edit_State() {
		return start_of_edit_State;
	}

	public void setStart_of_edit_State(Date start_of_edit_State) {
		this.start_of_edit_State = start_of_edit_State;
	}

	public Date getEnd_of_edit_state() {
		return end_of_edit_state;
	}

	public void setEnd_of_edit_state(Date end_of_edit_state) {
		this.end_of_edit_state = end_of_edit_state;
	}

	public Date getDate_of_first_hour_booking() {
		return date_of_first_hour_booking;
	}

	public void setDate_of_first_hour_booking(Date date_of_first_hour_booking) {
		this.date_of_first_hour_booking = date_of_first_hour_booking;
	}

	public Date getDate_of_last_hour_booking() {
		return date_of_last_hour_booking;
	}

	public void setDate_of_last_hour_booking(Date date_of_last_hour_booking) {
		this.date_of_last_hour_booking = date_of_last_hour_booking;
	}

	public String getCurrent_state() {
		return current_state;
	}

	public void setCurrent_state(String current_state) {
		this.current_state = current_state;
	}

	public String getCurrent_state_type() {
		return current_state_type;
	}

	public void setCurrent_state_type(String current_state_type) {
		this.current_state_type = current_state_type;
	}

}
