package de.belnevex.emps.orga.dialog;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Dieser TableCellRenderer rendert die TabellenSpaltenNamen (ab der zweiten Spalte) vertikal
 */

public class TableHeaderRenderer extends DefaultTableCellRenderer {

	/**
	 * Der tatsächliche Headercellenrenderer
	 */
	public class TableRendererLabel extends JMABLabel {

		/**
		 * Stored unrotated; paint swaps them because the text is drawn turned by 90 degrees.
		 */
		private int width, height;

		public TableRendererLabel(final RRMHandler rrmHandler) {
			this(rrmHandler, 0, 0);
		}

		private TableRendererLabel(final RRMHandler rrmHandler, final int width, final int height) {
			this(rrmHandler, null, width, height);
		}

		private TableRendererLabel(final RRMHandler rrmHandler, final String str, final int width, final int height) {
			super(rrmHandler, str);
			this.width = width;
			this.height = height;
		}

		@Override
		public void setPreferredSize(final Dimension preferredSize) {
			// Keeps width and height in step with the preferred size so paint uses the current
			// column dimensions.
			width = (int) preferredSize.getWidth();
			height = (int) preferredSize.getHeight();
			super.setPreferredSize(preferredSize);
		}

		@Override
		public void paint(final Graphics graphics) {
			final Graphics2D graphics2D = (Graphics2D) graphics;

			final AffineTransform affineTransform = new AffineTransform();
			// Spalten in der Titelzeile
			// Bereich neu setzen: Breite und Höhe
			// getrennt um diese um 90° zu drehen, ist dann sichtbar
			this.setSize(height, width);

			// weiteren Drehbereich freimachen für die Drehung
			affineTransform.setToTranslation(0, this.getWidth() - 2);
			// Transformation setzen
			graphics2D.transform(affineTransform);

			// die horizontale Ausgabe um 90 Grad nach links drehen
			affineTransform.setToRotation(-Math.PI / 2);
			graphics2D.transform(affineTransform);

			// eigentlichen Renderer requesten
			super.paint(graphics2D);
		}
	}

	// Label für die vertikal dargestellten Spaltennamen
	private final TableRendererLabel verticalLabel;

	// Label für den Namen der ersten Spalte
	private final JLabel normalLabel;

	/**
	 * One shared label per kind is reused for every header cell, so each call must reset all its
	 * properties.
	 */
	public TableHeaderRenderer(final RRMHandler rrmHandler) {
		verticalLabel = new TableRendererLabel(rrmHandler);
		normalLabel = new JLabel();
		normalLabel.setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus,
			final int row, final int column) {
		// Composite ausführen
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		final JTableHeader header = table.getTableHeader();
		int height = 100;
		// Parameter des Labels auf den der Header
		// anpassen: Ganz oben, Breite/Höhe überschreiben, usw...
		header.setSize(header.getWidth(), height);

		JLabel headerLabel = null;

		// The first column is drawn horizontally and wider, 150 pixels against 50 for the others.
		if (column == 0) { // erste Spalte normal darstellen
			headerLabel = normalLabel;
			headerLabel.setPreferredSize(new Dimension(150, height));
			headerLabel.setFont(header.getFont());
			headerLabel.setOpaque(true);
			headerLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		} else { // Spaltennamen vertikal ausgeben
			headerLabel = verticalLabel;
			headerLabel.setPreferredSize(new Dimension(50, height));
			headerLabel.setFont(header.getFont());
			headerLabel.setOpaque(true);

		}
		// Textänderungen für die vertikale Darstellung passieren
		// später im "paint"
		if (value != null) {
			headerLabel.setText(value.toString());
			headerLabel.setToolTipText(value.toString());
		} else {
			// A null value clears text and tooltip, since the reused label would otherwise keep
			// the previous column's name.
			headerLabel.setText("");
			headerLabel.setToolTipText(null);
		}

		headerLabel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		headerLabel.setHorizontalAlignment(SwingConstants.LEFT);
		headerLabel.setHorizontalTextPosition(SwingConstants.LEFT);

		// The header of the selected column is darkened to mark it.
		if (table.getSelectedColumn() == column) {
			headerLabel.setForeground(header.getForeground());
			headerLabel.setBackground(Color.LIGHT_GRAY.darker());
		} else {
			headerLabel.setForeground(header.getForeground());
			headerLabel.setBackground(header.getBackground());
		}

		return headerLabel;
	}
}
