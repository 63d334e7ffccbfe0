/*
 * Contract for tabs that are filled from a company and its TYP.
 */
package de.belnevex.emps.base.ui.company.panels;

import de.belnevex.emps.server.dataModel.Company;

public interface KundenTab {
	void fill(Company company, Company.TYP typ);
}
