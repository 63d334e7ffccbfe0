package de.belnevex.emps.server.admileoweb.unternehmen.navigation.helper;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;

/**
 * A person together with the passive status it has relative to a company.
 */
public class PersonPassiv {

	private final Person person;
	private final Company company;
	private final PersonPassivStatus status;

	/**
	 * No argument is checked; the status holds for this person and this company together.
	 */
	public PersonPassiv(Person person, Company company, PersonPassivStatus status) {
		this.person = person;
		this.company = company;
		this.status = status;
	}

	public Person getPerson() {
		return person;
	}

	public Company getCompany() {
		return company;
	}

	public PersonPassivStatus getStatus() {
		return status;
	}
}
