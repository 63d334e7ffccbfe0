/*
 * Fills its whole area white, then draws its text in bold 18-point black, rotated about 270
 * degrees around the bottom-right corner of its preferred size. super.paint is never called, so
 * only this drawing appears.
 */
package de.belnevex.emps.sre.util.specialLabels;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABLabel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Label, das seinen Text um 270° gedreht und fett auf weißem Hintergrund zeichnet.
 */
public class VertikalesLabel extends JMABLabel{
	private static final long serialVersionUID = 3621572053579974421L;

	public VertikalesLabel(RRMHandler rrmHandler) {
		super(rrmHandler);
		setOpaque(true);
	}
	
	public VertikalesLabel(RRMHandler rrmHandler, String name) {
		super(rrmHandler, name);
		setOpaque(true);
	}
	
	@Override
	public void paint(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		// Both gradient ends are white, so this is a solid fill.
		GradientPaint gp = new GradientPaint(0, 0, Color.WHITE, 0, getHeight(), Color.WHITE);
		g2d.setPaint(gp);
		g2d.fillRect(0,0,getWidth(),getHeight());
		
		g2d.setColor(Color.BLACK);
		g2d.translate(this.getPreferredSize().getWidth(), this.getPreferredSize().getHeight());
		g2d.rotate(4.71238898025);
		g2d.setFont(new Font(this.getFont().getFontName(), Font.BOLD, 18));
		// The coordinates 50 and -10 are taken in the translated and rotated frame.
		g2d.drawString(getText(), 50, -10);
	}
}
