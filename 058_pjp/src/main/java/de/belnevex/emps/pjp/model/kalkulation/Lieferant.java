package de.belnevex.emps.pjp.model.kalkulation;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.ExternesAPWerkVertrag;

import java.util.Objects;

/**
 * Cell value for the supplier company of a work contract (Werkvertrag) in the calculation tree.
 */
public class Lieferant {

	private final Company company;

	public Lieferant(Company company) {
		this.company = company;
	}

	public Company getCompany() {
		return company;
	}

	/**
	 * Writes the supplier to the work contract of the work package; null clears it. Changing the
	 * company also clears the contact person.
	 */
	static void setLieferant(Lieferant lieferant, Arbeitspaket arbeitspaket) {
		ExternesAPWerkVertrag werkVertrag = arbeitspaket.getExternesAPWerkVertrag();
		// Without a work contract nothing is written.
		if (werkVertrag == null) {
			return;
		}
		werkVertrag.setCompany(lieferant != null ? lieferant.getCompany() : null);
	}

	@Override
	public String toString() {
		// A value without a company shows as an empty cell.
		return company != null ? company.getName() : "";
	}

	@Override
	public int hashCode() {
		// Equality rests on the company alone, so two values without a company are equal.
		return Objects.hashCode(company);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		return Objects.equals(company, ((Lieferant) obj).company);
	}
}
