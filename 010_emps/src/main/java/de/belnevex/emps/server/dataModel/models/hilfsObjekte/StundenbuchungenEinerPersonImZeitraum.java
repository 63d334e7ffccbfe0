/*
 * Pairs a person's ID, name and personnel number with the number of booked minutes for a start and
 * end date. The constructor sets every field, and each one has its own getter and setter. toString
 * joins them into one brace-delimited line.
 */
package de.belnevex.emps.server.dataModel.models.hilfsObjekte;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * Ein Hilfsobjekt für Person und seine Buchungen in einem Zeitraum 
 *
 */
public class StundenbuchungenEinerPersonImZeitraum implements Serializable
{
	
	private static final long serialVersionUID = -5929124598602048217L;
	private Date startDate;
	private Date endDate;
	
	private Long personID;
	private String firstname;
	private String surname;
	
	private String personnelNumber;
	/**
	 * Whole minutes as a primitive long. The constructor takes it as minuteCount.
	 */
	private long bookingMinutes;

	/**
	 * The parameters personnelnumber and minuteCount feed the fields personnelNumber and
	 * bookingMinutes. Both dates are stored as the references passed in.
	 */
	public StundenbuchungenEinerPersonImZeitraum(Date startDate,
			Date endDate, Long personID, String firstname,
			String surname, String personnelnumber,
			long minuteCount) {
		super();
		this.startDate = startDate;
		this.endDate = endDate;
		this.personID = personID;
		this.firstname = firstname;
		this.surname = surname;
		this.personnelNumber = personnelnumber;
		this.bookingMinutes = minuteCount;
	}

	/**
	 * Prints null fields as "null" and lists every field.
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
		ret += "; personnel number: " + this.getPersonnelNumber();
		ret += "; booking minutes: " + this.getBookingMinutes();
		ret += "}";
		
		return ret;
	}

	public long getBookingMinutes() {
		return bookingMinutes;
	}

	public void setBookingMinutes(long bookingMinutes) {
		this.bookingMinutes = bookingMinutes;
	}

	
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getPersonnelNumber() {
		return personnelNumber;
	}

	public void setPersonnelNumber(String personnelNumber) {
		this.personnelNumber = personnelNumber;
	}


	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	/**
	 * May be null, since the ID is a boxed Long stored unchecked.
	 */
	public Long getPersonID() {
		return personID;
	}

	public void setPersonID(Long personID) {
		this.personID = personID;
	}
}
