/*
 * Paints a 16x20 person icon: the image sits on top, with a 3-pixel status bar at y+16. The bar's
 * right segment shows time recording (green for true, dark grey for false, not drawn when null),
 * and a green left segment appears while the icon is set online. The two-argument constructor
 * starts with time recording true and registers on the person; each TimeBooking creation then
 * reloads the value from person.isImHaus(). The one-argument constructor leaves the person and
 * time recording unset until setZeiterfassung is called.
 */
package de.belnevex.emps.base.ui.icons;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class OrgaIconPerson extends ImageIcon implements Icon, EMPSObjectListener
{
	private Person person;
	private final Image image;
	private boolean online = false;
	/**
	 * Three states: null hides the time-recording segment entirely.
	 */
	private Boolean zeiterfassung;

	public OrgaIconPerson(Icon icon)
	{
		if(icon != null)
		{
			this.image = new JxImageIcon(icon).getImage();
		}
		else
		{
			this.image = null;
		}
	}
	public OrgaIconPerson(ImageIcon icon, Person person)
	{
		if(icon != null)
		{
			this.image = new JxImageIcon(icon).getImage();
		}
		else
		{
			this.image = null;
		}

		this.zeiterfassung = true;
		this.person = person;
		// The person must be non-null here, or registering the listener fails.
		this.person.addEMPSObjectListener(this);
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {}
	public int getIconHeight() {return 20;}
	public int getIconWidth() {return 16;}
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		if (theObject instanceof TimeBooking)
		{
			// Only creations of TimeBooking objects refresh the flag; other created objects are
			// ignored.
			zeiterfassung = person.isImHaus();
		}
	}
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

	public void paintIcon(Component c, Graphics g1, final int x, final int y)
	{
		Graphics g = g1.create();

		if(image != null)
		{
			g.drawImage(image, x, y, new ImageObserver()
			{
				public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
				{
					return false;
				}
			});
		}

		g.setColor(Color.LIGHT_GRAY);
		// The bar's outline is drawn first; the status segments overlay it at each end.
		g.drawRect(x, y+16, 14, 3);

		if(zeiterfassung != null)
		{
			g.setColor(Color.GRAY);
			g.drawRect(x+11, y+16, 4, 3);
			if (zeiterfassung)
			{
				g.setColor(Color.GREEN);
			}
			else
			{
				g.setColor(Color.DARK_GRAY);
			}
			g.fillRect(x+12, y+17, 3, 2);
		}
		// The online marker is painted last, at the left end of the bar, opposite the
		// time-recording segment.
		if (online)
		{
			g.setColor(Color.GRAY);
			g.drawRect(x, y+16, 4, 3);

			g.setColor(Color.GREEN);
			g.fillRect(x+1, y+17, 3, 2);

		}
	}

	public void setOnline(boolean online)
	{
		this.online = online;
	}

	public void setZeiterfassung(boolean zeiterfassung)
	{
		this.zeiterfassung = zeiterfassung;
	}

}
