/*
 * Paints a utilization grid on top of the raster's time axis: one horizontal band per model row
 * and one cell per period of the current resolution. Each cell is coloured by blending between the
 * bad and good colours from the properties, and labelled with its percentage when the text fits.
 * getPerioden cuts the running time into periods, and painting, tooltips and the table export all
 * rely on it. Clicking a band selects that row and tells the selection listeners. Model changes
 * recompute the height and repaint.
 */
package de.belnevex.emps.base.ui.diagramm.kpi;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.ui.diagramm.MeisRaster;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the utilization of a model row by row and period by period (day, week, month, quarter or
 * year, after the resolution), coloured from the bad colour (0 %) to the good colour (100 % and
 * more). The rows line up with the rows of the view the model follows.
 */
public class UtilizationRaster extends MeisRaster implements UtilizationModelListener {

	private static final long serialVersionUID = 1L;

	private static final String PROPERTY_GOOD_COLOR = "utilization_good_color";
	private static final String PROPERTY_BAD_COLOR = "utilization_bad_color";

	/** Told the selected rows when a row is clicked. */
	public interface SelectionListener {
		void selectionChanged(int[] rows);
	}

	private final UtilizationModel model;
	private final Properties properties;
	private final boolean isCapacity;
	private final boolean basedOnExternalProjects;
	/**
	 * A copy-on-write list, so listeners may add or remove themselves while being notified without
	 * a concurrent modification error.
	 */
	private final List<SelectionListener> selectionListeners = new CopyOnWriteArrayList<>();
	private int rowHeight = 18;
	/**
	 * -1 means no row is selected.
	 */
	private int selectedRow = -1;

	public UtilizationRaster(WorkingDayModel workingDays, UtilizationModel model, Properties properties, boolean isCapacity,
			boolean basedOnExternalProjects) {
		super(workingDays);
		this.model = model;
		this.properties = properties;
		this.isCapacity = isCapacity;
		this.basedOnExternalProjects = basedOnExternalProjects;
		model.addUtilizationModelListener(this);
		// Setting any tooltip text registers the component with Swing's tooltip manager, so the
		// getToolTipText override below is asked for each position.
		setToolTipText("");
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// With a row height of 18, a click at y 40 gives row 2. A click below the last row
				// clears the selection, and the listeners then get an empty array.
				int row = e.getY() / rowHeight;
				setSelectedRow(row < model.getRowCount() ? row : -1);
				int[] rows = selectedRow < 0 ? new int[0] : new int[] { selectedRow };
				for (SelectionListener listener : selectionListeners) {
					listener.selectionChanged(rows);
				}
			}
		});
	}

	public void addSelectionListener(SelectionListener listener) {
		selectionListeners.add(listener);
	}

	public void removeSelectionListener(SelectionListener listener) {
		selectionListeners.remove(listener);
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
		// The component height depends on the row height, so it is recomputed through
		// modelChanged.
		modelChanged();
	}

	public void setSelectedRow(int row) {
		this.selectedRow = row;
		repaint();
	}

	/** Paints the row again. */
	public void update(int row) {
		// Only the strip of that row is repainted, over the full width.
		repaint(0, row * rowHeight, getWidth(), rowHeight);
	}

	@Override
	public void modelChanged() {
		setHeight();
		revalidate();
		repaint();
	}

	/** Also called by the raster's constructor, before the model is set. */
	@Override
	protected void setHeight() {
		// When the raster constructor calls this, this class's fields are not yet initialised.
		// model is still null then and rowHeight still 0, so the null check is what keeps that
		// call working.
		height = model == null ? 0 : model.getRowCount() * rowHeight;
	}

	public Color getGoodColor() {
		return getColor(PROPERTY_GOOD_COLOR, new Color(120, 200, 120));
	}

	public void setGoodColor(Color color) {
		properties.setProperty(PROPERTY_GOOD_COLOR, String.valueOf(color.getRGB()));
		repaint();
	}

	public Color getBadColor() {
		return getColor(PROPERTY_BAD_COLOR, new Color(230, 110, 100));
	}

	public void setBadColor(Color color) {
		properties.setProperty(PROPERTY_BAD_COLOR, String.valueOf(color.getRGB()));
		repaint();
	}

	private Color getColor(String key, Color standard) {
		String value = properties == null ? null : properties.getProperty(key);
		// Colours are stored as the ARGB integer from getRGB and read back with alpha.
		return value == null ? standard : new Color(Integer.parseInt(value), true);
	}

	/** Between the bad colour at 0 and the good colour at 1 (and above). */
	private Color getColorFor(double utilization) {
		// Values are clamped to 0..1 before blending. With the default colours, 0.5 gives red 230
		// - 110 * 0.5 = 175, green 110 + 90 * 0.5 = 155 and blue 100 + 20 * 0.5 = 110. The result
		// is opaque.
		double anteil = Math.max(0, Math.min(1, utilization));
		Color bad = getBadColor();
		Color good = getGoodColor();
		return new Color((int) (bad.getRed() + (good.getRed() - bad.getRed()) * anteil),
				(int) (bad.getGreen() + (good.getGreen() - bad.getGreen()) * anteil),
				(int) (bad.getBlue() + (good.getBlue() - bad.getBlue()) * anteil));
	}

	/** The periods of the running time for the resolution, each as start and end day. */
	private List<Date[]> getPerioden(int aufloesung) {
		List<Date[]> ret = new ArrayList<>();
		// Without a complete running time, there are no periods and nothing is painted.
		if (laufzeit == null || laufzeit.length < 2 || laufzeit[0] == null || laufzeit[1] == null) {
			return ret;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(laufzeit[0]);
		// The start is moved back to the beginning of its period, so the first period may begin
		// before the running time. A start in May at quarterly resolution gives month 4 / 3 * 3 =
		// 3, which is the first of April.
		switch (aufloesung) {
		case AUFLOESUNG_WOCHEN:
			cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
			break;
		case AUFLOESUNG_MONATE:
			cal.set(Calendar.DAY_OF_MONTH, 1);
			break;
		case AUFLOESUNG_QUARTALE:
			cal.set(Calendar.DAY_OF_MONTH, 1);
			cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) / 3 * 3);
			break;
		case AUFLOESUNG_JAHRE:
			cal.set(Calendar.DAY_OF_YEAR, 1);
			break;
		default:
			break;
		}
		// Periods are added while their start is not after the end of the running time, so the
		// last period may reach past it.
		while (!cal.getTime().after(laufzeit[1])) {
			Date start = cal.getTime();
			switch (aufloesung) {
			case AUFLOESUNG_WOCHEN:
				cal.add(Calendar.WEEK_OF_YEAR, 1);
				break;
			case AUFLOESUNG_MONATE:
				cal.add(Calendar.MONTH, 1);
				break;
			case AUFLOESUNG_QUARTALE:
				cal.add(Calendar.MONTH, 3);
				break;
			case AUFLOESUNG_JAHRE:
				cal.add(Calendar.YEAR, 1);
				break;
			default:
				cal.add(Calendar.DAY_OF_MONTH, 1);
				break;
			}
			// Each period ends one day before the next period's start, for example on the last day
			// of the month at monthly resolution.
			ret.add(new Date[] { start, new Date(cal.getTimeInMillis() - DateUtil.MILLISECONDS_PER_DAY) });
		}
		return ret;
	}

	@Override
	public void paintComponent(Graphics g) {
		// The cells are drawn between two calls to the raster's painting: the first with
		// firstPaintStage true and the second with it false. The flag is left true afterwards.
		firstPaintStage = true;
		super.paintComponent(g);
		Rectangle clip = g.getClipBounds();
		if (clip != null) {
			NumberFormat format = NumberFormat.getPercentInstance();
			int ersteZeile = Math.max(0, clip.y / rowHeight);
			// Only the rows inside the clip are painted, and never past the model's last row.
			int letzteZeile = Math.min(model.getRowCount() - 1, (clip.y + clip.height) / rowHeight);
			for (Date[] periode : getPerioden(aufloesung)) {
				int x1 = getXPosForTag(periode[0]);
				// The right edge is the position of the day after the period end, so each cell
				// covers its whole last day.
				int x2 = getXPosForTag(new Date(periode[1].getTime() + DateUtil.MILLISECONDS_PER_DAY));
				if (x2 < clip.x || x1 > clip.x + clip.width) {
					continue;
				}
				for (int row = ersteZeile; row <= letzteZeile; row++) {
					Double utilization = model.getUtilization(row, periode[0], periode[1], isCapacity, basedOnExternalProjects);
					if (utilization != null) {
						g.setColor(getColorFor(utilization));
						g.fillRect(x1 + 1, row * rowHeight + 1, x2 - x1 - 1, rowHeight - 2);
						String text = format.format(utilization);
						// The percentage is drawn only when it fits inside the cell, centred
						// horizontally with its baseline centred vertically.
						if (g.getFontMetrics().stringWidth(text) < x2 - x1 - 2) {
							g.setColor(Color.BLACK);
							g.drawString(text, x1 + (x2 - x1 - g.getFontMetrics().stringWidth(text)) / 2,
									row * rowHeight + (rowHeight + g.getFontMetrics().getAscent()) / 2 - 1);
						}
					}
				}
			}
			// The selection frame is drawn only when the selected row lies inside the clip.
			if (selectedRow >= ersteZeile && selectedRow <= letzteZeile) {
				g.setColor(Color.BLUE);
				g.drawRect(clip.x, selectedRow * rowHeight, clip.width - 1, rowHeight - 1);
			}
		}
		firstPaintStage = false;
		super.paintComponent(g);
		firstPaintStage = true;
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		int row = event.getY() / rowHeight;
		if (row >= model.getRowCount()) {
			return null;
		}
		Date tag = getDateAtXpos(event.getX());
		for (Date[] periode : getPerioden(aufloesung)) {
			// The day under the mouse is matched against each period's half-open span, from its
			// start up to the day after its end.
			if (!tag.before(periode[0]) && tag.before(new Date(periode[1].getTime() + DateUtil.MILLISECONDS_PER_DAY))) {
				return model.getUtilizationInfo(row, periode[0], periode[1], isCapacity, basedOnExternalProjects);
			}
		}
		return null;
	}

	/**
	 * Puts the utilization of the rows of the model into the table: one column per period of the
	 * given resolution, the cells coloured as in the raster.
	 */
	public void applyValuesToTable(JTable table, UtilizationModel tableModel, int aufloesung) {
		List<Date[]> perioden = getPerioden(aufloesung);
		// Rows come from tableModel, not from this raster's model, while the periods come from
		// this raster's running time at the given resolution.
		DefaultTableModel defaultTableModel = new DefaultTableModel(tableModel.getRowCount(), 0);
		for (Date[] periode : perioden) {
			Object[] werte = new Object[tableModel.getRowCount()];
			for (int row = 0; row < werte.length; row++) {
				werte[row] = tableModel.getUtilization(row, periode[0], periode[1], isCapacity, basedOnExternalProjects);
			}
			defaultTableModel.addColumn(getZeitraumName(periode[0], aufloesung), werte);
		}
		table.setModel(defaultTableModel);
		table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void setValue(Object value) {
				setHorizontalAlignment(SwingConstants.RIGHT);
				// Cells without a Double value get a white background and no text.
				setBackground(value instanceof Double ? getColorFor((Double) value) : Color.WHITE);
				setText(value instanceof Double ? NumberFormat.getPercentInstance().format(value) : "");
			}
		});
	}

	private static String getZeitraumName(Date start, int aufloesung) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(start);
		switch (aufloesung) {
		case AUFLOESUNG_WOCHEN:
			return String.format("KW %d/%d", cal.get(Calendar.WEEK_OF_YEAR),
					cal.isWeekDateSupported() ? cal.getWeekYear() : cal.get(Calendar.YEAR));
		case AUFLOESUNG_MONATE:
			// Months are zero-based in Calendar, so March (index 2) is shown as 03 followed by the
			// year.
			return String.format("%02d.%d", cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
		case AUFLOESUNG_QUARTALE:
			// Month index 4 gives 4 / 3 + 1 = Q2.
			return String.format("Q%d/%d", cal.get(Calendar.MONTH) / 3 + 1, cal.get(Calendar.YEAR));
		case AUFLOESUNG_JAHRE:
			return String.valueOf(cal.get(Calendar.YEAR));
		default:
			return String.format("%1$td.%1$tm.%1$tY", start);
		}
	}
}
