/*
 * Persists a generic record with a creation date, a table name, an initial-object name and three
 * free slots each for text, whole number, decimal, truth value and date, mapped by field as the
 * entity GENERATION_INFORMATION. Writers fill it through the underscore-named setters. Readers use
 * the getters overridden from GenerierungsinfoInterface, such as getStringA for text_a, so the
 * interface exposes slot letters without the column names. Every slot is a wrapper type or a
 * reference, so any slot a record does not use can stay null.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;

/**
 * Allgemein nutzbare Infoentität
 * 
 *
 */
@Entity(name = "GENERATION_INFORMATION")
public class EntityGenerierungsinfo implements EntityInterface, GenerierungsinfoInterface{

	private static final long serialVersionUID = 9156248994240891727L;
	
	@Id
	@GeneratedValue
	private long id;
	
	/**
	 * Only the calendar date is stored, so a time of day set here is not kept after the record is
	 * reloaded.
	 */
	@Temporal(TemporalType.DATE)
	private Date creation_date;
	
	/**
	 * Hibernate's text type maps to a long-text column rather than a length-bounded varchar.
	 */
	@Type(type = "text")
	private String table_name_admileo;
	
	@Type(type = "text")
	private String name_of_initial_object;
	
	@Type(type = "text")
	private String text_a;
	
	@Type(type = "text")
	private String text_b;
	
	@Type(type = "text")
	private String text_c;
	
	/**
	 * The getters getLongA to getLongC return these as Long, so null means the slot was not
	 * filled.
	 */
	private Long integer_a;
	
	private Long integer_b;
	
	private Long integer_c;
	
	private Double decimal_number_a;
	
	private Double decimal_number_b;
	
	private Double decimal_number_c;
	
	private Boolean truth_value_a;
	
	private Boolean truth_value_b;
	
	private Boolean truth_value_c;
	
	@Temporal(TemporalType.DATE)
	private Date date_a;
	
	@Temporal(TemporalType.DATE)
	private Date date_b;
	
	@Temporal(TemporalType.DATE)
	private Date date_c;
	
	/**
	 * JPA needs this no-argument constructor to create instances when it loads rows.
	 */
	public EntityGenerierungsinfo() {
		//leerer Konstruktor
	}

	@Override
	public long getId() {
		return id;
	}

	public Date getCreation_date() {
		return creation_date;
	}

	public void setCreation_date(Date creation_date) {
		this.creation_date = creation_date;
	}

	@Override
	public String getName_of_initial_object() {
		return name_of_initial_object;
	}

	public void setName_of_initial_object(String name_of_initial_object) {
		this.name_of_initial_object = name_of_initial_object;
	}

	@Override
	public String getStringA() {
		return text_a;
	}

	public void setText_a(String text_a) {
		this.text_a = text_a;
	}

	@Override
	public String getStringB() {
		return text_b;
	}

	public void setText_b(String text_b) {
		this.text_b = text_b;
	}

	@Override
	public String getStringC() {
		return text_c;
	}

	public void setText_c(String text_c) {
		this.text_c = text_c;
	}

	@Override
	public Long getLongA() {
		return integer_a;
	}

	public void setInteger_a(Long integer_a) {
		this.integer_a = integer_a;
	}

	@Override
	public Long getLongB() {
		return integer_b;
	}

	public void setInteger_b(Long integer_b) {
		this.integer_b = integer_b;
	}

	@Override
	public Long getLongC() {
		return integer_c;
	}

	public void setInteger_c(Long integer_c) {
		this.integer_c = integer_c;
	}

	@Override
	public Double getDoubleA() {
		return decimal_number_a;
	}

	public void setDecimal_number_a(Double decimal_number_a) {
		this.decimal_number_a = decimal_number_a;
	}

	@Override
	public Double getDoubleB() {
		return decimal_number_b;
	}

	public void setDecimal_number_b(Double decimal_number_b) {
		this.decimal_number_b = decimal_number_b;
	}

	@Override
	public Double getDoubleC() {
		return decimal_number_c;
	}

	public void setDecimal_number_c(Double decimal_number_c) {
		this.decimal_number_c = decimal_number_c;
	}

	@Override
	public Boolean getBoolA() {
		return truth_value_a;
	}

	public void setTruth_value_a(Boolean truth_value_a) {
		this.truth_value_a = truth_value_a;
	}

	@Override
	public Boolean getBoolB() {
		return truth_value_b;
	}

	public void setTruth_value_b(Boolean truth_value_b) {
		this.truth_value_b = truth_value_b;
	}

	@Override
	public Boolean getBoolC() {
		return truth_value_c;
	}

	public void setTruth_value_c(Boolean truth_value_c) {
		this.truth_value_c = truth_value_c;
	}

	@Override
	public Date getDateA() {
		return date_a;
	}

	public void setDate_a(Date date_a) {
		this.date_a = date_a;
	}

	@Override
	public Date getDateB() {
		return date_b;
	}

	public void setDate_b(Date date_b) {
		this.date_b = date_b;
	}

	@Override
	public Date getDateC() {
		return date_c;
	}

	public void setDate_c(Date date_c) {
		this.date_c = date_c;
	}

	public String getTable_name_admileo() {
		return table_name_admileo;
	}

	public void setTable_name_admileo(String table_name_admileo) {
		this.table_name_admileo = table_name_admileo;
	}
}
