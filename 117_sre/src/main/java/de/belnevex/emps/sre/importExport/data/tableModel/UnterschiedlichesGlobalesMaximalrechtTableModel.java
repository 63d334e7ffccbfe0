/*
 * Table model comparing, for each XMLOberflaechenelement row, the global maximum right held on the
 * row itself with the one on the element returned by getOberflaechenelement(). The ID, name,
 * unique name and description are shown alongside.
 */
package de.belnevex.emps.sre.importExport.data.tableModel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.emps.sre.importExport.data.XMLOberflaechenelement;

import java.util.List;

public class UnterschiedlichesGlobalesMaximalrechtTableModel extends JxTableModel<XMLOberflaechenelement> {

	private static final long serialVersionUID = -4568373595303941841L;

	/**
	 * Same list as passed in, not a copy.
	 */
	private final List<XMLOberflaechenelement> rows;
	
	
	public UnterschiedlichesGlobalesMaximalrechtTableModel(Translator dict, List<XMLOberflaechenelement> rows) {
		super(dict);
		addSpalte("ID", "", Long.class);
		addSpalte("Name", "", String.class);
		addSpalte("Eindeutiger Name", "", String.class);
		addSpalte("Beschreibung", "", String.class);
		addSpalte("XML-Datei - Globales Maximalrecht", "", Integer.class);
		addSpalte("Datenbank - Globales Maximalrecht", "", Integer.class);
		this.rows = rows;
	}
	
	
	protected List<XMLOberflaechenelement> getData() {
		return rows;
	}

	@Override
	protected Object getValue(XMLOberflaechenelement xmlOberflaechenelement, int col) {
		
		// Indices 0 to 5 follow the constructor's column order. Any other index returns null.
		if(col == 0) {
			return xmlOberflaechenelement.getId();
		}
		else if(col == 1) {
			return xmlOberflaechenelement.getName();
		}
		else if(col == 2) {
			return xmlOberflaechenelement.getEindeutigerName();
		}
		else if(col == 3) {
			return xmlOberflaechenelement.getBeschreibung();
		}
		else if(col == 4) {
			return xmlOberflaechenelement.getGlobalesMaximalRecht();
		}
		else if(col == 5) {
			// getOberflaechenelement() must be non-null for every row shown, or reading this cell
			// throws NullPointerException.
			return xmlOberflaechenelement.getOberflaechenelement().getGlobalesMaximalRecht();
		}
		
		return null;
	}
		

}
