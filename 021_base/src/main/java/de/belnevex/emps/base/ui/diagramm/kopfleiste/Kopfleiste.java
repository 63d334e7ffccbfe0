package de.belnevex.emps.base.ui.diagramm.kopfleiste;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.ui.diagramm.MeisDiagrammelement;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.function.Function;

import javax.swing.ToolTipManager;

/**
 * The time header above a Gantt chart or histogram: a lower row with the unit of the resolution (day, week,
 * month ...) and an upper row with the next larger unit. The header is drawn into an image, which is only
 * redrawn after a change (runtime, resolution, colours, size).
 */
public abstract class Kopfleiste extends MeisDiagrammelement {
	private static final long serialVersionUID = 1L;

	/** y of the line between the upper and the lower row */
	protected static final int MITTE = 15;

	protected final Translator translator;
	protected boolean zeichnen = true;
	protected BufferedImage bufferedImage;
	protected Font f = new Font("Dialog", Font.PLAIN, 11);
	protected final GregorianCalendar cal = new GregorianCalendar();
	protected final DateFormat formater = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private Color lineColor = Color.GRAY;
	private boolean drawStringCenter;
	private boolean monthNameVisible;
	/** no initializer: the super constructor already asks getVorlauf */
	private boolean ohneVorlaufNachlauf;

	public Kopfleiste(WorkingDayModel workingDays) {
		this(workingDays, null);
	}

	public Kopfleiste(WorkingDayModel workingDays, Translator translator) {
		super(workingDays);
		this.translator = translator;
		setOpaque(true);
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	/**
	 * Draws the whole header into the graphics of the buffer image.
	 */
	public abstract void drawImage(Graphics2D g2d);

	@Override
	public void paintComponent(Graphics g) {
		// Redraws when a flag was set or the size changed; Math.max(1, ...) is needed because a
		// BufferedImage with width or height 0 raises an exception.
		if (zeichnen || bufferedImage == null || bufferedImage.getWidth() != Math.max(1, getWidth())
				|| bufferedImage.getHeight() != Math.max(1, getHeight())) {
			bufferedImage = new BufferedImage(Math.max(1, getWidth()), Math.max(1, getHeight()), BufferedImage.TYPE_INT_RGB);
			final Graphics2D g2d = bufferedImage.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2d.setColor(getBackground());
			g2d.fillRect(0, 0, bufferedImage.getWidth(), bufferedImage.getHeight());
			Dauer();
			drawImage(g2d);
			g2d.dispose();
			// The flag is cleared only after drawing, so a change made during drawImage would be
			// lost until the next flag is set.
			zeichnen = false;
		}
		// With no clip, the whole component is copied.
		final Rectangle r = g.getClipBounds() != null ? g.getClipBounds() : new Rectangle(getSize());
		// Copies only the clip area, at the same coordinates in the image and on screen.
		g.drawImage(bufferedImage, r.x, r.y, r.x + r.width, r.y + r.height, r.x, r.y, r.x + r.width, r.y + r.height, null);
	}

	@Override
	protected void setHeight() {
		zeichnen = true;
	}

	public void setHeight(int height) {
		this.height = height;
		zeichnen = true;
		revalidate();
		repaint();
	}

	@Override
	public void setLaufzeit(DateUtil... laufzeit) {
		zeichnen = true;
		// The flag is set before super, so any repaint that super triggers already redraws.
		super.setLaufzeit(laufzeit);
	}

	@Override
	public void setAufloesung(int aufloesung) {
		zeichnen = true;
		super.setAufloesung(aufloesung);
	}

	@Override
	public void setBackground(Color bg) {
		zeichnen = true;
		super.setBackground(bg);
	}

	public void setWorkingDays(WorkingDayModel workingDays) {
		this.workingDays = workingDays;
		zeichnen = true;
		repaint();
	}

	public void setLineColor(Color lineColor) {
		this.lineColor = lineColor;
		zeichnen = true;
		repaint();
	}

	public Color getLineColor() {
		return lineColor;
	}

	/**
	 * With true the labels stand in the middle of their period, otherwise at its left edge.
	 */
	public void setDrawStringCenter(boolean drawStringCenter) {
		this.drawStringCenter = drawStringCenter;
		zeichnen = true;
		repaint();
	}

	public void setMonthNameVisible(boolean monthNameVisible) {
		this.monthNameVisible = monthNameVisible;
		zeichnen = true;
		repaint();
	}

	public boolean isMonthNameVisible() {
		return monthNameVisible;
	}

	/**
	 * With false the header starts at the start of the runtime and ends at its end, without the lead and trail
	 * periods.
	 */
	public void setUseVorlaufNachlauf(boolean useVorlaufNachlauf) {
		this.ohneVorlaufNachlauf = !useVorlaufNachlauf;
		zeichnen = true;
		if (laufzeit != null) {
			// Sets the runtime again so that everything derived from getVorlauf and getNachlauf is
			// computed with the new setting.
			setLaufzeit(laufzeit);
		}
	}

	@Override
	public double getVorlauf() {
		return ohneVorlaufNachlauf ? 0.0 : super.getVorlauf();
	}

	@Override
	public double getNachlauf() {
		return ohneVorlaufNachlauf ? 0.0 : super.getNachlauf();
	}

	/**
	 * x position of the beginning of the day.
	 */
	protected int getX(Calendar c) {
		// 86400000 ms per day; e.g. 1.5 days after start at 20 px per day gives x = 30; days that
		// are not 24 h long give fractional positions, which are rounded.
		return (int) Math.round((c.getTimeInMillis() - start) / 86400000d * getPixelPerDay());
	}

	/**
	 * Draws one row: from the period that contains the start of the header, period after period up to the right
	 * edge, a separating line and the label of each period.
	 *
	 * @param oben      the upper row, else the lower row
	 * @param erster    sets the calendar to the first day of the period it is in
	 * @param field     calendar field of one period step, e.g. Calendar.MONTH
	 * @param amount    periods per step, e.g. 3 for quarters
	 * @param beschrift the label of the period that starts at the calendar
	 */
	protected void drawZeile(Graphics2D g2d, boolean oben, Function<Calendar, Calendar> erster, int field, int amount,
			Function<Calendar, String> beschrift) {
		final int y0 = oben ? 0 : MITTE;
		final int y1 = oben ? MITTE : getHeight();
		final int textY = oben ? MITTE - 3 : getHeight() - 4;
		g2d.setFont(f);
		final FontMetrics fm = g2d.getFontMetrics();
		final Calendar c = new GregorianCalendar();
		c.setTimeInMillis(start);
		// erster moves the calendar back to the start of its period, so the first x can be
		// negative and the first period partly cut off on the left.
		erster.apply(c);
		int x = getX(c);
		while (x < getWidth()) {
			final Calendar next = (Calendar) c.clone();
			next.add(field, amount);
			final int xNext = getX(next);
			g2d.setColor(lineColor);
			g2d.drawLine(x, y0, x, y1);
			final String text = beschrift.apply(c);
			if (text != null) {
				final int breite = fm.stringWidth(text);
				// The label is drawn only if it fits with 2 px to spare; e.g. a 40 px period takes
				// text narrower than 38 px; otherwise there is only the line.
				if (breite < xNext - x - 2) {
					// Centred, e.g. x 100, xNext 160 and width 20 give textX 120.
					final int textX = drawStringCenter ? x + (xNext - x - breite) / 2 : x + 2;
					g2d.setColor(getForeground());
					g2d.drawString(text, textX, textY);
				}
			}
			c.setTimeInMillis(next.getTimeInMillis());
			x = xNext;
		}
	}

	/**
	 * Greys the days of the lower row that are no working days.
	 */
	protected void drawFreieTage(Graphics2D g2d) {
		if (workingDays == null) {
			return;
		}
		final Calendar c = new GregorianCalendar();
		c.setTimeInMillis(start);
		// Rounded up so that fractional day widths leave no gaps between grey days.
		final int breite = (int) Math.ceil(getPixelPerDay());
		g2d.setColor(new Color(225, 225, 225));
		for (int x = getX(c); x < getWidth(); c.add(Calendar.DATE, 1), x = getX(c)) {
			if (!workingDays.isWorkingDay(new DateUtil(c.getTime()))) {
				g2d.fillRect(x, MITTE, breite, getHeight() - MITTE);
			}
		}
	}

	/**
	 * The lines between the rows and at the bottom.
	 */
	protected void drawRahmen(Graphics2D g2d) {
		g2d.setColor(lineColor);
		g2d.drawLine(0, MITTE, getWidth(), MITTE);
		final Stroke alt = g2d.getStroke();
		g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
		// The 2 px line is centred on height - 1, so half of it falls below the component.
		g2d.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
		g2d.setStroke(alt);
	}

	/**
	 * Tooltip of the upper row: the label and the days of the period under x.
	 */
	protected String getZeitraumTextOben(int x, Function<Calendar, Calendar> erster, int field, int amount,
			Function<Calendar, String> beschrift) {
		final Calendar c = new GregorianCalendar();
		c.setTimeInMillis(start);
		// Whole days from the start, truncated, e.g. x 45 at 20 px per day gives 2 days.
		c.add(Calendar.DATE, (int) (x / getPixelPerDay()));
		erster.apply(c);
		final DateUtil von = new DateUtil(c.getTime());
		final String text = beschrift.apply(c);
		c.add(field, amount);
		// The end is the day before the next period starts, e.g. the first of a quarter plus 3
		// months minus 1 day.
		c.add(Calendar.DATE, -1);
		final DateUtil bis = new DateUtil(c.getTime());
		final StringBuilder ret = new StringBuilder("<html><b>&nbsp;").append(text).append("</b><br>&nbsp;")
				.append(formater.format(von)).append(" - ").append(formater.format(bis));
		if (workingDays != null) {
			ret.append("<br>&nbsp;").append(workingDays.getNumberOfWorkingDays(von, bis)).append(' ').append(tr("Arbeitstage"));
		}
		return ret.append("</html>").toString();
	}

	@Override
	public String getToolTipText(MouseEvent e) {
		// The line at MITTE itself belongs to the upper row.
		if (e.getY() > MITTE) {
			return getZeitraumText(e.getX(), translator);
		}
		return getToolTipTextOben(e.getX());
	}

	/**
	 * Tooltip of the upper row at x; by default that of the lower row.
	 */
	protected String getToolTipTextOben(int x) {
		return getZeitraumText(x, translator);
	}

	protected String tr(String text) {
		return translator != null ? translator.translate(text) : text;
	}

	@Override
	public void update(Graphics g) {
		// Paints without clearing first, because the component is opaque and the image covers it.
		paint(g);
	}

	static Calendar ersterTagDerWoche(Calendar c) {
		// The first day of the week follows the calendar's locale.
		c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
		return c;
	}

	static Calendar ersterTagDesMonats(Calendar c) {
		c.set(Calendar.DAY_OF_MONTH, 1);
		return c;
	}

	static Calendar ersterTagDesQuartals(Calendar c) {
		// Day 1 is set before the month, so moving to the quarter's first month cannot roll over
		// from a day such as the 31st; e.g. month index 7 becomes 6.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.MONTH, (c.get(Calendar.MONTH) / 3) * 3);
		return c;
	}

	static Calendar ersterTagDesJahres(Calendar c) {
		c.set(Calendar.DAY_OF_YEAR, 1);
		return c;
	}
}
