/*
 * Table model that shows each XMLOberflaechenelement from a supplied list as one row, with ID,
 * name, unique name, description, global maximum right, parent id, points and a run of boolean
 * flags. The constructor declares the columns in a set order and keeps the row list. getValue then
 * maps a column number onto the matching getter of one row.
 */
package de.belnevex.emps.sre.importExport.data.tableModel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.emps.sre.importExport.data.XMLOberflaechenelement;

import java.util.List;

public class DateiPruefenTableModel extends JxTableModel<XMLOberflaechenelement> {

	private static final long serialVersionUID = -4568373595303941841L;

	/**
	 * Held by reference, not copied, so later edits to the caller's list are what getData returns.
	 */
	private final List<XMLOberflaechenelement> rows;
	
	
	public DateiPruefenTableModel(Translator dict, List<XMLOberflaechenelement> rows) {
		super(dict);
		// The column numbers in getValue line up with the order of these calls: ID is 0, Parent is
		// 5 and IS_AEM_Verantwortlicher is 21. Inserting or moving a column here means renumbering
		// the branches below.
		addSpalte("ID", "", Long.class);
		addSpalte("Name", "", String.class);
		addSpalte("Eindeutiger Name", "", String.class);
		addSpalte("Beschreibung", "", String.class);
		addSpalte("Globales Maximalrecht", "", Integer.class);
		addSpalte("Parent", "", Long.class);
		addSpalte("Punkte", "", Integer.class);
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
		addSpalte("IS_Systemabbild", "", Boolean.class);
		addSpalte("IS_FLM_Persönliches", "", Boolean.class);
		addSpalte("IS_FLM_Allgemein_Persönliches", "", Boolean.class);
		addSpalte("IS_AEM_Verantwortlicher", "", Boolean.class);
		this.rows = rows;
	}
	
	
	/**
	 * Returns the very list object given to the constructor.
	 */
	protected List<XMLOberflaechenelement> getData() {
		return rows;
	}

	@Override
	protected Object getValue(XMLOberflaechenelement xmlOberflaechenelement, int col) {
		
		// Each branch returns the getter's value as it is, boxed into an Object where it is
		// primitive. An index with no branch reaches the final return null, so that cell holds
		// null.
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
			// The Parent column is filled from getOberflaechenelementId.
			return xmlOberflaechenelement.getOberflaechenelementId();
		}
		else if(col == 6) {
			return xmlOberflaechenelement.getPunkte();
		}
		else if(col == 7) {
			return xmlOberflaechenelement.isApvElement();
		}
		else if(col == 8) {
			return xmlOberflaechenelement.isBucherelement();
		}
		else if(col == 9) {
			return xmlOberflaechenelement.isOgm();
		}
		else if(col == 10) {
			return xmlOberflaechenelement.isOgmPjm();
		}
		else if(col == 11) {
			return xmlOberflaechenelement.isPersoenliches();
		}
		else if(col == 12) {
			return xmlOberflaechenelement.isPersonenrechtelement();
		}
		else if(col == 13) {
			return xmlOberflaechenelement.isPjm();
		}
		else if(col == 17) {
			return xmlOberflaechenelement.isStrukturrechtelement();
		}
		else if(col == 18) {
			return xmlOberflaechenelement.isSystemabbildelement();
		}		
		else if(col == 19) {
			return xmlOberflaechenelement.isFlmPersoenliches();
		}
		else if(col == 20) {
			return xmlOberflaechenelement.isFlmAllgemeinesPersoenliches();
		}
		else if(col == 21) {
			return xmlOberflaechenelement.isAemVerantwortlicherElement();
		}
		return null;
	}
		

}
