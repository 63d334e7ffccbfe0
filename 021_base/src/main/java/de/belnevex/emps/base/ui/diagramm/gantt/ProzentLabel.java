/*
 * Shows a Gantt row's completion or overbooking percentage as a right-aligned label that can
 * optionally be clicked. update reads completion, overbooking status, erledigt state and
 * interactivity from the raster's GanttModel. From these it chooses visibility, text, colors and
 * border, then attaches or detaches its mouse listeners to match. The bevel borders and the base
 * preferred size are static: they are computed from the first label's background and font and
 * shared by every later label. A click is forwarded with the row parsed from the parent JButton's
 * action command, so the label must sit inside a JButton.
 */
package de.belnevex.emps.base.ui.diagramm.gantt;

import de.belnevex.base.ui.Colors;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

class ProzentLabel extends JLabel {

	/**
	 * Both borders are built in the first update call from that call's background and then reused
	 * by every label.
	 */
	static Border loweredBorder;
	static Border raisedBorder;

	/**
	 * Delegates all setup to update, which can also be called later to reuse the label for another
	 * row.
	 */
	public ProzentLabel(Colors color, Color background, Icon icon, Vector newInteractionListeners, int newRow, boolean relativ, GanttRaster raster) {
		update(background, icon, newInteractionListeners, newRow, relativ, raster);

	}

	Vector interactionListeners;
	int row;
	/**
	 * Tracks whether the two listeners are attached, so repeated update calls never add them twice
	 * or remove them when absent.
	 */
	private boolean listenersAdded;

	private final MouseListener theMouseListener = new MouseAdapter() {
		// Per-label press state that decides whether resetBorder applies the lowered or the raised
		// bevel.
		boolean raised = true;

		@Override
		public void mousePressed(MouseEvent e) {
			raised = false;
			resetBorder();
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			raised = true;
			resetBorder();
			// Each listener receives the same row and event, and the cast fails if the parent is
			// not a JButton.
			for (int i = 0; i < interactionListeners.size(); i++) {
				// die Zeile kommt aus dem ActionCommand des umgebenden Buttons
				JButton parent = (JButton) ProzentLabel.this.getParent();
				((GanttInteractionListener) interactionListeners.elementAt(i)).labelInteraction(Integer.parseInt(parent.getActionCommand()),
						e);
			}
		}

		void resetBorder() {
			Border myBorder = getBorder();
			if (myBorder == null || !(myBorder instanceof BevelBorder)) {
				// Label ohne Bevel-Rand bleibt unverändert
				return;
			}
			if (raised) {
				setBorder(raisedBorder);
			} else {
				setBorder(loweredBorder);
			}
		}
	};

	private final MouseMotionListener theMouseMotionListener = new MouseMotionAdapter() {
		@Override
		public void mouseMoved(MouseEvent e) {
			ProzentLabel.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
	};

	public void update(Color background, Icon icon, Vector newInteractionListeners, int newRow, boolean relativ, GanttRaster raster) {
		GanttModel model = raster.getModel();
		setHorizontalAlignment(SwingConstants.RIGHT);
		row = newRow;
		long[] fertigstellungArray = model.getFertigstellung(row);
		boolean interact = model.interactWithLabel(row);
		int ueberbuchungsStatus = model.getUeberbuchungsStatus(row);

		long fertigstellung;
		icon = null;
		// A null array counts as 100 percent; otherwise only element 0 is used.
		if (fertigstellungArray != null) {
			fertigstellung = fertigstellungArray[0];
		} else {
			fertigstellung = 100;
		}
		interactionListeners = newInteractionListeners;
		// In relative mode without overbooking, values above 100 are capped, so 130 is shown as
		// 100.
		if (fertigstellung > 100 && ueberbuchungsStatus == GanttModel.UEBERBUCHUNG_KEINE && relativ) {
			fertigstellung = 100;
		}

		if (ProzentLabel.raisedBorder == null) {
			// The highlight colors are the background plus 64 and plus 128 per channel, and the
			// shadow colors minus 64 and minus 128, each clamped to 0..255.
			ProzentLabel.raisedBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED, brighter(background), brighter(brighter(background)),
					darker(background), darker(darker(background)));
			ProzentLabel.loweredBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED, brighter(background),
					brighter(brighter(background)), darker(background), darker(darker(background)));
		}
		// Zero completion without overbooking hides the label entirely.
		if (fertigstellung == 0 && ueberbuchungsStatus == GanttModel.UEBERBUCHUNG_KEINE) {
			setBorder(null);
			setText("      ");
			setVisible(false);
		} else if (model.isErledigt(newRow)) {
			setVisible(true);
			if (model.getUeberbuchungsStatus(row) != GanttModel.UEBERBUCHUNG_KEINE) {
				setOpaque(true);
				setBorder(raisedBorder);
			}
			setBackground(background);
		} else if (fertigstellungArray != null && (fertigstellung != 100 || !model.isErledigt(newRow))) {
			setVisible(true);
			setOpaque(true);
			setBackground(background);
			// A channel sum below 384 (average under 128) counts as dark and gets text 128
			// brighter per channel; for example, (50,100,150) sums to 300 and gets (178,228,255)
			// text.
			if (background.getRed() + background.getGreen() + background.getBlue() < 384) {
				setForeground(brighter(brighter(background)));
			} else {
				setForeground(Color.BLACK);
			}

			setBorder(raisedBorder);
			// The -1 makes the overbooking block below print infinity as well.
			if (fertigstellung == Long.MAX_VALUE) {
				setText("<html><b>\u221E</b></html>");
				fertigstellung = -1;
			} else if (raster.isShowFertigstellungProzent()) {
				setText("<html><b>" + fertigstellung + " %</b></html>");
			} else {
				// Without the percent setting the value is shown as a fraction, so 75 becomes
				// 0.75.
				setText("<html><b>" + (Math.round(fertigstellung) / 100.0) + "</b></html>");
			}

		}
		// Overbooking replaces the text and colors chosen by the branches above.
		if (ueberbuchungsStatus != GanttModel.UEBERBUCHUNG_KEINE) {
			long anzeigeWert = fertigstellung;
			// Relative mode shows only the part above 100, never negative, so 130 shows 30 % and
			// 80 shows 0 %.
			if (relativ) {
				anzeigeWert -= 100;
				anzeigeWert = Math.max(anzeigeWert, 0);
			}
			String number;
			// A negative value, including the -1 set for Long.MAX_VALUE, prints infinity instead
			// of a number.
			if (fertigstellung < 0) {
				number = "\u221E" + "  ";
			} else {
				number = anzeigeWert + " %";
			}
			setText("<html><b>" + number + "</b></html>");
			if (ueberbuchungsStatus == GanttModel.UEBERBUCHUNG_STATUS_ROT) {
				setBackground(Color.RED);
			} else if (ueberbuchungsStatus == GanttModel.UEBERBUCHUNG_STATUS_GELB) {
				setBackground(Color.YELLOW);
			} else if (ueberbuchungsStatus == GanttModel.UEBERBUCHUNG_STATUS_GRUEN) {
				setBackground(Color.GREEN);
			}
			setForeground(Color.BLACK);
		}
		// Listeners follow interactWithLabel on every update, so a reused label can switch between
		// clickable and not clickable.
		if (interact) {
			if (!listenersAdded) {
				listenersAdded = true;
				addMouseListener(theMouseListener);
				addMouseMotionListener(theMouseMotionListener);
			}
		} else {
			if (listenersAdded) {
				listenersAdded = false;
				removeMouseListener(theMouseListener);
				removeMouseMotionListener(theMouseMotionListener);
			}
		}
		setIcon(icon);
		// The first label's font fixes a shared base width for the text 000 % plus 20 pixels; each
		// label then takes the larger of that width and its own current preferred width.
		if (preferredSize == null) {
			preferredSize = getPreferredSize();
			preferredSize.width = getFontMetrics(getFont()).stringWidth("000 %") + 20;
		}
		setPreferredSize(new Dimension(Math.max(preferredSize.width, getPreferredSize().width), preferredSize.height));
	}

	private static Dimension preferredSize = null;

	/**
	 * Adds 64 to each channel with a cap of 255, returning an opaque color; for example,
	 * (200,100,10) becomes (255,164,74).
	 */
	Color brighter(Color color) {
		int r = color.getRed();
		int g = color.getGreen();
		int b = color.getBlue();
		r += 64;
		g += 64;
		b += 64;
		if (r > 255) {
			r = 255;
		}
		if (g > 255) {
			g = 255;
		}
		if (b > 255) {
			b = 255;
		}
		return new Color(r, g, b);
	}

	/**
	 * Subtracts 64 from each channel with a floor of 0; for example, (200,100,10) becomes
	 * (136,36,0).
	 */
	Color darker(Color color) {
		int r = color.getRed();
		int g = color.getGreen();
		int b = color.getBlue();
		r -= 64;
		g -= 64;
		b -= 64;
		if (r < 0) {
			r = 0;
		}
		if (g < 0) {
			g = 0;
		}
		if (b < 0) {
			b = 0;
		}
		return new Color(r, g, b);
	}

}
