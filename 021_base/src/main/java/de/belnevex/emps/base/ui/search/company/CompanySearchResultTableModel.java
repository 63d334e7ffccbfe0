/*
 * Turns a list of CompanySearchDataCollection hits into a four-column table of type name, number,
 * name and extended name, with translated headers and tooltips. update replaces the whole list and
 * then tells listeners that all data changed. getValue maps a column index to a field, and
 * getCompanySearchDataCollection lets a row filter fetch a hit by its model index.
 */
package de.belnevex.emps.base.ui.search.company;

import de.belnevex.base.ui.JxTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.CompanySearchDataCollection;

import java.util.ArrayList;
import java.util.List;

public class CompanySearchResultTableModel extends JxTableModel<CompanySearchDataCollection> {

	List<CompanySearchDataCollection> csdc = new ArrayList<CompanySearchDataCollection>();

	public CompanySearchResultTableModel(LauncherInterface launcher) {
		super(launcher.getTranslator());

		addSpalte(launcher.getTranslator().translate("Typ"),
					launcher.getTranslator().translate("Typ der Firma"),
					String.class);
		addSpalte(launcher.getTranslator().translate("Nummer"),
				launcher.getTranslator().translate("Kunden- bzw. Lieferantennummer"),
				Long.class);
		addSpalte(launcher.getTranslator().translate("Name"),
				launcher.getTranslator().translate("Name der Firma"),
				String.class);
		addSpalte(launcher.getTranslator().translate("erweiterter Name"),
				launcher.getTranslator().translate("Erweiterter Name der Firma"),
				String.class);
	}


	@Override
	protected Object getValue(CompanySearchDataCollection csdc, int col) {
		switch (col) {
		case 0:
			// Column 0 casts the TYP field to Company.TYP, so a hit whose TYP holds another kind
			// of object throws here.
			return ((Company.TYP) csdc.getObject(CompanySearchDataCollection.Data.TYP)).getName();
		case 1:
			return csdc.getNumber(CompanySearchDataCollection.Data.NUMMER);
		case 2:
			return csdc.getString(CompanySearchDataCollection.Data.NAME);
		case 3:
			return csdc.getString(CompanySearchDataCollection.Data.NAME_ERWEITERT);
		default:
			return null;
		}
	}

	public void update(List<CompanySearchDataCollection> virtCompanyList){
		// The caller's list is stored by reference, so later changes the caller makes to it show
		// up in the table.
		csdc = virtCompanyList;
		fireTableDataChanged();
	}

	protected List<CompanySearchDataCollection> getData(){
		return csdc;
	}

	public CompanySearchDataCollection getCompanySearchDataCollection(Integer identifier) {
		return csdc.get(identifier);
	}

}
