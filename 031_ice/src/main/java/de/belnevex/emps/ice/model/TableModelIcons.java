/*
 * Serves a list of icon elements to a Swing table as four columns: row number, file name, current
 * icon and new icon. The constructor registers each column once through putSpalte, which fills
 * three parallel lists. The column lookups all index into those lists. Rows come straight from the
 * list given to the constructor, which the model keeps and changes in place rather than copying.
 */
package de.belnevex.emps.ice.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.ice.IconElement;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

public class TableModelIcons extends AbstractTableModel
{
	private final List<IconElement> allEMPSObjects;
	/**
	 * Index i in klassen, spaltennamen and spaltentooltip all describe column i, so only putSpalte
	 * adds to them, and always to all three together.
	 */
	private final List<Class> klassen = new ArrayList<Class>();
	private final List<String> spaltennamen = new ArrayList<String>();
	private final List<String> spaltentooltip = new ArrayList<String>();


	public TableModelIcons(List<IconElement> allEMPSObjects, Translator dict)
	{
		super();

		this.allEMPSObjects = allEMPSObjects;

		// The order of these calls fixes the column indices that getValueAt switches on, so
		// reordering them means changing those cases too.
		putSpalte(dict.translate("Nummer"),
				dict.translate("<html><b>Nummer des Icon</b><br></html>"),
				Integer.class);
		putSpalte(dict.translate("Dateiname"),
				dict.translate("<html><b>Name des Icon</b><br></html>"),
				String.class);
		putSpalte(dict.translate("Vorlage Icons"),
				dict.translate("<html><b>Vorlage Icons</b><br></html>"),
				ImageIcon.class);
		putSpalte(dict.translate("Eigene Icons"),
				dict.translate("<html><b>Eigene Icon</b><br></html>"),
				ImageIcon.class);
	}


	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return klassen.get(columnIndex);
	}


	@Override
	public int getColumnCount() {
		return spaltennamen.size();
	}


	public String getColumnHeaderTooltip(int columnIndex) {
		return spaltentooltip.get(columnIndex);
	}


	@Override
	public String getColumnName(int columnIndex) {
		return spaltennamen.get(columnIndex);
	}


	public IconElement getIconElement(int selectedRow)
	{
		return allEMPSObjects.get(selectedRow);
	}


	@Override
	public int getRowCount() {
		return allEMPSObjects.size();
	}


	@Override
	public Object getValueAt(int row, int col)
	{
		final IconElement ie = allEMPSObjects.get(row);
		switch (col) {
			case 0:{
				// The number shown is 1-based: row 0 displays 1.
				return row + 1;
			}
			case 1: {
				return ie.getFilenameIconAktuell();
			}
			case 2: {
				return ie.getIconAktuell();
			}
			case 3: {
				return ie.getIconNeu();
			}
			default: {
				return null;
			}
		}
	}


	/**
	 * Returns the model's own list, not a copy, so changes made by the caller alter the rows
	 * without notifying the table.
	 */
	public List<IconElement> getVector() {
		return allEMPSObjects;
	}


	private void putSpalte(String spaltenName, String spaltenTooltip, Class klasse) {
		spaltennamen.add(spaltenName);
		klassen.add(klasse);
		spaltentooltip.add(spaltenTooltip);
	}


	public void removeIcon(IconElement ie) {
		allEMPSObjects.remove(ie);
		fireTableDataChanged();
	}


	public void setVector(List<IconElement> vector)
	{
		// Replaces the contents in place, so the list stays the same object that was passed to the
		// constructor.
		allEMPSObjects.clear();
		allEMPSObjects.addAll(vector);
	}


	public void removeAllIcons() {
		allEMPSObjects.clear();
	}
}
