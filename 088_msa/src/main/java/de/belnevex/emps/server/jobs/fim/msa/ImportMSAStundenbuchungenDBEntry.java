/*
 * Pairs a bookable work-package assignment and a person with a work date, a booked duration, an
 * entry timestamp and two overrun flags. All fields are final and set once in the constructor, so
 * an instance never changes after creation. equals and hashCode are built over the same five
 * fields, which keeps them consistent for use as keys in hash-based collections or for removing
 * duplicates.
 */
package de.belnevex.emps.server.jobs.fim.msa;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.util.Date;

public class ImportMSAStundenbuchungenDBEntry{

	private final IAbstractBuchbareAPZuordnung apZuordnung;
	private final Person person ;
	private final DateUtil dateOfWork;
	private final Duration hoursBooked;
	private final Date dateEntered;
	/**
	 * Neither overrun flag takes part in toString, hashCode or equals, so two entries that differ
	 * only in these flags compare equal and share a hash.
	 */
	private final boolean terminUeberschreitung;
	private final boolean planUeberschreitung;




	public ImportMSAStundenbuchungenDBEntry(
			IAbstractBuchbareAPZuordnung apZuordnung, Person person,
			DateUtil dateOfWork, Duration hoursBooked, Date dateEntered, boolean terminUeberschreitung, boolean planUeberschreitung) {
		super();
		this.apZuordnung = apZuordnung;
		this.person = person;
		this.dateOfWork = dateOfWork;
		this.hoursBooked = hoursBooked;
		this.dateEntered = dateEntered;
		this.terminUeberschreitung = terminUeberschreitung;
		this.planUeberschreitung = planUeberschreitung;
	}

	public IAbstractBuchbareAPZuordnung getApZuordnung() {
		return apZuordnung;
	}

	public Person getPerson() {
		return person;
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

	public boolean isTerminUeberschreitung() {
		return terminUeberschreitung;
	}

	public boolean isPlanUeberschreitung() {
		return planUeberschreitung;
	}


	@Override
	public String toString() {
		return "ImportMSAStundenbuchungenDBEntry [apZuordnung=" + apZuordnung
				+ ", person=" + person + ", dateOfWork="
				+ dateOfWork + ", hoursBooked=" + hoursBooked
				+ ", dateEntered=" + dateEntered + "]";
	}


	@Override
	public int hashCode() {
		// Each of the five fields in turn multiplies the running result by 31 and adds its own
		// hash, with a null field adding 0; e.g. with every field null the result goes 1, 31, 961,
		// 29791, 923521 and ends at 28629151.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((apZuordnung == null) ? 0 : apZuordnung.hashCode());
		result = prime * result
				+ ((dateEntered == null) ? 0 : dateEntered.hashCode());
		result = prime * result
				+ ((dateOfWork == null) ? 0 : dateOfWork.hashCode());
		result = prime * result
				+ ((hoursBooked == null) ? 0 : hoursBooked.hashCode());
		result = prime * result + ((person == null) ? 0 : person.hashCode());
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
		ImportMSAStundenbuchungenDBEntry other = (ImportMSAStundenbuchungenDBEntry) obj;
		// Each field check treats two nulls as equal and null against non-null as different, and
		// only otherwise delegates to that field's own equals.
		if (apZuordnung == null) {
			if (other.apZuordnung != null)
				return false;
		} else if (!apZuordnung.equals(other.apZuordnung))
			return false;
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
		if (person == null) {
			if (other.person != null)
				return false;
		} else if (!person.equals(other.person))
			return false;
		return true;
	}

}
