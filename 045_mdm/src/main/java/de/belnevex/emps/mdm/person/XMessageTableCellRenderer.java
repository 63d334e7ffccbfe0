/*
 * Renders one cell of a message table and returns itself as the component. It first applies the
 * default rendering and a tooltip holding the row's message text. It then sets colours in layers:
 * selection, the row's status, then the archive flag against the table's scope. Last, it formats
 * the value by column: an icon, the priority name on its colour, a padded date and time, or plain
 * text. Any column above 6 shows red "error" text.
 */
package de.belnevex.emps.mdm.person;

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
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class XMessageTableCellRenderer extends DefaultTableCellRenderer {

	// Konstanten
	private static final long serialVersionUID = -8613502359499544198L;
	/**
	 * Status treated as the normal one: rows whose status differs get that status's colour as
	 * background, from column 2 on.
	 */
	private final MeldeStatus status;
	private final Colors colors;

	// Konstruktoren
	public XMessageTableCellRenderer(LauncherInterface launcherInterface, MeldeStatus status) {
		this.status = status;
		this.colors = launcherInterface.getColors();
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable jtable, Object value,	boolean isSelected, boolean hasFocus, int row, int column) {
		
		super.getTableCellRendererComponent(jtable, value, isSelected, hasFocus, row, column);
		
		// The view row is converted to the model index so that sorting or filtering does not read
		// another row's data from the model.
		int modelRowIndex = jtable.convertRowIndexToModel(row);

		setOpaque(true);
		
		// The table model must be an AbstractMessageTableModel, otherwise this cast throws
		// ClassCastException.
		AbstractMessageTableModel model = ((AbstractMessageTableModel) jtable.getModel());
		setToolTipText(model.getMeldetext(modelRowIndex));
		
		// These are only base colours: the status, archive and priority steps below can still
		// override them on selected rows.
		if (isSelected) {
			setBackground(Color.LIGHT_GRAY);
			setForeground(Color.BLACK);
			setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1,5,1,5));
		}
		else {
			setBackground(Color.WHITE);
			setForeground(Color.BLACK);
			setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
		}
		
		// Wenn nicht erledigte, anders gefärbt
		MeldeStatus meldeStatus = model.getMeldeStatus(modelRowIndex);
		if(meldeStatus != null) {
			// Columns 0 and 1 keep their background here, and column 1 gets its priority colour
			// further down.
			if(!this.status.equals(meldeStatus)
					&& column > 1){
				setBackground(colors.getFarbByName(meldeStatus.getColorkey()));
			}
		}
		
		// Wenn der Renderer den Vorgaengen zugeordnet ist wird mit verschiedundenen ForeGroundColors gearbeitet
		if (jtable instanceof MessageTable) {
			AbstractMessageTable table = (AbstractMessageTable) jtable;
			// In operative scope archived rows get the archive colour, and in any other scope
			// non-archived rows get the operative colour, so rows outside the table's scope stand
			// out.
			if (table.getScope() == Scope.OPERATIV) {
				if (model.getArchiviert(modelRowIndex)) {
					setForeground(colors.getCMeldeArchivFarbe());
				}
			} else {
				if (!model.getArchiviert(modelRowIndex)) {
					setForeground(colors.getCMeldeOperativFarbe());
				}
			}
		}
		
		// The renderer instance is reused for every cell, so the icon and alignment set for an
		// earlier cell must be reset here.
		setIcon(null);
		setHorizontalAlignment(LEFT);
		
		switch (column) {
		case 0:
			if (value instanceof ImageIcon) {
				setHorizontalAlignment(CENTER);
				setIcon((ImageIcon)value);
				setText(null);
			}
			else {
				setText("");
			}
			break;
		case 1:
			setHorizontalAlignment(CENTER);
			if (value instanceof Meldeprioritaet) {
				Meldeprioritaet prioritaet = (Meldeprioritaet)value;
				setText(prioritaet != null ? prioritaet.getName() : "*");
				if(prioritaet != null) {
					setBackground(colors.getFarbByName(((Meldeprioritaet) value).getColorkey()));
				}
			}
			else {
				setText("*");
			}
			break;
		case 2:
			setHorizontalAlignment(CENTER);
			if (value instanceof Date) {
				String datum = DateFormat.getDateInstance(DateFormat.SHORT).format((Date)value);
				// The date is right-padded to 11 characters so the time lines up across rows; an
				// 8-character date gets three spaces before the three-space separator and the
				// time.
				while (datum.length() < 11) {
					datum = datum + " ";
				}
				setText(datum + "   " + DateFormat.getTimeInstance(DateFormat.SHORT).format((Date)value));
			}
			else {
				setText("");
			}
			break;
		case 3:
			if (value instanceof String) {
				setText((String)value);
			}
			else {
				setText("");
			}
			break;
		case 4:
			if (value instanceof String) {
				setText((String)value);
			}
			else {
				setText("");
			}
			break;
		case 5:
			if (value instanceof String) {
				setText((String)value);
			}
			else {
				setText("");
			}
			break;
		case 6:
			if (value instanceof String) {
				setText((String)value);
			}
			else {
				setText("");
			}
			break;
		default:
			setText("<html><font color=\"#FF0000\">error<font></html>");
		}
		return this;
	}
	
}
