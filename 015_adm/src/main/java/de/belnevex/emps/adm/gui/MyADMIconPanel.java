/*
 * Panel that draws a fixed image at its top-left corner as background and then paints its child
 * components over it.
 */
package de.belnevex.emps.adm.gui;

import de.belnevex.base.ui.UIKonstanten;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

class MyADMIconPanel extends JPanel implements UIKonstanten
{
	private static final long serialVersionUID = 1L;
	private final Icon aIcon;
	public MyADMIconPanel(Image image)
	{
		aIcon = new ImageIcon(image);
	}

	public void paint(Graphics g)
	{
		aIcon.paintIcon(this, g, 0, 0);
		// Overriding paint skips Swing's default painting of children, so they must be drawn here
		// after the icon to stay visible.
		paintChildren(g);
	}
}
