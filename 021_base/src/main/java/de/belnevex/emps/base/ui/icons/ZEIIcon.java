/*
 * Paints a 26x16 icon: the image sits at offset 10,0, with a circle at the top left for the
 * connection status and a square below it for operating state. A triangle in the square's
 * upper-left half shows the parent's operating state, and the rest of the square shows the icon's
 * own state. All positions are fixed offsets from the Graphics origin rather than from x and y.
 * The listener methods are empty, so the state is fixed at construction.
 */
package de.belnevex.emps.base.ui.icons;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.zei.Status;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ZEIIcon implements Icon, EMPSObjectListener
{
	private final ImageIcon icon;
	private final Status.OnlineOfflineStatus verbindungsstatus;
	/**
	 * Declared as Boolean but filled from a primitive, so it is never null when it is unboxed in
	 * paintIcon.
	 */
	private final Boolean betriebszustand;
	private final boolean parentBetriebszustand;

	public ZEIIcon(ImageIcon ico, Status.OnlineOfflineStatus verbindungsstatus, boolean betriebszustand, boolean parentBetriebszustand)
	{
		this.icon = ico;
		this.verbindungsstatus = verbindungsstatus;
		this.betriebszustand = betriebszustand;
		this.parentBetriebszustand = parentBetriebszustand;
	}

	public void paintIcon (Component c, Graphics g1, final int x, final int y)
	{
		// The icon must be non-null, since its image is read unconditionally.
		Image image = icon.getImage();
		Graphics g = g1.create();

		g.drawImage(image, 10,0 , new ImageObserver()
		{
			public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
			{
				return false;
			}
		});

		// Unknown and any unlisted status both paint grey; online is dark green, offline dark red
		// and deactivated dark orange.
		if(Status.OnlineOfflineStatus.Unbekannt == this.verbindungsstatus)
		{
			g.setColor(Color.GRAY);
			g.fillOval(1,2,4,4);
		}else if(Status.OnlineOfflineStatus.Online == this.verbindungsstatus)
		{
			g.setColor(Color.GREEN.darker());
			g.fillOval(1,2,4,4);
		}else if(Status.OnlineOfflineStatus.Offline == this.verbindungsstatus)
		{
			g.setColor(Color.RED.darker());
			g.fillOval(1,2,4,4);
		}else if(Status.OnlineOfflineStatus.Deaktiviert == this.verbindungsstatus)
		{
			g.setColor(Color.ORANGE.darker());
			g.fillOval(1,2,4,4);
		}else
		{
			g.setColor(Color.GRAY);
			g.fillOval(1,2,4,4);
		}
		g.setColor(Color.DARK_GRAY);
		// The dark grey outline is drawn over whichever fill was chosen.
		g.drawOval(1,2,4,4);

		// The whole square is filled first with the icon's own state and is then partly
		// overpainted.
		if(this.betriebszustand)
		{
			g.setColor(Color.GREEN.darker());
			g.fillRect(0, 9, 6, 6);
		}
		else
		{
			g.setColor(Color.RED.darker());
			g.fillRect(0, 9, 6, 6);
		}

		// The triangle (0,9), (6,9), (0,15) covers the square's upper-left half, so both states
		// remain visible.
		if (parentBetriebszustand)
		{
			g.setColor(Color.GREEN.darker());
			int[] px = {0, 6, 0},
				  py = {9, 9, 15};

			g.fillPolygon(px, py, 3);
		}
		else
		{
			g.setColor(Color.RED.darker());
			int[] px = {0, 6, 0},
				  py = {9, 9, 15};

			g.fillPolygon(px, py, 3);
		}

		g.setColor(Color.DARK_GRAY);
		// The outline comes last so that it frames both the triangle and the remaining fill.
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
