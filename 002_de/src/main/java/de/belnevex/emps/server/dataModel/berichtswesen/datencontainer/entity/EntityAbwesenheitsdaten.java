/*
 * Maps absence data to the ABSENCE_DATA report table. Apart from its generated id it is write-only
 * and filled through the setters, with the person held as a plain Long column, not a mapped
 * association.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;

@Entity(name="ABSENCE_DATA")
public class EntityAbwesenheitsdaten implements EntityInterface {

	public EntityAbwesenheitsdaten() {
		super();
	}

	private static final long serialVersionUID = -181199138858443915L;

	@Id
	@GeneratedValue
	private long id;

	private Long person;

	@Type(type = "text")
	private String name;

	/**
	 * DATE temporal type keeps only the calendar day, so any time of day in the value is dropped.
	 */
	@Temporal(TemporalType.DATE)
	private Date datumVon;

	@Temporal(TemporalType.DATE)
	private Date datumBis;

	@Override
	public long getId() {
		return id;
	}

	public void setPerson(Long person) {
		this.person = person;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Accepts a DateUtil into a Date field, which compiles only because DateUtil is a Date
	 * subtype; the passed instance itself is stored.
	 */
	public void setDatumVon(DateUtil datumVon) {
		this.datumVon = datumVon;
	}

	public void setDatumBis(DateUtil datumBis) {
		this.datumBis = datumBis;
	}
}
