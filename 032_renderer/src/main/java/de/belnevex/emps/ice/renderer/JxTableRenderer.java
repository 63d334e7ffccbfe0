/*
 * Renders each JTable cell as a new JLabel: strings become text, ImageIcon values a centered icon,
 * null empty text, and other types a message naming their class; selected cells get a gray fill
 * and border.
 */
package de.belnevex.emps.ice.renderer;

import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class JxTableRenderer extends ImageIcon implements TableCellRenderer {

	private boolean sel = false;

	public JxTableRenderer(MeisGraphic gra) {
		super();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		final JLabel lab;

		// Kept in a field because the label's paint reads it later, so it holds the most recent
		// call's selection state.
		sel = isSelected;

		lab = new JLabel() {
			@Override
			public void paint(Graphics g) {
				if (sel) {
					g.setColor(Color.LIGHT_GRAY);
					g.fillRect(0, 0, this.getBounds().width,
							this.getBounds().height);
					g.setColor(Color.DARK_GRAY);
					g.drawRect(0, 0, this.getBounds().width,
							this.getBounds().height - 1);
				}

				// Runs after the fill so the text or icon draws over it.
				super.paint(g);
			}
		};

		if (value != null) {
			if (value instanceof String) {
				lab.setText(value.toString());
			} else if (value instanceof ImageIcon) {
				lab.setIcon((ImageIcon) value);
				lab.setHorizontalAlignment(SwingConstants.CENTER);
			} else {
				lab.setText("kein Renderer: " + value.getClass());
			}
		} else {
			lab.setText("");
		}

		return lab;
	}

}
