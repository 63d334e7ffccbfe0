/*
 * Table model listing the color functions from the launcher, one row per Farbe, with columns for
 * name, own color, system default color and description. getValueAt reads straight from that list.
 * setColor and resetColors change the Farbe objects in the list and then fire a full data change
 * so the table redraws.
 */
package de.belnevex.emps.fbe.model;

import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.util.Farbe;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Color;
import java.util.Iterator;
import java.util.List;

public class TableModelFarbe extends JxTableModel<Farbe>
{
	private final List<Farbe> farben;

	public TableModelFarbe(LauncherInterface launcher)
	{
		super(launcher.getTranslator());
		farben = launcher.getColors().getFarbFunktionen();
		addSpalte("Name", null, String.class);
		addSpalte("Eigene", null, Color.class);
		addSpalte("System", null, Color.class);
		addSpalte("Beschreibung",null, String.class);
	}

	/**
	 * Columns 0 and 3 return text with one leading space; any index above 3 falls back to the
	 * plain name.
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Farbe f =farben.get(rowIndex);
		switch(columnIndex)
		{
		case 0: return " " + f.getName();
		case 1: return f.getColor();
		case 2: return f.getDefaultColor();
		case 3: return " " + f.getBeschreibung();
		default: return f.getName();
		}
	}
	
	public void setColor(Color c, int rowIndex)
	{
		Farbe f = getObjectAtRow(rowIndex);
		f.setColor(c);
		fireTableDataChanged();
	}
	
	public List getData()
	{
		return farben; 
	}

	/**
	 * Each entry gets its default color back as its own color, so afterwards columns 1 and 2 show
	 * the same color in every row.
	 */
	public void resetColors()
	{
		 Iterator iter = farben.iterator();
		 while(iter.hasNext())
		 {
		 	Farbe element = (Farbe)iter.next();
		 	element.setColor(element.getDefaultColor());
		 }
		fireTableDataChanged();
	}

	protected Object getValue(Farbe obj, int col)
	{
		return null;
	}

}
