/*
 * Paints a 26x16 transponder icon: the image sits at offset 10,0, with a square at the left that
 * is dark red while the transponder is in use and dark green while it is free. The state is fixed
 * at construction, and the listener methods do nothing.
 */
package de.belnevex.emps.base.ui.icons;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ZEIIconTransponder implements Icon, EMPSObjectListener
{
	private final ImageIcon icon;
	private final Boolean inUse;

	public ZEIIconTransponder(ImageIcon ico, boolean inUse)
	{
		this.icon = ico;
		this.inUse = inUse;
	}

	public void paintIcon (Component c, Graphics g1, final int x, final int y)
	{

		// The icon must be non-null; positions are fixed offsets from the Graphics origin, not
		// from x and y.
		Image image = icon.getImage();
		Graphics g = g1.create();

		g.drawImage(image, 10,0 , new ImageObserver()
		{
			public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
			{
				return false;
			}
		});

		// In use is red and free is green, the reverse of the colour logic used for operating
		// state in ZEIIcon.
		if(this.inUse)
		{
			g.setColor(Color.RED.darker());
			g.fillRect(0, 9, 6, 6);
		}
		else
		{
			g.setColor(Color.GREEN.darker());
			g.fillRect(0, 9, 6, 6);
		}

		g.setColor(Color.DARK_GRAY);
		// The outline frames the square after the fill.
		g.drawRect(0, 9, 6, 6);
	}

	public int getIconWidth()
	{
		return 26;
	}

	public int getIconHeight()
	{
		return 16;
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object value)
	{
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
	}

}
