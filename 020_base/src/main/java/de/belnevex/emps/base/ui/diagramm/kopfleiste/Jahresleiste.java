/*
 * Draws a two-row year header for a diagram into a cached grayscale image and shows tooltips for
 * the period under the mouse. paintComponent renders the image through drawImage only when the
 * inherited zeichnen flag is set, then clears the flag so later repaints just copy from the cache.
 * drawImage and getToolTipText both reposition the shared calendar field cal starting from start.
 */
package de.belnevex.emps.base.ui.diagramm.kopfleiste;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Calendar;
import java.util.HashMap;

public class Jahresleiste extends Kopfleiste {
	
	private final Translator translator;

	public Jahresleiste(WorkingDayModel wd, Translator translator) {
		super(wd);
		this.translator = translator;
		// Setting the flag makes the first paint build the cached image.
		zeichnen = true;
		setOpaque(true);
		setAufloesung(AUFLOESUNG_JAHRE);
	}

	@Override
	public void paintComponent(Graphics g) {
		// The cache is rebuilt only while zeichnen is true, so new content appears only after the
		// flag is set again.
		if (zeichnen) {
			Dauer();
			bufferedImage = new BufferedImage(getWidth(), super.height,
					BufferedImage.TYPE_BYTE_GRAY);
			Graphics2D g2d = bufferedImage.createGraphics();
			drawImage(g2d);
			g2d.dispose();
			zeichnen = false;

		}
		// Only the clip rectangle is copied, at the same coordinates in source and target.
		Rectangle r = g.getClipBounds();
		g.drawImage(bufferedImage, r.x, r.y, r.x + r.width, r.y + r.height, r.x,
				r.y, r.x + r.width, r.y + r.height, null);
	}

	/**
	 * Malt die Jahresleiste
	 * 
	 * @param g2d
	 *            Kontext
	 */
	@Override
	public void drawImage(Graphics2D g2d) {
		HashMap renderingHints = new HashMap();
		renderingHints.put(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.addRenderingHints(renderingHints);
		g2d.setFont(f);
		if (isOpaque()) {
			g2d.setColor(getBackground());
			g2d.fillRect(0, 0, getWidth(), 31);
		}
		// cal is shared state, so it is reset to start before stepping through the years.
		cal.setTimeInMillis(start);
		long x = 0;
		for (int i = 0; x < getWidth(); i++) {
			int jahr = cal.get(Calendar.YEAR);
			// The x position is the elapsed milliseconds divided by 864000000, so a 365-day year
			// moves the next year mark 36 pixels to the right.
			long tageDiff = (cal.getTimeInMillis() - rasterStart.getTime())
					/ 864000000L;
			g2d.setColor(Color.BLACK);
			g2d.drawString("" + jahr, tageDiff * 1 + 1 + 1, 28);
			g2d.setColor(Color.GRAY);
			g2d.drawLine((int) (tageDiff - 1) * 1, 15, (int) (tageDiff - 1) * 1,
					31);
			// Years divisible by four also get a range label and a divider in the upper row.
			if ((jahr % 4) == 0) {
				g2d.setColor(Color.BLACK);
				g2d.drawString("" + jahr + " - " + (jahr + 3), tageDiff * 1
						+ 1 + 44, 13);
				g2d.setColor(Color.GRAY);
				g2d.drawLine(((int) tageDiff - 1) * 1, 0,
						((int) tageDiff - 1) * 1, 15);
			}

			cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 1);
			// x keeps the last mark, so the loop ends after the first year mark at or beyond the
			// width.
			x = tageDiff;

		}
		g2d.setColor(Color.GRAY);
		g2d.drawLine(0, 15, getWidth(), 15);
		
		// The 2-pixel stroke stays set on g2d after this method returns.
		BasicStroke pen = new BasicStroke(2.0f, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER);
		g2d.setStroke(pen);
		g2d.drawLine(0, 30, getWidth(), 30);
	}

	@Override
	public String getToolTipText(MouseEvent e) {
		Point mousePos = e.getPoint();

		// untere Leiste: es gilt der Zeitraum zwischen den jeweiligen
		// Rasterlinien
		if (mousePos.y >= 16) {
			return getZeitraumText(mousePos.x, translator);
		}
		// unter Umstaenden rundungsbedingter Fehler um den Tag falsch zu
		// bestimmen
		cal.setTimeInMillis(start);
		cal.add(Calendar.DATE, (int) (mousePos.x / getPixelPerDay()));

		// auf den ersten Tag des Vierjahreszeitraums setzen
		cal.set(Calendar.DAY_OF_YEAR, 1);
		// Integer division rounds the year down to a multiple of four, so a year with remainder 3
		// drops by 3.
		cal.set(Calendar.YEAR, (cal.get(Calendar.YEAR) / 4) * 4);
		DateUtil startDate = new DateUtil(cal.getTime());
		String text = "<html><b>&nbsp;" + cal.get(Calendar.YEAR) + " - ";
		cal.add(Calendar.YEAR, +4);
		// Adding four years and subtracting one day gives the last day of the four-year span.
		cal.add(Calendar.DATE, -1);
		
		DateUtil endDate = new DateUtil(cal.getTime());
		text += cal.get(Calendar.YEAR) ;
		text += "</b><br>&nbsp;";
		text += formater.format(startDate) + " - " + formater.format(endDate);

		text += "<br>&nbsp;" + workingDays.getNumberOfWorkingDays(startDate, endDate) + " " + translator.translate("Arbeitstage") + "</html>";
		return text;
	}

	@Override
	public void update(Graphics g) {
		// paint is called without the default background clearing that update would otherwise do
		// first.
		paint(g);
	}
}
