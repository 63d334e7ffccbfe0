/*
 * Table model listing Systemrolle objects, one per row, with ID, name, position and a set of
 * boolean right flags. The constructor declares the columns and stores the list. getValue picks
 * the matching getter for a column number.
 */
package de.belnevex.emps.sre.importExport.data.tableModel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.util.List;

public class SystemrollenTableModel extends JxTableModel<Systemrolle> {

	private static final long serialVersionUID = 6871620648279356536L;

	/**
	 * Kept by reference exactly as passed in, never copied.
	 */
	private final List<Systemrolle> rows;
	
	public SystemrollenTableModel(Translator dict, List<Systemrolle> rows) {
		super(dict);
		// getValue's column numbers follow this call order: Name is 1, Position is 13 and
		// IS_AEM_Verantwortlicher is 16. Changing the order here shifts every later index.
		addSpalte("ID", "", Long.class);
		addSpalte("Name", "", String.class);
		addSpalte("IS_APV", "", Boolean.class);
		addSpalte("IS_Bucher", "", Boolean.class);
		addSpalte("IS_OGM", "", Boolean.class);
		addSpalte("IS_OGM_PJM", "", Boolean.class);
		addSpalte("IS_Persönliches", "", Boolean.class);
		addSpalte("IS_Person", "", Boolean.class);
		addSpalte("IS_PJM", "", Boolean.class);
		addSpalte("IS_PRM", "", Boolean.class);
		addSpalte("IS_ANM", "", Boolean.class);
		addSpalte("IS_AVM", "", Boolean.class);
		addSpalte("IS_Struktur", "", Boolean.class);
		addSpalte("Position", "", Integer.class);
		addSpalte("IS_FLM_Persönliches", "", Boolean.class);
		addSpalte("IS_FLM_Allgemein_Persönliches", "", Boolean.class);
		addSpalte("IS_AEM_Verantwortlicher", "", Boolean.class);
		this.rows = rows;
	}


	
	/**
	 * Hands back the same list object the constructor received.
	 */
	protected List<Systemrolle> getData() {
		return rows;
	}

	@Override
	protected Object getValue(Systemrolle systemrolle, int col) {
		
		// Values come straight from the Systemrolle getters with no conversion. Any column without
		// its own branch ends at the return null below.
		if(col == 0) {
			return systemrolle.getId();
		}
		else if(col == 1) {
			return systemrolle.getName();
		}
		else if(col == 2) {
			return systemrolle.getIsApvrecht();
		}
		else if(col == 3) {
			return systemrolle.getIsBucherrecht();
		}
		else if(col == 4) {
			return systemrolle.getIsOgm();
		}
		else if(col == 5) {
			return systemrolle.getIsOgmPjm();
		}
		else if(col == 6) {
			return systemrolle.getIsPersoenlichesRecht();
		}
		else if(col == 7) {
			return systemrolle.getIsPersonenrecht();
		}
		else if(col == 8) {
			return systemrolle.getIsPjm();
		}
		else if(col == 12) {
			return systemrolle.getIsStrukturelementrecht();
		}
		else if(col == 13) {
			// Position is the only non-boolean value after the name, declared as Integer.
			return systemrolle.getPosition();
		}
		else if(col == 14) {
			return systemrolle.getIsFlmPersoenlichesRecht();
		}
		else if(col == 15) {
			return systemrolle.getIsFlmAllgemeinesPersoenlichesRecht();
		}
		else if(col == 16) {
			return systemrolle.getIsAemVerantwortlicherRecht();
		}
		return null;
	}
		

}
