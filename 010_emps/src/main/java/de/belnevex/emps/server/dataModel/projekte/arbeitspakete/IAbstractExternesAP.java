/*
 * Lets an external work package get and set its Company.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import de.belnevex.emps.server.dataModel.Company;

public interface IAbstractExternesAP {

	Company getCompany();

	void setCompany(Company company);

}
