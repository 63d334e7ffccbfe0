/*
 * Holds one person's identity (ID, first name, surname, personnel number) together with a login
 * count for a start and end date and a system-user flag. The constructor fills every field, and
 * the getters and setters then read or replace them one by one. The system-user flag is the
 * exception: it is final and has no setter, so it keeps the constructor's value. The two dates are
 * stored as the references passed in. toString joins the fields into one brace-delimited line.
 */
package de.belnevex.emps.server.dataModel.models.hilfsObjekte;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * Ein Hilfsobjekt für Person und die Anzahl ihrer Logins in einem Zeitraum 
 *
 */
public class AnzahlEingelogtePersonenImZeitraum implements Serializable
{
	private Date startDate;
	private Date endDate;
	
	private Long personID;
	private String firstname;
	private String surname;
	private String personelNumber;

	
	/**
	 * Primitive long, so the count is never null; it is whatever the constructor or the setter
	 * last stored.
	 */
	private long anzahlLoginsImZeitraum;
	/**
	 * Final and set only in the constructor; changing it means building a new object.
	 */
	private final boolean isSystemUser;

	public AnzahlEingelogtePersonenImZeitraum(Date startDate,
			Date endDate, Long personId, String firstname,
			String surname, String personelNumber,
			long anzahlLoginsImZeitraum, boolean isSystemUser) {
		super();
		this.startDate = startDate;
		this.endDate = endDate;
		this.personID = personId;
		this.firstname = firstname;
		this.surname = surname;
		this.personelNumber = personelNumber;
		this.anzahlLoginsImZeitraum = anzahlLoginsImZeitraum;
		this.isSystemUser = isSystemUser;
	}

	public boolean isSystemUser() {
		return isSystemUser;
	}
	
	public Date getStartDate() {
		return startDate;
	}


	public Date getEndDate() {
		return endDate;
	}

	public String getFirstname() {
		return firstname;
	}

	public String getSurname() {
		return surname;
	}

	public String getPersonelNumber() {
		return personelNumber;
	}


	public long getAnzahlLoginsImZeitraum() {
		return anzahlLoginsImZeitraum;
	}



	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public void setPersonelNumber(String personelNumber) {
		this.personelNumber = personelNumber;
	}


	public void setAnzahlLoginsImZeitraum(long anzahlLoginsImZeitraum) {
		this.anzahlLoginsImZeitraum = anzahlLoginsImZeitraum;
	}
	

	/**
	 * Null fields print as "null". The system-user flag is left out of this text.
	 */
	@Override
	public String toString()
	{
		String ret = "{";
		ret += " startdate: " + this.getStartDate();
		ret += "; enddate: " + this.getEndDate();
		ret += "; personID: " + this.getPersonID();
		ret += "; firstname: " + this.getFirstname();
		ret += "; surname: " + this.getSurname();
		ret += "; personel number: " + this.getPersonelNumber();
		ret += "; anzahl logins: " + this.getAnzahlLoginsImZeitraum();
		ret += "}";
		
		return ret;
	}

	/**
	 * May return null, since the ID is a boxed Long taken unchecked from the constructor or the
	 * setter.
	 */
	public Long getPersonID() {
		return personID;
	}

	public void setPersonID(Long personID) {
		this.personID = personID;
	}
}
