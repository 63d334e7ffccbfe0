/*
 * Draws a 16 by 20 person icon: the image fills the top, and a light grey bar below it holds up to
 * two status lamps. The right lamp shows time recording: green or dark grey, or nothing while the
 * flag is null. The left lamp shows online state. The constructor that takes a Person sets the
 * flag to true and registers as that person's listener. Each TimeBooking created afterwards
 * refreshes the flag from person.isImHaus().
 */
package de.belnevex.emps.base.ui.icons;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TimeBooking;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class OrgaIconPerson extends ImageIcon implements Icon, EMPSObjectListener {

	private final Image image;
	private boolean online = false;
	private Person person;
	/**
	 * Null means no time-recording lamp is drawn, which is why the type is Boolean and not
	 * boolean. Only the single-argument constructor leaves it null.
	 */
	private Boolean zeiterfassung;
	
	public OrgaIconPerson(Icon icon) {
		if(icon != null){
			image=new JxImageIcon(icon).getImage();
		}else{
			image = null;
		}
	}
	
	public OrgaIconPerson(ImageIcon icon, Person person) {
		if(icon != null){
			image=new JxImageIcon(icon).getImage();
		}else{
			image = null;
		}
		this.zeiterfassung = true;
		this.person= person;
		// Person must be non-null here. Registration is what lets objectCreated receive new
		// TimeBookings.
		person.addEMPSObjectListener(this);
	}
	

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {}

	@Override
	public int getIconHeight() {
		return 20;
	}

	@Override
	public int getIconWidth() {
		return 16;
	}

	/**
	 * Only a created TimeBooking refreshes the flag; other created objects are ignored.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof TimeBooking){
			this.zeiterfassung = person.isImHaus();
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void paintIcon(Component c, final Graphics g1, int x, int y) {
		Graphics g = g1.create();
		if(image != null){
			g.drawImage(image, x, y, new ImageObserver() {
				
				@Override
				public boolean imageUpdate(Image img, int infoflags, int x, int y, int width,
						int height) {
					return false;
				}
			});
		}
		
		g.setColor(Color.LIGHT_GRAY);
		// The bar covers rows y+16 to y+19, below the 16 pixel image.
		g.drawRect(x, y+16, 14, 3);
		
		if(zeiterfassung != null){
			g.setColor(Color.GRAY);
			// The right-end box from x+11 to x+15 frames the time-recording lamp.
			g.drawRect(x+11, y+16, 4, 3);
			if(zeiterfassung){
				g.setColor(Color.GREEN);
			}else{
				g.setColor(Color.DARK_GRAY);
			}
			g.fillRect(x+12, y+17, 3, 2);
		}
		
		// The online lamp sits at the left end, separate from the right one, so both can show
		// together.
		if(online){
			g.setColor(Color.GRAY);
			g.drawRect(x, y+16, 4, 3);
			g.setColor(Color.GREEN);
			g.fillRect(x+1, y+17, 3, 2);
		}
	}

	/**
	 * @param online the online to set
	 */
	public void setOnline(boolean online) {
		// Only stores the value; the icon shows it on its next paint.
		this.online = online;
	}
	
	public void setZeiterfassung(boolean zeiterfassung){
		this.zeiterfassung = zeiterfassung;
	}
}
