/*
 * Draws a 24 by 16 icon from a wrapped image, shifted 8 pixels right, plus a small status dot in
 * the strip left of it. The constructor reduces the icon key's suffix to one of three status
 * words, and paintIcon turns that word into the dot's fill colour each time it paints. The
 * listener callbacks are empty, so the status never changes after construction.
 */
package de.belnevex.emps.base.ui.icons;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class BearbeitungsIcon extends ImageIcon implements Icon, EMPSObjectListener {

	private final ImageIcon icon; 

	private String imHaus;

	private final boolean verstorben; 
	
	public BearbeitungsIcon(JxImageIcon icon, String iconKey, boolean verstorben) {
		this.verstorben = verstorben;
		// Only the key's ending matters here: for example "x_geprueft" stores "geprueft", which
		// later gives a dark green dot.
		if(iconKey.endsWith("_neu")){
			imHaus = "neu";
		}
		if(iconKey.endsWith("_geprueft")){
			imHaus = "geprueft";
		}
		if(iconKey.endsWith("_geaendert")){
			imHaus = "geaendert";
		}
		this.icon=icon;
	}


	@Override
	public void paintIcon(Component c, final Graphics g1, int x, int y) {
		// Paints on a copy of the Graphics, so the colour changes below do not carry over to the
		// caller's context.
		Graphics g = g1.create();
		
		if(icon != null){
			Image image = icon.getImage();
			// The 8 pixel offset keeps the left strip free for the status dot; the observer
			// returns false, so it asks for no further image updates.
			g.drawImage(image, x + 8, y, new ImageObserver() {
				@Override
				public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
					return false;
				}
			}); 
		}
		if(imHaus.endsWith("neu")){
			g.setColor(Color.WHITE);
		}
		if(imHaus.endsWith("geprueft")){
			g.setColor(Color.GREEN.darker());
		}
		if(imHaus.endsWith("geaendert")){
			g.setColor(Color.ORANGE);
		}
		
		// The dot spans x+2 to x+6, inside the free 8 pixel strip.
		g.fillOval(x+2,y+1, 5, 6);
		g.setColor(Color.BLACK);
		g.drawOval(x+2,y+1, 5, 5);
	}

	@Override
	public int getIconWidth() {
		return 24;
	}

	@Override
	public int getIconHeight() {
		return 16;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {}
	
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

}
