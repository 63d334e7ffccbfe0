/*
 * Table model showing XMLSystemrolle objects one per row, with the same column headers as
 * SystemrollenTableModel: ID, name, position and boolean right flags. The constructor declares the
 * columns and keeps the list. getValue maps each column number to an XMLSystemrolle getter.
 */
package de.belnevex.emps.sre.importExport.data.tableModel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.emps.sre.importExport.data.XMLSystemrolle;

import java.util.List;

public class XMLSystemrollenTableModel extends JxTableModel<XMLSystemrolle> {

	private static final long serialVersionUID = -2277129970603212392L;

	/**
	 * Stored by reference, so getData returns the caller's own list.
	 */
	private final List<XMLSystemrolle> rows;
	
	public XMLSystemrollenTableModel(Translator dict, List<XMLSystemrolle> rows) {
		super(dict);
		// Column numbers in getValue follow this order, from ID at 0 to IS_AEM_Verantwortlicher at
		// 16.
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
	 * Returns the stored list unchanged.
	 */
	protected List<XMLSystemrolle> getData() {
		return rows;
	}

	@Override
	protected Object getValue(XMLSystemrolle systemrolle, int col) {
		
		// Flags come from the is-style getters and are returned as Object. A column index without
		// a branch falls through to return null.
		if(col == 0) {
			return systemrolle.getId();
		}
		else if(col == 1) {
			return systemrolle.getName();
		}
		else if(col == 2) {
			return systemrolle.isApvRecht();
		}
		else if(col == 3) {
			return systemrolle.isBucherRecht();
		}
		else if(col == 4) {
			return systemrolle.isOgm();
		}
		else if(col == 5) {
			return systemrolle.isOgmPjm();
		}
		else if(col == 6) {
			return systemrolle.isPersoenlichesRecht();
		}
		else if(col == 7) {
			return systemrolle.isPersonenRecht();
		}
		else if(col == 8) {
			return systemrolle.isPjm();
		}
		else if(col == 13) {
			// Position, the one Integer column, sits at index 13 between the flags.
			return systemrolle.getPosition();
		}
		else if(col == 14) {
			return systemrolle.isFlmPersoenliches();
		}
		else if(col == 15) {
			return systemrolle.isFlmAllgemeinesPersoenliches();
		}
		else if(col == 16) {
			return systemrolle.isAemVerantwortlicher();
		}
		return null;
	}
		

}
