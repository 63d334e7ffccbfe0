/*
 * Holds one hour-booking line in its raw form: PSP number, work-package number and personnel
 * number as plain strings, plus work date, booked duration and entry timestamp. All fields are
 * final and set once in the constructor, so an entry never changes after creation. equals and
 * hashCode cover all six fields, so two lines with identical values collapse into one element of a
 * hash set.
 */
package de.belnevex.emps.server.jobs.fim.msa;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;

import java.util.Date;

public class ImportMSAStundenbuchungenFileEntry{

	private final String pspNummer;
	private final String workPackageNumber;
	private final String personelNumber ;
	private final DateUtil dateOfWork;
	private final Duration hoursBooked;
	private final Date dateEntered;




	public ImportMSAStundenbuchungenFileEntry(String pspNummer,
			String workPackageNumber, String personelNumber,
			DateUtil dateOfWork, Duration hoursBooked, Date dateEntered) {
		super();
		this.pspNummer = pspNummer;
		this.workPackageNumber = workPackageNumber;
		this.personelNumber = personelNumber;
		this.dateOfWork = dateOfWork;
		this.hoursBooked = hoursBooked;
		this.dateEntered = dateEntered;
	}

	public String getPspNummer() {
		return pspNummer;
	}

	public String getWorkPackageNumber() {
		return workPackageNumber;
	}

	public String getPersonelNumber() {
		return personelNumber;
	}

	public DateUtil getDateOfWork() {
		return dateOfWork;
	}

	public Duration getHoursBooked() {
		return hoursBooked;
	}

	public Date getDateEntered() {
		return dateEntered;
	}

	@Override
	public String toString() {
		return "ImportMSAStundenbuchungenFileEntry [pspNummer=" + pspNummer
				+ ", workPackageNumber=" + workPackageNumber
				+ ", personelNumber=" + personelNumber + ", dateOfWork="
				+ dateOfWork + ", hoursBooked=" + hoursBooked
				+ ", dateEntered=" + dateEntered + "]";
	}

	@Override
	public int hashCode() {
		// The hash folds dateEntered, dateOfWork, hoursBooked, personelNumber, pspNummer and
		// workPackageNumber in that order, each step multiplying the running result by 31 and
		// adding the field's hash, or 0 for null; reordering the steps changes the hash values but
		// not which entries are equal.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((dateEntered == null) ? 0 : dateEntered.hashCode());
		result = prime * result
				+ ((dateOfWork == null) ? 0 : dateOfWork.hashCode());
		result = prime * result
				+ ((hoursBooked == null) ? 0 : hoursBooked.hashCode());
		result = prime * result
				+ ((personelNumber == null) ? 0 : personelNumber.hashCode());
		result = prime * result
				+ ((pspNummer == null) ? 0 : pspNummer.hashCode());
		result = prime
				* result
				+ ((workPackageNumber == null) ? 0 : workPackageNumber
						.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison rather than instanceof, so a subclass instance never equals an
		// instance of this class.
		if (getClass() != obj.getClass())
			return false;
		ImportMSAStundenbuchungenFileEntry other = (ImportMSAStundenbuchungenFileEntry) obj;
		if (dateEntered == null) {
			if (other.dateEntered != null)
				return false;
		} else if (!dateEntered.equals(other.dateEntered))
			return false;
		if (dateOfWork == null) {
			if (other.dateOfWork != null)
				return false;
		} else if (!dateOfWork.equals(other.dateOfWork))
			return false;
		if (hoursBooked == null) {
			if (other.hoursBooked != null)
				return false;
		} else if (!hoursBooked.equals(other.hoursBooked))
			return false;
		// The string identifiers are compared with String.equals, so case and surrounding blanks
		// matter: "4711" and " 4711" are different entries.
		if (personelNumber == null) {
			if (other.personelNumber != null)
				return false;
		} else if (!personelNumber.equals(other.personelNumber))
			return false;
		if (pspNummer == null) {
			if (other.pspNummer != null)
				return false;
		} else if (!pspNummer.equals(other.pspNummer))
			return false;
		if (workPackageNumber == null) {
			if (other.workPackageNumber != null)
				return false;
		} else if (!workPackageNumber.equals(other.workPackageNumber))
			return false;
		return true;
	}

}
