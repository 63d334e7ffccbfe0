/*
 * Maps each Company row to a status icon from the MeisGraphic icon map, its name, its valid
 * location's name and an intern or extern marker taken from the two public constants.
 */
package de.belnevex.emps.base.ui.listSelection;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.server.dataModel.Company;

public final class ListSelectionDisplayCompany implements ListSelectionDisplay {

	public static final String INTERN = "intern";
	public static final String EXTERN = "extern";

	public int getColumnCount() {
		return 5;
	}

	public String getColumnName(final int col) {
		switch (col) {
		case 0:
			return "Status";
		case 1:
			return "Name";
		case 2:
			return "Standort";
		case 3:
			return "extern";
		}
		return null;
	}

	public Object getColumnValue(final Object value, final int column) {
		Company company = (Company) value;

		switch (column) {
		case 0:
			return MeisGraphic.getIcons().get(company.getIconkey());
		case 1:
			return company.getName();
		case 2:
			// A company without a valid location shows a dash.
			if (company.getGueltigeLocation() != null) {
				return company.getGueltigeLocation().getName();
			} else {
				return "-";
			}
		case 3:
        	// A null external flag counts as internal.
        	if (company.getExternal() != null && company.getExternal()) {
        		return EXTERN;
        	} else {
        		return INTERN;
        	}
		}
		return null;
	}

	public boolean isSelectable(final Object value) {
		return true;
	}
}
