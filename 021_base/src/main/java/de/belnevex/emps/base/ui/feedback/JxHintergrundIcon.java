package de.belnevex.emps.base.ui.feedback;

import de.belnevex.images.ui.JxImageIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Ein Hintergrund. Er kann ein Bild anzeigen. Außerdem kann er als Label farblich hinterlegt sein und
 * einen Rand bekommen. Dieser Rand soll vermittelt, dass ein Panel existiert, sich darunter aber weitere Panels
 * mit Hintergründen befinden.
 */
class JxHintergrundIcon implements Icon {
	
	/** das Vordergrundbild */
	private final ImageIcon icon2;
	/** in der Größe angepasstes Bild für den Hintergrund */
	private ImageIcon icon0;
	/** die (komplette) Dimension des Hintergrundes */
	private Dimension dimension;
	/** Farbe eines (äußeren) Randes */
	private final Color color;
	private final Image image;
	/** Überschrift des Hintergrundes */
	private final String text;
	
	/**
	 * Erstellt einen neuen Hintergrund.
	 * @param icon_1 das Hintergrundbild
	 * @param icon_2 ein eventuelles Vordergrundbild
	 * @param dimension die Dimension des Hintergrundbildes
	 * @param color Farbe des Randes
	 * @param text Überschrift des Hintergrundes
	 */
	public JxHintergrundIcon(JxImageIcon icon_1, JxImageIcon icon_2, Dimension dimension, Color color, String text) {
		this.text = text;
		this.icon0 = icon_1;
		this.icon2 = icon_2;
		this.dimension = dimension;
		this.color = color;
		// The background is scaled once here; paintIcon scales it again on every paint to the
		// current dimension.
		this.image = icon0.getImage();
		this.icon0 = new ImageIcon(image.getScaledInstance(dimension.width, dimension.height, Image.SCALE_DEFAULT));
	}
	
	/**
	 * Setzt die neue Größe des Hintergrundes, auch des Randes.
	 * @param d neue Dimension
	 */
	public void setDimension(Dimension d) {
		this.dimension = d;
	}
	
	/**
	 * Holt das Vordergrundbild, das über dem <code>icon0</code> liegt.
	 * @return das Vordergrundbild oder <code>null</code>
	 */
	public Image getImage() {
		if(icon2 != null) return icon2.getImage();
		else return null;
	}

	@SuppressWarnings("serial")
	@Override
	public void paintIcon(Component c, Graphics graphics, int x, int y) {
		Graphics g = graphics.create();
		
		// icon 0
		Image scaled = image.getScaledInstance(dimension.width, dimension.height, Image.SCALE_DEFAULT);
		icon0 = new ImageIcon(scaled);
		// The observer returns false, so no more updates are requested; an image that is still
		// loading may paint only partly.
		g.drawImage(icon0.getImage(), 0, 0, new ImageObserver() {
			@Override
			public boolean imageUpdate(Image img, int infoflags, int x, int y,
					int width, int height) {
				return false;
			}
		});
		
		if(text != null) {
			Font font = new Font("SansSerif", Font.BOLD, 16);
			g.setFont(font);
			// A white border means a grey background, so darker shades are used for the text
			// shadow and for the text.
			if(color.equals(Color.WHITE)) g.setColor(Color.LIGHT_GRAY.darker());
			else g.setColor(Color.LIGHT_GRAY);
			// The text is drawn twice, offset by 2 pixels, to give a shadow effect.
			g.drawString(text, 32, 50);
			if(color.equals(Color.WHITE)) g.setColor(Color.LIGHT_GRAY.darker().darker());
			else g.setColor(Color.LIGHT_GRAY.darker());
			g.drawString(text, 30, 48);
		}
		
		g.setColor(color);
		g.drawRoundRect(-50, -10, dimension.width/2 - 20, 40, 20, 20);
		g.drawRoundRect(20, 10, dimension.width - 40, dimension.height-20, 20, 20);
		g.drawRoundRect(dimension.width - 50, dimension.height-30, dimension.width - 40, dimension.height-20, 20, 20);
		
		// der Abschluss des Labels
		int rad = 10;
		for(int i = 0; i < 4; i++) {
			// Four dots shrink by 2 pixels each, from radius 10 down to 4, and are stepped 10
			// pixels apart.
			g.fillOval(dimension.width - 100 + 10*i, 10 - rad/2 +i, rad - i*2, rad - i*2);
			g.fillOval(80 - 10*i, dimension.height - 20 + rad/2 +i, rad - i*2, rad - i*2);
		}
		
		g.drawRoundRect(20, 10, dimension.width - 40, dimension.height-20, 20, 20);
		
		// The foreground image is anchored 40 pixels from the right edge and 15 from the top.
		if(icon2 != null) g.drawImage(icon2.getImage(), dimension.width - 40,
				15, new ImageObserver() {
			@Override
			public boolean imageUpdate(Image img, int infoflags, int x, int y,
					int width, int height) {
				return false;
			}
		});
	}

	@Override
	public int getIconWidth() {
		// A fixed 16x16 is reported to the label, but painting uses the full dimension and ignores
		// x and y, drawing from the origin.
		return 16;
	}

	@Override
	public int getIconHeight() {
		return 16;
	}

}
