/*
 * Panel that paints a fixed image at its top-left corner and then draws its child components over
 * it.
 */
package de.belnevex.emps.launcher;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

class MyIconPanel
	extends JPanel
{
	private final Icon aIcon;

	public MyIconPanel(Image ii)
	{
		aIcon = new ImageIcon(ii);
	}

	@Override
	public void paint(Graphics g)
	{
		aIcon.paintIcon(this, g, 0, 0);
		paintChildren(g);
	}
}
