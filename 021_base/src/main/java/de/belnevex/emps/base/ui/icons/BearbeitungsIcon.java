/*
 * Paints a 24x16 icon that shows a wrapped image shifted 8 pixels right, with a small coloured
 * circle to its left. The constructor reduces the icon key's suffix to a status word, and
 * paintIcon turns that word into the circle's colour on every paint. The listener callbacks are
 * empty, so the picture stays as it was when the icon was built.
 */
package de.belnevex.emps.base.ui.icons;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class BearbeitungsIcon extends ImageIcon implements Icon, EMPSObjectListener
{
	private final boolean verstorben;
	private final ImageIcon icon;
	private String imHaus;

	public BearbeitungsIcon(final JxImageIcon icon, String iconKey, boolean verstorben)
	{
		this.verstorben = verstorben;

		// Only the suffix is kept. For example, "x_geprueft" stores "geprueft", which paintIcon
		// later maps to dark green; the three checks are independent because a key can end in only
		// one of these suffixes.
		if (iconKey.endsWith("_neu"))
		{
			this.imHaus = "neu";
		}
		if (iconKey.endsWith("_geprueft"))
		{
			this.imHaus = "geprueft";
		}
		if (iconKey.endsWith("_geaendert"))
		{
			this.imHaus = "geaendert";
		}
		this.icon = icon;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute,
			Object value)
	{
	}

	@Override
	public void paintIcon(final Component c, Graphics g1, final int x, final int y)
	{
		// Drawing goes to a copy so that the colour changes below do not carry over to the
		// caller's Graphics.
		Graphics g = g1.create();

		if (null != icon)
		{
			Image image = icon.getImage();
			// An observer that returns false asks for no further repaint callbacks while the image
			// loads.
			g.drawImage(image, x + 8, y, new ImageObserver()
			{
				public boolean imageUpdate(Image img, int infoflags, int x, int y, int width,
						int height)
				{
					return false;
				}
			});
		}

		if (imHaus.endsWith("neu"))
		{
			g.setColor(Color.WHITE);
		}
		if (imHaus.endsWith("geprueft"))
		{
			g.setColor(Color.GREEN.darker());
		}
		if (imHaus.endsWith("geaendert"))
		{
			g.setColor(Color.ORANGE);
		}
		// The circle spans x+2 to x+7, which keeps it left of the image starting at x+8.
		g.fillOval(x + 2, y + 1, 5, 6);

		g.setColor(Color.BLACK);
		g.drawOval(x + 2, y + 1, 5, 5);
	}

	@Override
	public int getIconWidth()
	{
		return 24;
	}

	@Override
	public int getIconHeight()
	{
		return 16;
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
	}
}
