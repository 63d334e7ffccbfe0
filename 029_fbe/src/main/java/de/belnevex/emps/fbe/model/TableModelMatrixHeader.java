/*
 * Single-row table model holding the user's own color for each palette position next to the
 * launcher's palette. Own colors start as null until setBackground, duplicateColors or resetColors
 * fills them. getValueAt ignores the row and returns the own color for the column.
 */
package de.belnevex.emps.fbe.model;

import de.belnevex.base.ui.Colors;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Color;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TableModelMatrixHeader extends AbstractTableModel
{
	private final Vector<Class> klassen;
	private final int rowCount = 1;

	private Color[] eigeneFarben;
	private final Color[] defaultFarben;

	public TableModelMatrixHeader(LauncherInterface launcher)
	{
		super();
		klassen = new Vector<Class>();
		defaultFarben = launcher.getColors().getFarbpalette();
		iniFarben();
		for(int i = 0; i < eigeneFarben.length; i++)
		{
			// Names and classes are added in pairs per palette position, own color first, so list
			// index 2i holds the own-color entry and 2i+1 the palette entry. getColumnName and
			// getColumnClass read these lists by column index.
			addSpalte(Colors.makeStringFromColor(eigeneFarben[i]), Color.class);
			addSpalte(Colors.makeStringFromColor(defaultFarben[i]),Color.class);
		}
	}

	private void iniFarben()
	{
		eigeneFarben = new Color[defaultFarben.length];
		for(int i = 0; i < eigeneFarben.length; i++)
		{
			eigeneFarben[i] = null;
		}
	}

	private void addSpalte(String spaltenname, Class klasse)
	{
		spaltennamen.add(spaltenname);
		klassen.add(klasse);
	}

	public final Class getColumnClass(int columnIndex)
	{
		return klassen.get(columnIndex);
	}

	public int getColumnCount()
	{
		return defaultFarben.length;
	}

	private final Vector<String> spaltennamen = new Vector<String>();
	public String getColumnName(int column)
	{
		return spaltennamen.get(column);
	}

	public int getRowCount()
	{
		return rowCount;
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		return eigeneFarben[columnIndex];
	}

	public void setBackground(Color color, int col)
	{
		eigeneFarben[col] = color;
		fireTableDataChanged();
	}

	public void duplicateColors()
	{
		// Makes the same copy as resetColors but fires no change event, so a visible table is not
		// told to redraw.
		for (int i = 0; i < defaultFarben.length; i++)
		{
			eigeneFarben[i] = defaultFarben[i];
		}
	}

	public Color getDefaultColor(int column)
	{
		return defaultFarben[column];
	}

	public void resetColors()
	{
		for(int i = 0; i < defaultFarben.length; i++)
		{
			eigeneFarben[i] = defaultFarben[i];
		}
		fireTableDataChanged();
	}

	public Color[] getDefaultFarben()
	{
		// Both getters return the arrays themselves, so a caller's writes change the model.
		return defaultFarben;
	}

	public Color[] getFarben() {
		return eigeneFarben;
	}

}
