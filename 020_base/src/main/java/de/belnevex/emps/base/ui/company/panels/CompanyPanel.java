package de.belnevex.emps.base.ui.company.panels;

import de.belnevex.emps.server.dataModel.Company;

/**
 * A company tab that shows the company handed to it; the tabbed panes pass the selected company on.
 */
public interface CompanyPanel {

	/**
	 * The company shown may change after the panel is built.
	 */
	public void setCompany(Company company);

	public Company getCompany();
}
