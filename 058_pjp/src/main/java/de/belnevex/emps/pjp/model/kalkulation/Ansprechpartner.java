package de.belnevex.emps.pjp.model.kalkulation;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.ExternesAPWerkVertrag;

import java.util.Objects;

/**
 * Cell value for the contact person at the supplier of a work contract (Werkvertrag). It keeps the
 * supplier company so the person search can be limited to it.
 */
public class Ansprechpartner {

	private final Person person;
	private final Company company;

	public Ansprechpartner(Person person, Company company) {
		this.person = person;
		this.company = company;
	}

	public Person getPerson() {
		return person;
	}

	public Company getCompany() {
		return company;
	}

	/**
	 * Writes the contact person to the work contract of the work package; a missing person clears
	 * it. The supplier company is left unchanged.
	 */
	static void setLieferant(Ansprechpartner ansprechpartner, Arbeitspaket arbeitspaket) {
		// Work packages without a work contract are left untouched.
		ExternesAPWerkVertrag werkVertrag = arbeitspaket.getExternesAPWerkVertrag();
		if (werkVertrag == null) {
			return;
		}
		werkVertrag.setPerson(ansprechpartner != null ? ansprechpartner.getPerson() : null);
	}

	@Override
	public String toString() {
		// A value without a person shows as an empty cell.
		return person != null ? person.getName() : "";
	}

	@Override
	public int hashCode() {
		// Equality covers both person and company, so the same person under a different supplier
		// is a different value.
		return Objects.hash(person, company);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		Ansprechpartner other = (Ansprechpartner) obj;
		return Objects.equals(person, other.person) && Objects.equals(company, other.company);
	}
}
