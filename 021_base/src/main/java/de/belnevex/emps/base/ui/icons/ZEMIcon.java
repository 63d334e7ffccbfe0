/*
 * Paints a 26x16 icon: the image sits at offset 10,0, with up to two markers at the left. Each
 * "Zeichnen" flag decides whether its marker is drawn at all, and the matching value decides how
 * it looks.
 */
package de.belnevex.emps.base.ui.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ZEMIcon  implements Icon
{
	private final ImageIcon icon;
	private final boolean verwendet;
	private final boolean geprueft;
	private final boolean verwendetZeichnen;
	private final boolean geprueftZeichnen;

	public ZEMIcon(ImageIcon ico, boolean verwendetZeichnen, boolean verwendet, boolean geprueftZeichnen, boolean geprueft)
	{
		this.icon = ico;
		this.verwendetZeichnen = verwendetZeichnen;
		this.verwendet = verwendet;
		this.geprueftZeichnen = geprueftZeichnen;
		this.geprueft = geprueft;
	}

	public void paintIcon (Component c, Graphics g1, final int x, final int y)
	{
		Image image = icon.getImage();
		Graphics g = g1.create();


		g.drawImage(image, 10,0 , new ImageObserver()
		{
			public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
			{
				return false;
			}
		});

		// When drawn, the circle is dark green for checked and red for unchecked, then outlined in
		// dark grey.
		if(this.geprueftZeichnen)
		{
			if(this.geprueft)
			{
				g.setColor(Color.GREEN.darker());
				g.fillOval(1,2,4,4);
			}else
			{
				g.setColor(Color.RED);
				g.fillOval(1,2,4,4);
			}
			g.setColor(Color.DARK_GRAY);
			g.drawOval(1,2,4,4);

		}

		// The square frame appears whenever the marker is enabled; the check mark inside it is
		// added only when verwendet is true.
		if(this.verwendetZeichnen)
		{
			if(this.verwendet)
			{
				g.setColor(Color.GREEN.darker().darker());
				// Two line segments, from (1,11) to (2,14) and then up to (7,8), form a check mark
				// that reaches just past the square's right edge.
				g.drawLine(1, 11, 2, 14);
				g.drawLine(2, 14, 7,8);
			}
			g.setColor(Color.DARK_GRAY);
			g.drawRect(0, 9, 6, 6);
		}
	}

	public int getIconWidth(){return 26;}
	public int getIconHeight(){return 16;}
}
