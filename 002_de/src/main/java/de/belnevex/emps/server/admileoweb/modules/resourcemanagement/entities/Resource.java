/*
 * A reservable item with a name and description, belonging to one company.
 */
package de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities;

import de.belnevex.emps.server.dataModel.Company;

public interface Resource {

	void setName(String name);

	void setBeschreibung(String beschreibung);

	void setCompany(Company company);

	Company getCompany();

	String getName();

	String getBeschreibung();

	long getId();

}
