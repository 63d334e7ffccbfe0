/*
 * Shows a table of strings, each with a checkbox in front. The rows live in a list, while the
 * checked state is kept separately as a set of the strings themselves. getValue reads that set for
 * column 0, and setValueAt, the path taken by an edited checkbox, adds the row's string to it or
 * removes it.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModel;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class TableModelCheckbox extends JxTableModel<String> {
	
	private final List<String> tableDataList = new LinkedList<String>();
	
	/**
	 * Keyed by string value, so equal strings in two rows share one checked state; the TreeSet
	 * keeps them sorted.
	 */
	private Set<String> checkBoxSelectedSet = new TreeSet<String>();
	

	public TableModelCheckbox(Translator dict) {
		super(dict);
		addSpalte(dict.translate("Auswahl"), null, Boolean.class);
		addSpalte(dict.translate("Eintrag"), null, String.class);
    }


	public void addNewRow(String strValue){
		//Fügt neue Zeile hinzu und aktualisiert die Tabelle.
		tableDataList.add(strValue);
		fireTableDataChanged();
	}
	
	
    public void removeTableEntry(String strValue){
    	//Löscht den ausgewählten String
    	tableDataList.remove(strValue);
    	//Aktualisiert die Tabelle
    	fireTableDataChanged();
    }
	

	/**
	 * Returns the live set, so changes made through it show on the next refresh.
	 */
	public Set<String> getCheckBoxSelectedSet() {
		return checkBoxSelectedSet;
	}


	public void setCheckBoxSelectedSet(Set<String> checkBoxSelectedSet) {
		// The given set is used as is, and later checkbox edits change it directly.
		this.checkBoxSelectedSet = checkBoxSelectedSet;
		fireTableDataChanged();
	}


	protected List<String> getData() {
		if (tableDataList == null)
            return Collections.emptyList();
        return tableDataList;
	}


	@Override
	protected Object getValue(String obj, int col) {
		switch (col) {

		case 0:
			return checkBoxSelectedSet.contains(obj);
		case 1:
			return obj;

		default:
			return null;
		}
	}


	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		//Zellen in der ersten Spalte (Checkboxen)editierbar, andere nicht
		if(columnIndex == 0) return true;
		
		return false;
	}


	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// A non-Boolean value changes nothing, but the table is still refreshed.
		if(value instanceof Boolean) {
			boolean selected = (Boolean) value;
			String strValue = getObjectAtRow(rowIndex); 
			if(selected){ 
				checkBoxSelectedSet.add(strValue);
			}else{
				checkBoxSelectedSet.remove(strValue);
			}
		}
		fireTableDataChanged();//Aktualisiert die Tabelle
	}

}
