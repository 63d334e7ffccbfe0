/*
 * Table cell renderer that draws a project's runtime as a bar scaled to a fixed period given at
 * construction. A DateUtil[] value holds the project start at index 0 and the end at index 1.
 * calcStartVal and calcEndeVal turn these into fractions of the period, and red markers flag a
 * project that starts before the period or ends after it. Any other value goes to the default
 * renderer.
 */
package de.belnevex.emps.projectbase.pfm.portfolioprojektdetailview;

import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.util.DateUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.DateFormat;

import javax.swing.JLabel;
import javax.swing.JTable;

public class LaufzeitRenderer extends DefaultRenderer{

	private static final long serialVersionUID = 1L;
	private final DateUtil startVal;
	private final DateUtil endeVal;
	private final Double difTimeDays;
	
	public LaufzeitRenderer(DateUtil start, DateUtil ende) {
		startVal = start;
		endeVal = ende;
		// Period length in days, since 86400000 is the number of milliseconds in a day.
		difTimeDays = (ende.getTime() - start.getTime()) / 86400000.0;
	}
	
	private Double calcEndeVal(DateUtil ende) {
		if (ende.getTime() > endeVal.getTime()) {
			return 1.0;
		}
		// Share of the period up to the project end, capped at 1.0: in a 100-day period, an end 30
		// days before the period end gives 1 - 30/100 = 0.7.
		return 1.0 - ((endeVal.getTime() - ende.getTime()) / 86400000.0) / difTimeDays; 
	}
	
	private Double calcStartVal(DateUtil start) {
		// Not clamped, so a start before the period gives a negative value; a start 20 days into a
		// 100-day period gives 0.2.
		return ((start.getTime() - startVal.getTime()) / 86400000.0) / difTimeDays; 
	}
	
	private Boolean isProjektEndLater(DateUtil ende) {
		if (ende.getTime() > endeVal.getTime()) {
			return true;
		}
		return false;
	}
	
	private Boolean isProjektStartEarlier(DateUtil start) {
		if (start.getTime() < startVal.getTime()) {
			return true;
		}
		return false;
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		if (value instanceof DateUtil[]) {
			final DateUtil[] dArray = (DateUtil[]) value;
			JLabel ret = new JLabel() {
				@Override
				public void paint(Graphics g) {
					Graphics2D g2d = (Graphics2D) g;
					int width = getWidth();
					int height = getHeight();
					
					if (isSelected) {
						g2d.setColor(Color.lightGray);
					}
					else {
						g2d.setColor(Color.white);
					}
					g2d.fillRect(1, 1 , width-2, height -2);
					
					// With fractions 0.2 and 0.7 and a cell 200 pixels wide, the bar starts at x
					// 40 and is 100 pixels wide.
					int bWidth = (int) Math.floor(((calcEndeVal(dArray[1]) - calcStartVal(dArray[0])) * width));
					g2d.setColor(new Color(100,100,200));
					g2d.fill3DRect((int)Math.floor(width * calcStartVal(dArray[0])), 1, bWidth-1, height-1, true);
					
					if (isProjektEndLater(dArray[1])) {
						g2d.setColor(Color.red);
						g2d.fill3DRect((int)Math.floor((width * calcStartVal(dArray[0])) + bWidth - 5), 1, 5, height,true);
					}
					
					if (isProjektStartEarlier(dArray[0])) {
						g2d.setColor(Color.red);
						g2d.fill3DRect(1, 1 , 5 , height -1,true);
					}
					
					if (isSelected) {
						g2d.setColor(Color.darkGray);
						g2d.drawRect(0, 0, width-1, height-1);
					}
					
				}
			};
			DateFormat formater = DateFormat.getDateInstance(DateFormat.MEDIUM);
			if (!isProjektEndLater(dArray[1])) {
				ret.setToolTipText("Laufzeit: von " + formater.format(dArray[0]) + " bis " + formater.format(dArray[1].getOnlyDate()));
			}
			else {
				ret.setToolTipText("<HTML><b>Dauert über Periode hinaus an!</b><br>Laufzeit: von " + formater.format(dArray[0]) + " bis " + formater.format(dArray[1]) + "</HTML>");
			}
			return ret;
		}
		return super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
	}
}
