/*
 * Renders table header cells. Column 0 gets a horizontal label 150 wide, and every other column
 * gets a vertical label 50 wide, all 100 high, with the header of the selected column darkened.
 */
package de.belnevex.emps.mdm.person.config.email;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.mdm.person.config.TableRendererLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class TableHeaderRenderer extends DefaultTableCellRenderer {

	/**
	 * Both labels are reused for every header cell, so each call resets text, tooltip and colours;
	 * otherwise values from the previously painted column would stick.
	 */
	private final TableRendererLabel verticalLabel;
	private final JLabel normalLabel;
	public TableHeaderRenderer(RRMHandler rrmHandler) {
	    verticalLabel = new TableRendererLabel(rrmHandler);
	    normalLabel = new JLabel();
	    normalLabel.setHorizontalAlignment(SwingConstants.CENTER);
	}


	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The superclass result is discarded; the call only runs the default renderer's setup
		// before one of the own labels is returned.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		JTableHeader header = table.getTableHeader();

		int height = 100;
		// Forces the header to 100 pixels high on every paint, so vertical header text has room.
		header.setSize(header.getWidth(), height);

		JLabel headerLabel = null;
		if (column == 0){
			headerLabel = normalLabel;
			headerLabel.setPreferredSize(new Dimension(150, height));
			headerLabel.setFont(header.getFont());
			headerLabel.setOpaque(true);
			headerLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		}else{
			headerLabel = verticalLabel;
			headerLabel.setPreferredSize(new Dimension(50, height));
			headerLabel.setFont(header.getFont());
			headerLabel.setOpaque(true);
		}

		if (value != null) {
			headerLabel.setText(value.toString());
			headerLabel.setToolTipText(value.toString());
		}
		else {
			headerLabel.setText("");
			headerLabel.setToolTipText(null);
		}

		headerLabel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));

		// This overrides the CENTER alignment set in the constructor, so the normal label also
		// ends up left-aligned.
		headerLabel.setHorizontalAlignment(SwingConstants.LEFT);
		headerLabel.setHorizontalTextPosition(SwingConstants.LEFT);

		// The header of the table's selected column gets a darker grey background; all other
		// headers take the header's own background.
		if(table.getSelectedColumn() == column) {
			headerLabel.setForeground(header.getForeground());
			headerLabel.setBackground(Color.LIGHT_GRAY.darker());
		} else {
			headerLabel.setForeground(header.getForeground());
			headerLabel.setBackground(header.getBackground());
		}

		return headerLabel;
	}

}
