package de.belnevex.emps.base.ui.bargraphpanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

class BarGraph extends JMABPanel implements BarGraphModelListener {

	private static final int smallMscaleMarkWidth = 3;

	private final BarGraphPanel parentPanel;

	private final int barWidth = 20;
	private int interBarSpace = 3;
	private int highestBarHeight = 150;

	private BarGraphModel model;
	private HashMap<BarGraphBar, BarLocation> bars2Location;
	private HashMap<BarGraphBar, BarLocation> bars2LocationForTooltip;
	private static final int minValue = 10;
	int leftRightMargin = 30;
	int topMargin = 10;
	private double scaleScaleFactor;
	private int smallScaleMarkVSpace = highestBarHeight / 10;
	private final NumberFormat intFormat = NumberFormat.getIntegerInstance();

	private boolean isScaleVisible = true;
	private boolean isValueInBarsVisible = true;
	private Dimension prefSize;

	private final long[] scaleValues = {
			10, 20, 50, 80,
			100, 200, 500, 800,
			1000, 2000, 5000, 8000,
			10000, 20000, 50000, 80000,
			100000, 200000, 500000, 800000,
			1000000, 2000000, 5000000, 8000000,
			10000000,
	};

	private final Translator translator;

	/**
	 * Graph mit den einzelnen Balken.
	 *
	 * @param rrmHandler
	 * @param translator
	 * @param panel Das uebergeordnete Panel
	 */
	public BarGraph(RRMHandler rrmHandler, Translator translator, BarGraphPanel panel) {
		super(rrmHandler);

		this.translator = translator;
		this.parentPanel = panel;

		init();
	}

	/**
	 * Setzt das Model das die Daten beinhaltet und aus denen der Graph
	 * generiert wird.
	 *
	 * @param model
	 */
	public void setModel(BarGraphModel model) {

		// The listener is detached from the old model so that it no longer triggers repaints of
		// this graph. Passing a null model fails at the next line.
		if (this.model != null) {
			this.model.removeBarGraphModelListener(this);
		}

		this.model = model;
		this.model.addBarGraphModelListener(this);
		updatePanelUI();
	}

	/**
	 * @return Das Model das die Daten beinhaltet und aus denen der Graph
	 *         generiert wird.
	 */
	public BarGraphModel getModel() {
		return this.model;
	}
	
	@Override
	public Dimension getPreferredSize() {
		// The preferred size is cached until updatePanelUI clears it. Border changes alone do not
		// refresh it.
		if (prefSize == null) {
			prefSize = calculatePreferredSize();
		}
		return prefSize;
	}

	/**
	 * Setzt den Zwischenraum zwischen den Balken am grafischen Panel.
	 *
	 * @param zwischenraum Der Abstand in Pixel
	 */
	public void setBalkenZwischenraum(int zwischenraum) {
		if (zwischenraum >= 0) {
			this.interBarSpace = zwischenraum;
			updatePanelUI();
		}
	}
	
	private void updatePanelUI() {
		long maxScaleValue = getMaxScaleValue();
		// This is the value per pixel. Example: a maximum of 200 on a 150 pixel bar gives 1.333,
		// so the 1/10 mark at 15 pixels is labelled 20.
		this.scaleScaleFactor = (double) maxScaleValue / (double) highestBarHeight;
		// All three caches derive from the scale and the bar height. They are cleared together so
		// that size, paint and hit-testing stay consistent.
		prefSize = null;
		bars2Location = null;
		bars2LocationForTooltip = null;
		// This rebuilds the paint layout eagerly. The tooltip layout is rebuilt lazily on the next
		// mouse move.
		this.getBarLocations();
		this.revalidate();
		this.repaint();
	}

	private long getMaxScaleValue() {
		long maxBarValue = getModel().getMaxBarValue();

		if (maxBarValue <= scaleValues[0]) {
			return scaleValues[0];
		}

		for (int i = 0; i < scaleValues.length; i++) {
			// wir muessen nicht bis zum ende iterieren
			if (i + 1 < scaleValues.length
					&& maxBarValue > scaleValues[i]
							&& maxBarValue <= scaleValues[i + 1]) {
				return scaleValues[i + 1];
			}

		}

		// This is reached only when the maximum exceeds the last step. The axis top then equals
		// the raw maximum and is not rounded.
		return maxBarValue;
	}

	public void setBarHeight(int newBarHeight) {
		// die Höhe sollte durch 10 teilbar sein
		if (newBarHeight % 10 != 0) {
			newBarHeight -= newBarHeight % 10;
		}

		this.highestBarHeight = newBarHeight;
		// This must be recomputed here, because the field initializer only ran once with the
		// default height of 150.
		this.smallScaleMarkVSpace = highestBarHeight / 10;
		updatePanelUI();
	}

	/**
	 * Initialisiert die Maus-Listener fuer Kontextmenue und Tooltips.
	 */
	private void init() {
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				if (SwingUtilities.isRightMouseButton(e)) {
					parentPanel.getPopupMenu().show(BarGraph.this, e.getX(), e.getY());
				}
			}
		});

		addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(final MouseEvent e) {
				boolean isOverBar = false;

				// The first bar whose tooltip rectangle contains the pointer wins. Rectangles
				// reach up to the larger of value and subvalue, not just the painted bar.
				for (BarGraphBar bar : getBars()) {
					if (isPointInBar(e.getX(), e.getY(), bar)) {
						setToolTipText(bar.getToolTipText());
						isOverBar = true;
						break;
					}
				}

				if (!isOverBar) {
					setToolTipText(null);
				}
			}
		});
	}

	/**
	 * Die Werte der einzelnen Balken sollen in die Balken gemalt werden.
	 * Wahr: Werte in Balken, Falsch: keine Werte
	 *
	 * @param b
	 */
	protected void setValueInBarVisible(boolean b) {
		this.isValueInBarsVisible = b;
		repaint();
	}

	/**
	 * Einstellung ob die Skalierung auf der linken Seite sichtbar sein soll
	 * oder nicht.
	 *
	 * @param b  Wahr: Skala sichtbar, Falsch: Skala nicht sichtbar
	 */
	public void setScaleVisible(boolean b) {
		this.isScaleVisible = b;
		repaint();
	}

	/**
	 * @return Holt die Farbe des Balken ab der auf dem Graph liegt.
	 */
	private Color getBarColor(BarGraphBar bar) {
		return bar.getBarColor();
	}

	/**
	 * @return XPosition des Balken der auf dem Graph liegt.
	 */
	private int getBarXPos(BarGraphBar bar) {
		return getBarLocations().get(bar).getXPos();
	}

	/**
	 * @return YPosition des Balken der auf dem Graph liegt.
	 */
	private int getBarYPos(BarGraphBar bar) {
		return getBarLocations().get(bar).getYPos();
	}

	/**
	 * @return Höhe des Balken der auf dem Graph liegt.
	 */
	private int getBarHeight(BarGraphBar bar) {
		return getBarLocations().get(bar).getHeight();
	}

	/**
	 * @return Breite des Balken der auf dem Graph liegt.
	 */
	private int getBarWidth(BarGraphBar bar) {
		return getBarLocations().get(bar).getWidth();
	}

	/**
	 * @return XPosition des Subbalken, der auf dem Graph liegt.
	 */
	private int getSubBarXPos(BarGraphBar bar) {
		return getBarLocations().get(bar).getSubXPos();
	}

	/**
	 * @return YPosition des Subbalken, der auf dem Graph liegt.
	 */
	private int getSubBarYPos(BarGraphBar bar) {
		return getBarLocations().get(bar).getSubYPos();
	}

	/**
	 * @return Höhe des Subbalken, der auf dem Graph liegt.
	 */
	private int getSubBarHeight(BarGraphBar bar) {
		return getBarLocations().get(bar).getSubHeight();
	}

	/**
	 * @return Breite des Subbalken, der auf dem Graph liegt.
	 */
	private int getSubBarWidth(BarGraphBar bar) {
		return getBarLocations().get(bar).getSubWidth();
	}

	/**
	 * @return Wahr wenn der Punkt mit den uebergebene Koordinaten auf dem
	 *         Balken liegt, falsch wenn nicht.
	 */
	private boolean isPointInBar(int x, int y, BarGraphBar bar) {
		Rectangle rec = getRectangleForBar(bar);
		return rec.contains(x, y);
	}

	private Rectangle getRectangleForBar(BarGraphBar bar) {
		// A bar added after the cache was built has no entry and causes a NullPointerException
		// here. Model changes must go through graphChanged.
		BarLocation loc = getBarLocationsForTooltip().get(bar);
		return new Rectangle(loc.getXPos(), loc.getYPos(), loc.getWidth(), loc.getHeight());
	}

	/*
	 * Malt die Skalierung die auf der linken Seite der Grafik stehen soll.
	 */
	protected void paintScale(Graphics g) {
		g.setColor(Color.BLACK);
		int ypos = 0;

		// Linien auf die Achse zeichnen
		for (int i = 0; i < highestBarHeight; i += smallScaleMarkVSpace) {
			ypos = i + topMargin;
			g.drawLine(0, ypos, BarGraph.smallMscaleMarkWidth, ypos);
		}

		g.drawLine(0, topMargin, BarGraph.smallMscaleMarkWidth + 2, topMargin);
		g.drawString(intFormat.format(getMaxScaleValue()), 7, topMargin + 4);

		g.drawLine(0, topMargin + (highestBarHeight * 9) / 10, BarGraph.smallMscaleMarkWidth + 2, topMargin + (highestBarHeight * 9) / 10);
		// Each labelled height is multiplied by the value per pixel to get the value shown. The y
		// offsets count down from the top, so the mark at 9/10 of the height carries the 1/10
		// value.
		g.drawString(intFormat.format((highestBarHeight * 1) / 10 * this.scaleScaleFactor), 7, topMargin + (highestBarHeight * 9) / 10 + 4);

		g.drawLine(0, topMargin + (highestBarHeight * 8) / 10, BarGraph.smallMscaleMarkWidth + 2, topMargin + (highestBarHeight * 8) / 10);
		g.drawString(intFormat.format((highestBarHeight * 2) / 10 * this.scaleScaleFactor), 7, topMargin + (highestBarHeight * 8) / 10 + 4);

		g.drawLine(0, topMargin + (highestBarHeight * 7) / 10, BarGraph.smallMscaleMarkWidth + 2, topMargin + (highestBarHeight * 7) / 10);
		g.drawString(intFormat.format((highestBarHeight * 3) / 10 * this.scaleScaleFactor), 7, topMargin + (highestBarHeight * 7) / 10 + 4);

		// Integer division is used, so for heights whose half is odd the midpoint rounds down.
		g.drawLine(0, topMargin + (highestBarHeight / 2), BarGraph.smallMscaleMarkWidth + 2, topMargin + (highestBarHeight / 2));
		g.drawString(intFormat.format((highestBarHeight / 2) * this.scaleScaleFactor), 7, topMargin + (highestBarHeight / 2) + 4);

		g.drawLine(0, topMargin + (highestBarHeight * 3) / 10, BarGraph.smallMscaleMarkWidth + 2, topMargin + (highestBarHeight * 3) / 10);
		g.drawString(intFormat.format((highestBarHeight * 7) / 10 * this.scaleScaleFactor), 7, topMargin + (highestBarHeight * 3) / 10 + 4);

		g.drawLine(0, topMargin + (highestBarHeight * 1) / 10, BarGraph.smallMscaleMarkWidth + 2, topMargin + (highestBarHeight * 1) / 10);
		g.drawString(intFormat.format((highestBarHeight * 9) / 10 * this.scaleScaleFactor), 7, topMargin + (highestBarHeight * 1) / 10 + 4);
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);

		Graphics g2 = g.create();
		g2.setColor(Color.LIGHT_GRAY);
		// The frame uses the preferred size rather than the actual size, so it stays fixed when
		// the panel is stretched.
		g2.draw3DRect(getInsets().left, getInsets().top, this.getPreferredSize().width - 1, this.getPreferredSize().height - 1, false);

		this.paintGraph(g);

		if (this.isScaleVisible) {
			this.paintScale(g);
		}
	}

	protected void paintGraph(Graphics g) {

		Graphics2D g2 = (Graphics2D) g.create();
		int style = parentPanel.getDrawStye();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		BarGraphBar bar = null;
		int barXpos = 0;
		int barHeight = 0;
		int barWidth = 0;

		int subBarXpos = 0;
		int subBarYpos = 0;
		int subBarHeight = 0;
		int subBarWidth = 0;
		int barYpos = 0;

		Iterator<BarGraphBar> iter = getBars().iterator();
		while (iter.hasNext()) {
			bar = iter.next();

			barXpos = this.getBarXPos(bar);
			barHeight = this.getBarHeight(bar);
			barYpos = this.getBarYPos(bar);
			barWidth = this.getBarWidth(bar);
			Color barColor = getBarColor(bar);

			if (style == 1) { // Balken werden mit Schatten gezeichnet
				Paint newPaint = new GradientPaint(0, 0, Color.LIGHT_GRAY, this.getPreferredSize().width, this.getPreferredSize().height, Color.BLACK, true);
				g2.setPaint(newPaint);
				g2.fillRoundRect(barXpos+2, barYpos+2, barWidth, barHeight-1, 5, 5);

				newPaint = new GradientPaint(0, 0, barColor.brighter(), this.getPreferredSize().width, this.getPreferredSize().height, barColor, true);
				g2.setPaint(newPaint);
				g2.fillRoundRect(barXpos, barYpos, barWidth, barHeight, 5, 5);

				// Kanten am Rechteck
				newPaint = new GradientPaint(0, 0, Color.LIGHT_GRAY, this.getPreferredSize().width, this.getPreferredSize().height, Color.BLACK, true);
				g2.setPaint(newPaint);
				g2.drawRoundRect(barXpos, barYpos, barWidth, barHeight, 5, 5);
			} else {
				// einzelne Balken die auf dem Graph liegen
				g2.setColor(barColor);
				g2.fill3DRect(barXpos, barYpos, barWidth, barHeight, true);
				g2.setColor(Color.BLACK);
				// Kanten am 3DRechteck
				g2.draw3DRect(barXpos, barYpos, barWidth, barHeight, true);
			}

			// A null or non-positive subvalue draws no subbar. getBarLocations applies the same
			// test, so its sub fields stay zero in that case.
			if (bar.getSubValue() != null && bar.getSubValue() > 0) {
				subBarXpos = getSubBarXPos(bar);
				subBarYpos = getSubBarYPos(bar);
				subBarHeight = getSubBarHeight(bar);
				subBarWidth = getSubBarWidth(bar);

				// einzelne SubBalken die auf dem Graph liegen
				Composite toBeRestored = g2.getComposite();

				// SRC_ATOP at 0.6 blends the subbar only where the destination already has alpha,
				// and the original composite is restored afterwards.
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 0.6f));

				if (style == 1) { // Balken werden mit Schatten gezeichnet
					Paint newPaint = new GradientPaint(0, 0, Color.DARK_GRAY, this.getPreferredSize().width, this.getPreferredSize().height, barColor, true);
					g2.setPaint(newPaint);
					g2.fillRoundRect(subBarXpos+2, subBarYpos+2, subBarWidth, subBarHeight-1, 5, 5);

					newPaint = new GradientPaint(0, 0, barColor, this.getPreferredSize().width, this.getPreferredSize().height, barColor.darker(), true);
					g2.setPaint(newPaint);
					g2.fillRoundRect(subBarXpos, subBarYpos, subBarWidth, subBarHeight, 5, 5);

					// Kanten am Rechteck
					newPaint = new GradientPaint(0, 0, Color.LIGHT_GRAY, this.getPreferredSize().width, this.getPreferredSize().height, Color.BLACK, true);
					g2.setPaint(newPaint);
					g2.drawRoundRect(subBarXpos, subBarYpos, subBarWidth, subBarHeight, 5, 5);

				} else {
					// einzelne SubBalken die auf dem Graph liegen
					g2.draw3DRect(subBarXpos, subBarYpos, subBarWidth, subBarHeight, true);
					g2.setColor(barColor.darker());
					g2.fill3DRect(subBarXpos, subBarYpos, subBarWidth, subBarHeight, true);
				}
				g2.setComposite(toBeRestored);
			}

			if (this.isValueInBarsVisible) {

				// draw Value of each Bar centered in Bar:
				g2.setColor(Color.BLACK);
				String s = intFormat.format(bar.getValue());
				int sW = g2.getFontMetrics().stringWidth(s);
				// Values are drawn one pixel above the baseline, centred under the bar's x span.
				// They are not placed at the bar's top.
				g2.drawString(s, barXpos + (barWidth / 2 - sW / 2), this.highestBarHeight + this.topMargin - 1);
			}
		}
	}

	private Map<BarGraphBar, BarLocation> getBarLocations() {
		if (bars2Location == null) {
			bars2Location = new HashMap<>();
			BarLocation location = null;

			Iterator<BarGraphBar> iter = getBars().iterator();
			while (iter.hasNext()) {
				BarGraphBar bar = iter.next();
				location = new BarLocation();

				// These values fall all in range 0...highestBarHeight!
				int height = (int) Math.rint(((double) bar.getValue() / this.getMaxScaleValue()) * this.highestBarHeight);

				int subBarHeight = 0;
				if (bar.getSubValue() != null && bar.getSubValue() > 0) {
					subBarHeight = (int) Math.rint(((double) bar.getSubValue() / this.getMaxScaleValue()) * this.highestBarHeight);
				}

				// indexOf makes each bar's column its list position, which costs O(n²) for n bars.
				// Two equal bars would share the first position.
				location.setXPos((barWidth + interBarSpace) * (getBars().indexOf(bar)) + leftRightMargin);
				// The y coordinate grows downward, so the top equals the baseline
				// (highestBarHeight + topMargin) minus the height.
				location.setYPos(highestBarHeight - height + topMargin);
				location.width = barWidth;
				location.height = height;

				if (bar.getSubValue() != null && bar.getSubValue() > 0) {
					// The subbar is 10 pixels wide and inset by 5, which centres it within the 20
					// pixel bar.
					location.setSubXPos(location.getXPos() + 5);
					location.setSubYPos(highestBarHeight - subBarHeight + topMargin);
					location.setSubWidth(10);
					location.setSubHeight(subBarHeight);
				}

				bars2Location.put(bar, location);
			}
		}

		return bars2Location;
	}

	private Map<BarGraphBar, BarLocation> getBarLocationsForTooltip() {
		if (this.bars2LocationForTooltip == null) {
			this.bars2LocationForTooltip = new HashMap<>();
			BarLocation location = null;

			Iterator<BarGraphBar> iter = getBars().iterator();
			while (iter.hasNext()) {
				BarGraphBar bar = iter.next();
				location = new BarLocation();

				// These values fall all in range 0...highestBarHeight!
				int height = (int) Math.rint(((double) bar.getMaxValueForToolTip() / this.getMaxScaleValue()) * this.highestBarHeight);

				int subBarHeight = 0;
				if (bar.getSubValue() != null && bar.getSubValue() > 0) {
					subBarHeight = (int) Math.rint(((double) bar.getSubValue() / this.getMaxScaleValue()) * this.highestBarHeight);
				}

				location.setXPos((barWidth + interBarSpace) * (getBars().indexOf(bar)) + leftRightMargin);
				location.setYPos(highestBarHeight - height + topMargin);
				location.width = barWidth;
				location.height = height;


				if (bar.getSubValue() != null && bar.getSubValue() > 0) {
					location.setSubXPos(location.getXPos() + 5);
					location.setSubYPos(highestBarHeight - subBarHeight + topMargin);
					location.setSubWidth(10);
					location.setSubHeight(subBarHeight);
				}

				this.bars2LocationForTooltip.put(bar, location);
			}
		}

		return this.bars2LocationForTooltip;
	}

	private String tr(String s) {
		return this.translator.translate(s);
	}

	private Dimension calculatePreferredSize() {
		// Preferred Size Calcualtion
		int width = 0;
		int height = 0;

		int barCount = this.model.getBarCount();
		// used topMargin and leftRightMargin for graph visual enhancement
		width = 2 * this.leftRightMargin
				// barWidth * amount of Bars
				+ barCount * barWidth
				// Spacing between bars * (amount of bars - 1) (spacing is between bars, so thats not present for firsrt
				// or last bar)
				+ (barCount - 1) * interBarSpace;

		height = this.highestBarHeight + this.topMargin;

		// Insets aus gesetzten Border holen und addieren
		height += getInsets().top + getInsets().bottom;
		width += getInsets().left + getInsets().right;
		    
		// The extra pixels leave room for the frame's right edge and the bar shadows offset by 2.
		return new Dimension(width + 1, height + 3);
	}

	/**
	 * Gibt die Anzahl der Balken im Graph an.
	 *
	 * @return Anzahl Balken.
	 */
	public int getBarCount() {
		return this.model.getBarCount();
	}

	/**
	 * @return Die Balken die im Graph liegen.
	 */
	public List<BarGraphBar> getBars() {
		return this.model.getBars();
	}

	/**
	 * Gibt die Höhe der Balken an.
	 *
	 * @return Höhe der Balken.
	 */
	public int getBarHeight() {
		return this.highestBarHeight;
	}

	public boolean getIsValueInBarsVisible() {
		return this.isValueInBarsVisible;
	}

	public boolean getIsScaleVisible() {
		return this.isScaleVisible;
	}

	@Override
	public void startingDataRefresh() {

	}

	@Override
	public void graphChanged() {
		// Any model change drops all cached layouts and sizes and rebuilds them.
		this.updatePanelUI();
	}

	// Containerklasse für die Locations der Balken
	private class BarLocation {

		private int xPos;
		private int yPos;
		private int width;
		private int height;

		private int subXPos;
		private int subYPos;
		private int subWidth;
		private int subHeight;

		public BarLocation() {}

		/**
		 * @return The height. (of normal Bars)
		 */
		public int getHeight() {
			return this.height;
		}

		/**
		 * @return The subHeight.
		 */
		public int getSubHeight() {
			return this.subHeight;
		}

		/**
		 * @return The subWidth.
		 */
		public int getSubWidth() {
			return this.subWidth;
		}

		/**
		 * @return The subXPos.
		 */
		public int getSubXPos() {
			return this.subXPos;
		}

		/**
		 * @return The subYPos.
		 */
		public int getSubYPos() {
			return this.subYPos;
		}

		/**
		 * @return The width. (of normal Bars)
		 */
		public int getWidth() {
			return this.width;
		}

		/**
		 * @return The xPos. (of normal Bars)
		 */
		public int getXPos() {
			return this.xPos;
		}

		/**
		 * @return The yPos. (of normal Bars)
		 */
		public int getYPos() {
			return this.yPos;
		}

		/**
		 * @param height The height to set. (of normal Bars)
		 */
		public void setHeight(int height) {
			this.height = height;
		}

		/**
		 * @param subHeight The subHeight to set.
		 */
		public void setSubHeight(int subHeight) {
			this.subHeight = subHeight;
		}

		/**
		 * @param subWidth The subWidth to set.
		 */
		public void setSubWidth(int subWidth) {
			this.subWidth = subWidth;
		}

		/**
		 * @param subXPos The subXPos to set.
		 */
		public void setSubXPos(int subXPos) {
			this.subXPos = subXPos;
		}

		/**
		 * @param subYPos The subYPos to set.
		 */
		public void setSubYPos(int subYPos) {
			this.subYPos = subYPos;
		}

		/**
		 * @param width The width to set. (of normal Bars)
		 */
		public void setWidth(int width) {
			this.width = width;
		}

		/**
		 * @param pos The xPos to set. (of normal Bars)
		 */
		public void setXPos(int pos) {
			this.xPos = pos;
		}

		/**
		 * @param pos The yPos to set. (of normal Bars)
		 */
		public void setYPos(int pos) {
			this.yPos = pos;
		}
	}
}
