/*
 * Label that paints a short light-gray raised vertical bar in the middle of its width instead of
 * text, for use as a separator.
 */
package de.belnevex.emps.base.ui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;

public class SeparatorLabel extends JLabel {
	private static final long serialVersionUID = 1L;
	public SeparatorLabel()
	{
		
	}
	
	@Override
	public String getText() {
		// Two spaces give the label a non-zero preferred width even though the text itself is
		// never painted.
		return "  "; 
	}
	
	@Override
	public void paint(Graphics graphics)
	{
		Graphics g = graphics.create();
		g.setColor(Color.lightGray);
		// A bar 2 pixels wide and 20 high from y=2, centred; a width of 10 puts it at x=4.
		g.fill3DRect((getWidth() / 2) - 1, 2, 2, 20, true);
	}
}
