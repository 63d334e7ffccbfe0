package de.belnevex.emps.base.model;

import de.belnevex.base.multilingual.Translator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Model fuer die JxCheckBoxTabelle
 */
public class JxCheckBoxTableModel extends AbstractTableModel{
	private static final Logger log = LoggerFactory.getLogger(JxCheckBoxTableModel.class);
	private static final long serialVersionUID = 1L;
	private Translator dict = null;
	private int irow;
	private final int icol;
	// enthaelt alle uebergebenen Elemente
	private List elements = new ArrayList();

	// beschreibt die Selektion
	private List<Boolean> vector;
	// Methode, deren Name dargestellt wird
	private final String methodeName;

	/**
	 * elements may be null, giving zero rows; the selection list then stays null, so selection
	 * methods must not be called.
	 */
	public JxCheckBoxTableModel( List elements, Translator dict, String methode)
	{
		this.dict = dict;
		this.elements =  elements;
		methodeName=methode;
		// 2 Spalten 0 = Auswahl; 1 = Name
		icol = 2;
		if(elements == null)
			irow = 0;
		else
		{
			// Selektions Vector erzeugen und Elemente auf false setzen
			vector = new ArrayList<Boolean>();
			for( int i = 0; i < elements.size(); i++)
				 vector.add(new Boolean( false));
			// Anzahl der Zeilen
			irow = elements.size();
		}
	}

	/**
	 * Reads row 0; an empty model has no row 0 and reports Boolean for column 0 and Object for
	 * column 1. Column 0 reports Boolean, which renders as a checkbox.
	 */
	public Class getColumnClass(int c)
	{
		if (irow == 0)
			return c == 0 ? Boolean.class : Object.class;
		return getValueAt(0,c).getClass();
	}

	public int getColumnCount() { return icol; }

	public String getColumnName(int col)
	{
		// Header
		String header[] = {dict.translate("Auswahl"), dict.translate("Name")};
		// col must be 0 or 1; header texts are translated on every call.
		return header[col];
	}

	public int getRowCount() { return irow; }

	// setzt bestimmte Zeile auf true
	public void setSelectedTrue( int row)
	{
		vector.set( row, true);
	}
	// setzt bestimmte Zeile auf false
	public void setSelectedFalse( int row)
	{
		vector.set( row, false);
	}

	/**
	 * Flips the selection of row; col is ignored.
	 */
	public void setSelectedAt(int row, int col)
	{
		Boolean sel= vector.get(row);
		if ( sel)
			sel = new Boolean(false);
		else
			sel = new Boolean(true);
		vector.set(row, sel);
	}

	public Object getValueAt(int row, int col)
	{

		if ( col == 0)
		{
			// Auswahl
			return vector.get(row);
		}
		else
		{
			// String elements are shown as they are, without reflection.
			if ( elements.get(row).getClass() == String.class)
				return elements.get(row);

			try
			{
				// Calls the public no-argument method named methodeName on the element; a missing
				// method or a throwing call is logged and the cell shows null.
				Method method = elements.get(row).getClass().getMethod(methodeName);
				return method.invoke( elements.get(row));
			}
			catch (Exception e)
			{
				log.error("Caught Exception", e); //$NON-NLS-1$
			}
			return null;
		}
	}

	// setzt den Wert in eine bestimmte Zeile
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		// Every column writes into the selection, and aValue must be a Boolean.
		vector.set( rowIndex, (Boolean)aValue );
	}

	//markiert alle Zeilen
	public void setAllSelected()
	{
		for (int i = 0; i < this.getRowCount(); i++)
		{
			//setzt jede Zeile auf true
			setSelectedTrue(i);
		}
		// One change event after the loop, so listeners do not fire once per row.
		this.fireTableDataChanged();

	}

	// demarkiert allle Zeilen
	public void setAllNoneSelected()
	{
		for (int i = 0; i < this.getRowCount(); i++)
		{
			setSelectedFalse(i);
		}
		this.fireTableDataChanged();
	}
}
