package de.belnevex.emps.mdm.person.config.freigabe;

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

/**
 * Der TableHeaderRenderer rendert den Header aller Spalten. Bei der ersten Spalte wird ein horizontales Label
 * genutzt, der Header der anderen Spalten wird als vertikales Label gerendert.
 */
public class TableHeaderRenderer extends DefaultTableCellRenderer {

	private final TableRendererLabel verticalLabel;
	private final JLabel normalLabel;

	/**
	 * In this constructor two different Labels are initialized.
	 * 
	 * @param rrmHandler
	 */
	public TableHeaderRenderer(RRMHandler rrmHandler) {
		this.verticalLabel = new TableRendererLabel(rrmHandler);
		this.normalLabel = new JLabel();
		this.normalLabel.setHorizontalAlignment(SwingConstants.CENTER);
	}

	/**
	 * Diese Methode nimmt die übergebenen Werte und konfiguriert abhängig vom Spaltenindex das Label.
	 * 
	 * @param table Table, deren Header gerendert wird.
	 * @param value Wert, der gerendert werden soll.
	 * @param isSelected Zelle ist ausgewählt.
	 * @param hasFocus Zelle hat den Focus.
	 * @param row Reihe der Zelle.
	 * @param column Spalte der Zelle.
	 * @return ToolTip enthaltendes Label (JLabel), vertikal für alle Spalten außer der ersten.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		JTableHeader th = table.getTableHeader();
		// The header is forced to 100 px high so the vertical column titles fit.
		int height = 100;
		th.setSize(th.getWidth(), height);
		JLabel headerLabel = null;
		// Column 0 uses a normal label 150 px wide; every other column uses a vertical label 30 px
		// wide.
		if (column == 0) {
			headerLabel = normalLabel;
			//Das Label wird so gezeichnet, dass die Schrift von links nach rechts läuft.
			headerLabel.setPreferredSize(new Dimension(150, height));
			headerLabel.setFont(th.getFont());
			//Damit auf dem Label der Hintergrund angemalt wird muss das Label undurchsichtig werden.
			headerLabel.setOpaque(true);
			//Der Text soll unten stehen und nicht mittig auf der Höhe.
			headerLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		} else {
			headerLabel = verticalLabel;
			headerLabel.setPreferredSize(new Dimension(30, height));
			headerLabel.setFont(th.getFont());
			headerLabel.setOpaque(true);

		}
		// A null value leaves the label empty and without a tooltip; otherwise the tooltip repeats
		// the text.
		if (value != null) {
			headerLabel.setText(value.toString());
			headerLabel.setToolTipText(value.toString());
		} else {
			headerLabel.setText("");
			headerLabel.setToolTipText(null);
		}
		headerLabel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		headerLabel.setHorizontalAlignment(JLabel.LEFT);
		headerLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		// The header of the selected column gets a darker grey background.
		if (table.getSelectedColumn() == column) {// hebt die selektierte Spalte hervor
			headerLabel.setForeground(th.getForeground());
			headerLabel.setBackground(Color.LIGHT_GRAY.darker());
		} else {
			headerLabel.setForeground(th.getForeground());
			//Damit das Label in derselben Hintergrundfarbe wie 'th' gezeichnet wird,
			//wird die Hintergrundfarbe von 'th' übernommen.
			headerLabel.setBackground(th.getBackground());
		}
		return headerLabel;
	}
}
