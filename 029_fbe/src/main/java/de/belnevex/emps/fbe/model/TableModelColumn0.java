package de.belnevex.emps.fbe.model;

import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.util.Farbe;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Tablemodell, das die Namen der Farbfunktionen anzeigt
 */
public class TableModelColumn0 extends JxTableModel<Farbe>
{
	/**
	 * Liste mit den Farben, die angezeigt werden
	 */
	private List<Farbe> farben = new ArrayList<Farbe>();

	/**
	 * Konstruktor
	 * @param launcher
	 */
	public TableModelColumn0(LauncherInterface launcher)
	{
		super(launcher.getTranslator());
		// The model keeps the list it is handed; it is not copied, so rows follow changes made to
		// that list elsewhere.
		farben = launcher.getColors().getFarbFunktionen();
		addSpalte("Name", null, String.class);
	}

	/** 
	 * @param rowIndex die Zeile des Wertes
	 * @param columnIndex die Spalte des Wertes
	 * @return Der Wert, der an der Position steht
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Farbe f =farben.get(rowIndex);
		switch(columnIndex)
		{
		// The leading blank indents the name inside the cell; any column other than 0 returns the
		// bare name.
		case 0: return " " + f.getName();
		default: return f.getName();
		}
	}

	/**
	 * Getter fuer die Farben
	 * @return die Liste mit Farben
	 */
	public List getData()
	{
		return farben; 
	}
	
	/**
	 * Setter fuer die Farben
	 * @param list
	 */
	public void setData(List list)
	{
		farben = list;
		fireTableDataChanged();
	}

	/**
	 * Always returns null; cell values come from getValueAt.
	 */
	protected Object getValue(Farbe obj, int col)
	{
		return null;
	}

}
