/*
 * A label whose icon shows a value as green, yellow or red against two thresholds, with a disabled
 * icon for negative values. Hovering or clicking shows a floating box in the root pane's popup
 * layer with the description, the value truncated to int, and up to two extra values. A new icon
 * starts disabled.
 */
package de.belnevex.emps.base.ui.sus;

import de.belnevex.base.ui.IconsAnything;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABLabel;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLayeredPane;
import javax.swing.SwingConstants;

public class SusStatusIcon extends JMABLabel {

	/**
	 * Lower limit: values below it are green.
	 */
	private int grenzeGelbzuGruen;
	/**
	 * Upper limit: values at or above it are red; values between the two limits are yellow.
	 */
	private int grenzeRotZuGelb;
	private double status;
	/**
	 * A negative extended value hides its line in the hover box and rules out the RAM symbol.
	 */
	private double extendedStatus1;
	private double extendedStatus2;
	private final String unit;
	private final String description;
	private final String extendedDescription1;
	private final String extendedDescription2;
	
	private final IconsAnything icons;
	
	public SusStatusIcon(RRMHandler rrmHandler, int pGrenzeRotZuGelb, int pGrenzeGelbzuGruen, String pUnit, String pDescription, String pExtendedDescription1, String pExtendedDescription2) {
		super(rrmHandler);

		this.grenzeGelbzuGruen = pGrenzeGelbzuGruen;
		this.grenzeRotZuGelb = pGrenzeRotZuGelb;
		this.unit = pUnit;
		this.description = pDescription;
		this.extendedDescription1 = pExtendedDescription1;
		this.extendedDescription2 = pExtendedDescription2;
		icons = MeisGraphic.createGraphic(null).getIconsForAnything();
		
		// The box label is created on first hover and reused; it is added to the layered pane only
		// if the icon already has a root pane at that moment.
		addMouseListener(new MouseAdapter() {
			
			JMABLabel label;
			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				// A click shows the box just as hovering does.
				mouseEntered(e);
			}
			
			@Override
			public void mouseEntered(MouseEvent e) {
				super.mouseEntered(e);
				if (label == null) {
					label = new JMABLabel(rrmHandler);
					label.setOpaque(true);
					label.setBackground(new Color(255, 255, 231));
					label.setForeground(Color.BLACK);
					label.setHorizontalAlignment(SwingConstants.CENTER);
					label.setVerticalAlignment(SwingConstants.CENTER);
					label.setBorder(BorderFactory.createLineBorder(Color.BLACK));
					
					if (getRootPane() != null) {
						getRootPane().getLayeredPane().add(label, JLayeredPane.POPUP_LAYER);
					}
				}
				// Nothing is shown for a disabled value. The box sits with its bottom-right corner
				// at the pointer, e.g. a pointer at (300, 500) and a size of 120x40 give location
				// (180, 460).
				if (getRootPane() != null && status >= 0) {
					Point pos = getRootPane().getMousePosition(true);
					if (pos != null && label != null) {
						label.setText("<html><b>" + description + ": " + (int)status + unit + "</b><br>" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
								+ (extendedStatus1 >=0 ? extendedDescription1 + ": " + (int) extendedStatus1 + unit + "<br>" : "") //$NON-NLS-1$ //$NON-NLS-2$
								+ (extendedStatus2 >= 0 ? extendedDescription2 + ": " + (int) extendedStatus2 + unit : "") + "</html>");  //$NON-NLS-1$ //$NON-NLS-2$
						label.setSize(label.getPreferredSize().width + 5, label.getPreferredSize().height + 5);
						label.setLocation(pos.x - label.getWidth(), pos.y - label.getHeight());
						label.setVisible(true);
					}
				}
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				super.mouseExited(e);
				if (label != null) {
					label.setVisible(false);
				}
			}
		});
		setStatus(-1);
	}

	public void setStatus(double pStatus) {
		setStatus(pStatus, -1, -1);
	}
		
	public void setStatus(double pStatus, double pExtend1, double pExtend2) {
		this.status = pStatus;
		this.extendedStatus1 = pExtend1;
		this.extendedStatus2 = pExtend2;
		
		// With thresholds 50 and 80: 30 is green, 60 yellow, 80 red, and -1 disabled.
		if (pStatus < 0) {
			// deaktivieren
			setIcon(this.icons.getStatusRed().getIconDisabled());
		} else if (pStatus < grenzeGelbzuGruen) {
			// grün
			setIcon(this.icons.getStatusGreen());
		} else if (pStatus < grenzeRotZuGelb) {
			// gelb
			setIcon(this.icons.getStatusYellow());
		} else {
			// rot
			if (pExtend1 >= 0 && pExtend2 >= 0) {
				// Red uses the RAM symbol only when both extended values are given and the second
				// exceeds 95 and is larger than the first, e.g. CPU 40 and RAM 97.
				if (extendedStatus1 < extendedStatus2 && extendedStatus2 > 95) {
					//Status 1 < Status 2 und Status 2 > 95 -> rot mit RAM-Symbol.
					setIcon(this.icons.getStatusRedRam());
				} else {
					setIcon(this.icons.getStatusRed());
				}
			} else {
				setIcon(this.icons.getStatusRed());
			}
		}
	}

	/**
	 * Argument order is lower then upper, the reverse of the constructor; the icon is not redrawn
	 * until the next setStatus.
	 */
	public void setGrenzen(int grenzeGelbzuGruen, int grenzeRotZuGelb) {
		this.grenzeGelbzuGruen = grenzeGelbzuGruen;
		this.grenzeRotZuGelb = grenzeRotZuGelb;
	}
	
	public double getStatus() {
		return status;
	}
}
