/*
 * Table model for a grid of JColorRadioButton objects, with one row per color function and one
 * column per palette color; each cell value is the button itself. The array is created with the
 * row count of the list at construction and is refilled in place by initNewMatrix, so a list
 * passed to setData must not have more rows than that. State lives only in the buttons, and every
 * mutator ends with fireTableDataChanged.
 */
package de.belnevex.emps.fbe.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Farbe;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.fbe.utils.JColorRadioButton;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TableModelMatrix extends AbstractTableModel
{
	
	private List<Farbe> farben = new ArrayList<Farbe>();
	private final Vector<Class> klassen;
	private final JColorRadioButton[][] colorRadioButton;
	private final Color[] defaultColors;
	private final Translator dict;

	public TableModelMatrix(LauncherInterface launcher)
	{
		super();
		klassen = new Vector<Class>();
		dict = launcher.getTranslator();
		farben = launcher.getColors().getFarbFunktionen();
		defaultColors = launcher.getColors().getFarbpalette();
		// The first index is the row (color function) and the second the palette column; 5
		// functions and 8 palette colors give a 5 by 8 array.
		colorRadioButton= new JColorRadioButton[farben.size()][defaultColors.length];
		for(int i = 0; i < defaultColors.length; i++)
		{
			addSpalte(JColorRadioButton.class);
			for(int j = 0; j < farben.size(); j++)
			{
				colorRadioButton[j][i] = new JColorRadioButton(dict);
			}
		}
	}

	private void addSpalte(Class klasse)
	{
		klassen.add(klasse);
	}

	public Class<?> getColumnClass(int columnIndex)
	{
		return Boolean.class;
	}

	public int getColumnCount()
	{
		return defaultColors.length;
	}

	public String getColumnName(int column)
	{
		return null;
	}

	public int getRowCount()
	{
		return farben.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		return colorRadioButton[rowIndex][columnIndex];
	}
	
	private final HashMap<Farbe, Integer> farbfunktionenPosition = new HashMap<Farbe, Integer>(); 
	/**
	 * The selected column of each old row is stored under its Farbe. The map is never cleared, so
	 * entries of rows missing from the old list stay in it and are applied again to matching rows.
	 */
	public void setData(List farbfunktionen)
	{
		
		
		/** 
		 * 1. inizialisieren und alte Position merken
		 * 2. neue Matrix aufbauen
		 * 3. alte ColorRadioButtons in neue übernehmen
		 * 4. refresh :)
		 */
		
		// Position von alten RadioButtons merken
		for(int j = 0; j < farben.size(); j++)
		{
			// Removing the old entry first means a row with no selection carries no position from
			// an earlier call. If a row had several selected columns, the highest index wins,
			// because later puts overwrite earlier ones.
			farbfunktionenPosition.remove(farben.get(j));
			for(int i = 0; i < defaultColors.length; i++)
			{
				if(colorRadioButton[j][i].isSelected())
				{
					Farbe farbe = farben.get(j);
					farbfunktionenPosition.put(farbe,i);
				}
			}
		}
		
		farben = farbfunktionen;
		// neue Matrix aufbauen
		initNewMatrix();
		
		if(farbfunktionenPosition.size()>0)
		{
			for(int j= 0; j < farben.size(); j++)
			{
				Farbe farbe = farben.get(j);
				Integer posi = farbfunktionenPosition.get(farbe);
				if(posi != null)
				{
					// Rows are matched by their Farbe as a map key, not by index, so a function
					// that moved from row 1 to row 3 keeps its selected column.
					colorRadioButton[j][posi].setSelected(true);
				}
			}
		}
		fireTableDataChanged();
	}
	
	private void initNewMatrix()
	{
		// Every button is replaced, so default markers set through setDefaultColor on the old
		// buttons do not carry over; setData restores only the selection.
		for(int i = 0; i < defaultColors.length; i++)
		{
			for(int j = 0; j < farben.size(); j++)
			{
				colorRadioButton[j][i] = new JColorRadioButton(dict);
			}
		}
	}
	
	public void setDefaultColor(int row, int column)
	{
		Color col = defaultColors[column];
		colorRadioButton[row][column].setDefaultColor(true, col);
		fireTableDataChanged();
		
	}


	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		// Clearing the whole row before selecting leaves one selected column per row: choosing
		// column 0 in a row where column 3 was on turns column 3 off. AbstractTableModel's
		// setValueAt stores nothing.
		for(int i = 0; i < getColumnCount(); i++)
		{
			colorRadioButton[rowIndex][i].setSelected(false);
		}
		colorRadioButton[rowIndex][columnIndex].setSelected(true);
		super.setValueAt(aValue, rowIndex, columnIndex);
		fireTableDataChanged();
	}
	
	public void noVerbindungen()
	{
		for(int i = 0; i < defaultColors.length; i++)
		{
			for(int j = 0; j < farben.size(); j++)
			{
				colorRadioButton[j][i].setSelected(false);
			}
		}
		fireTableDataChanged();
	}

	public void changeFarbpalette(int col)
	{
		// The parameter indexes the row dimension, so every button of that row is repainted and
		// revalidated.
		for(int i = 0; i < defaultColors.length; i++)
		{
			colorRadioButton[col][i].repaint();
			colorRadioButton[col][i].validate();
		}
		fireTableDataChanged();
	}

	public void resetVerbindungen()
	{
		for(int i = 0; i < defaultColors.length; i++)
		{
			for (int j = 0; j < farben.size(); j++ )
			{
				// Afterwards exactly the buttons flagged as default are selected, which may be
				// several or none in a row.
				if(colorRadioButton[j][i].isDefaultColor())
				{
					colorRadioButton[j][i].setSelected(true);
				}else
				{
					colorRadioButton[j][i].setSelected(false);
				}
			}
		}
		fireTableDataChanged();

	}

	public void setColor(int row, int column)
	{
		// Unlike setValueAt, this leaves the other columns of the row unchanged.
		colorRadioButton[row][column].setSelected(true);
		fireTableDataChanged();
	}


}
