/*
 * Draws every column header of the Systemrollen tables with one reused label. The label height
 * comes from the active reiter, found through the controller. The label gets a left/bottom border
 * line, and the selected column's header is shown on a light-gray background.
 */
package de.belnevex.emps.sre.gui;

import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.gui.reiter.SystemrollenReiter;
import de.belnevex.emps.sre.util.specialLabels.TableRendererLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Renderer für JTableHeader in der EMPS Systemrollenverwaltung
 */

public class TableHeaderRendererSRE extends DefaultTableCellRenderer {

	private final SreController sreController;
	/**
	 * A single label is returned for every header cell, so each call must reset text, tooltip,
	 * colours and border.
	 */
	private final TableRendererLabel headerLabel;

	/**
	 * Konstruktor
	 *
	 *	@param sreController sreController
	 */
	public TableHeaderRendererSRE(SreController sreController) {
		this.sreController = sreController;
		this.headerLabel = new TableRendererLabel(sreController.getLauncher());
	}

	@Override
	public Component getTableCellRendererComponent(JTable table,
                                                   Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JTableHeader header = table.getTableHeader();
		// Height comes from whichever reiter is active, so a header in another tab is drawn with
		// the active tab's height; the header itself is resized to match.
		int height = sreController.getSreGui().getTabbedPanePanel().getActiveReiter().getHeaderHeight();

		header.setSize(header.getWidth(), height);

		headerLabel.setPreferredSize(new Dimension(30, height));
		headerLabel.setFont(header.getFont());

		headerLabel.setOpaque(true);
		if(value != null) {
			// Two leading spaces serve as left padding on screen, while the tooltip shows the
			// plain value; a null value gives empty text and no tooltip.
			headerLabel.setText("  " + value.toString());
			headerLabel.setToolTipText(value.toString());
		}else {
			headerLabel.setText("");
			headerLabel.setToolTipText(null);
		}

		headerLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 1, 1, 0, SystemrollenReiter.BORDERCOLOR), BorderFactory.createEmptyBorder()));
		headerLabel.setHorizontalAlignment(SwingConstants.LEFT);
		headerLabel.setHorizontalTextPosition(SwingConstants.LEFT);

		// The header of the column holding the table's selection gets a light-gray background; all
		// other headers use the header's own background.
		if(table.getSelectedColumn() == column) {
			headerLabel.setForeground(header.getForeground());
			headerLabel.setBackground(Color.LIGHT_GRAY);
		}else {
			headerLabel.setForeground(header.getForeground());
			headerLabel.setBackground(header.getBackground());
		}
		return headerLabel;
	}
}
