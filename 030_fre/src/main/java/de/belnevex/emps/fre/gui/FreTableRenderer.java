/*
 * Cell renderer for the module's table that delegates all drawing to one shared JxTableRenderer.
 * String cells and SystemrollenTypComparable cells, shown by their getTyp text, go through
 * stringRenderer, which recolours the text from the same row's column 1 and column 2 values. Every
 * other value type is returned exactly as JxTableRenderer draws it.
 */
package de.belnevex.emps.fre.gui;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.base.util.SystemrollenTypComparable;
import de.belnevex.emps.fre.util.TranslatorTexteFre;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class FreTableRenderer extends DefaultTableCellRenderer{

	private final JxTableRenderer jxTableRenderer;
	/**
	 * Replaced by the delegate's component on every string render, so the initial label is only a
	 * placeholder.
	 */
	private JLabel label = new JLabel();
	
	public FreTableRenderer(LauncherInterface launcher) {
		this.jxTableRenderer = new JxTableRenderer(launcher);
	}
	 
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		
		if(value instanceof String) 
			return stringRenderer(table,(String) value,isSelected,hasFocus,row,column);
		else if(value instanceof SystemrollenTypComparable)
			return stringRenderer(table,((SystemrollenTypComparable) value).getTyp(),isSelected,hasFocus,row,column);
		else
			return jxTableRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}

	public Component stringRenderer(JTable table, String value, boolean isSelected,boolean hasFocus, int row, int column){
		label = (JLabel)jxTableRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// Needs a column 1 in the table whose value at this row is non-null, since equals is
		// called on it. Where no rule matches, the colour set by JxTableRenderer stays.
		if(column == 0 && table.getValueAt(row, 1).equals(TranslatorTexteFre.NICHT_ZUWEISBAR(true)))label.setForeground(Color.GRAY);
		if(column == 1 && table.getValueAt(row, 1).equals(TranslatorTexteFre.NICHT_ZUWEISBAR(true)))label.setForeground(Color.RED);
		// Runs last, so blue wins over gray. Example: column 0, column 1 equal to the
		// NICHT_ZUWEISBAR text, column 2 Boolean TRUE gives blue.
		if(column == 0 && table.getValueAt(row, 2) instanceof Boolean && (Boolean)table.getValueAt(row, 2)) label.setForeground(Color.BLUE);
		
		return label;
	}	 
	
}
