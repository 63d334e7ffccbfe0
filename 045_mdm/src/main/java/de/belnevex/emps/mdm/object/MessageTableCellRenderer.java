/*
 * Renders each cell of a message table by reading row data from the table's
 * AbstractMessageTableModel through the model row index. Selection sets the base colors and
 * border, a differing message status recolors columns after 1, archive state recolors text on
 * ObjectMessageTable, and the column number picks how the value is shown.
 */
package de.belnevex.emps.mdm.object;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mdm.AbstractMessageTable;
import de.belnevex.emps.mdm.AbstractMessageTableModel;
import de.belnevex.emps.mdm.Scope;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class MessageTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = -3333156981350377011L;
	/**
	 * Reference status: rows whose status equals it keep the plain background.
	 */
	private final MeldeStatus status;
	private final Colors colors;

	public MessageTableCellRenderer(LauncherInterface launcher, MeldeStatus status) {
		this.status = status;
		this.colors = launcher.getColors();
	}

	@Override
	public Component getTableCellRendererComponent( JTable table,Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		
		// The same component is returned for every cell, so each property set below is set again
		// on every call to avoid carrying over from the previous cell.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// View rows can be sorted or filtered, so model lookups need the model index or they would
		// read the wrong row.
		int modelRowIndex = table.convertRowIndexToModel(row);
		setOpaque(true);
		
		AbstractMessageTableModel model = (AbstractMessageTableModel) table.getModel();
	
		setToolTipText(null);
		setToolTipText(model.getMeldetext(modelRowIndex)); 
		if (isSelected) {
			setBackground(Color.LIGHT_GRAY);
			setForeground(Color.BLACK);
			
			setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));
			
		} else {
			setBackground(Color.WHITE);
			setForeground(Color.BLACK);
			setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
		}

		MeldeStatus meldeStatus = model.getMeldeStatus(modelRowIndex);
		// Columns 0 and 1 are excluded; column 0 gets its color from the priority instead.
		if (meldeStatus != null && ! status.equals(meldeStatus) && column > 1)
		{
			setBackground(colors.getFarbByName(meldeStatus.getColorkey()));
		}
		
		if(table instanceof ObjectMessageTable){
			AbstractMessageTable messageTable = (AbstractMessageTable) table;
			// Text is recolored only for rows outside the table's scope: archived rows in the
			// operative scope, non-archived rows in any other scope.
			if (messageTable.getScope() == Scope.OPERATIV)
			{
				if ( model.getArchiviert(modelRowIndex)) {
					setForeground(colors.getCMeldeArchivFarbe());
				} 
			}else {
				if (! model.getArchiviert(modelRowIndex)) {
					setForeground(colors.getCMeldeOperativFarbe());
				} 
			}
		}
		
		switch (column) {
		case 0:
			if ( value instanceof Meldeprioritaet)
			{
				Meldeprioritaet mp = (Meldeprioritaet) value;
				setText( mp != null ? mp.getName() : "*");
				if (mp != null )
				{
					setBackground(colors.getFarbByName(mp.getColorkey()));
				}
			}
			else
			{
				setText("*");
			}
			break;
		case 1:
			if ( value instanceof Date)
			{
				Date date = (Date) value;
				String datum = DateFormat.getDateInstance(DateFormat.SHORT).format(date);
				// Pads the date to 11 characters so the times line up, e.g. an 8-character date
				// gets 3 spaces before the 3-space separator.
				while (datum.length() < 11) {
					datum += " ";
				}
				setText(datum + "   "+ DateFormat.getTimeInstance(DateFormat.SHORT).format(date));
			}
			else
			{
				setText("");
			}
			break;
		case 2:
			if ( value instanceof String)
			{
				setText((String) value);
			}
			else
			{
				setText("");
			}
			break;
		case 3:
			if ( value instanceof String)
			{
				setText((String) value);
			}
			else
			{
				setText("");
			}
			break;
		case 4:
			if ( value instanceof String)
			{
				setText((String) value);
			}
			else
			{
				setText("");
			}
			break;
		case 5:
			if ( value instanceof String)
			{
				setText(((String) value));
			}
			else
			{
				setText("");
			}
			break;
		// Any column past 5 shows a red "error" text.
		default:
			setText("<html><font color=\"#FF0000\">error<font></html>");
			break;
		}
		
		return this;
	}
	
}
