/*
 * A small bordered panel that fills its whole area with the Paint given at construction. An empty
 * label is stretched over it, and callers can fill that label through getLabel.
 */
package de.belnevex.emps.orga.kalender;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.JLabel;
import javax.swing.border.MatteBorder;

public class ColorJPanel extends JMABPanel{

	private final JLabel label;

	private final Paint paint;

	public ColorJPanel(RRMHandler rrmHandler, Paint paint) {
		super(rrmHandler);
		this.label = new JLabel("");

		this.paint = paint;

		MatteBorder border = new MatteBorder(1, 1, 1, 1, Color.DARK_GRAY);
		setBorder(border);

		// A single FILL row and column lets the label take the whole panel.
		double[][] tmpsize = {{TableLayout.FILL},{TableLayout.FILL}};
		setLayout(new TableLayout(tmpsize));

		JLabel comp = getLabel();
		add(comp,"0,0");

		setPreferredSize(new Dimension(23,16));
	}

	public JLabel getLabel(){
		return label;
	}

	@Override
	protected void paintComponent(Graphics g) {
		// The superclass painting is skipped and the full bounds, border strip included, are
		// filled; Swing paints the border and the label after this call.
		final Graphics2D g2 = (Graphics2D) g;
		g2.setPaint(paint);
		g2.fillRect( 0, 0, getWidth(), getHeight());
	}

}
