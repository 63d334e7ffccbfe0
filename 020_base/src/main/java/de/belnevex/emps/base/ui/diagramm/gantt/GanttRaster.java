/*
 * Draws a Gantt chart as one JButton per model row, with each button placed by its row's start and
 * end dates through getXPosForTag and getYPosForRow. Each button's display data (plan, geleistet,
 * completion and activity days) is fetched from the GanttModel on a shared eight-thread pool. The
 * fetched values are cached on the button and repainted in when they arrive. The raster's paint
 * draws selection bands, header boxes, chain arrows between rows, Zeitmarke links and
 * Anfangstermin bars, and records each drawn link in paintedTerminLinks. Mouse moves hit-test that
 * set to pick highlightedLink, which drives the tooltip and the right-click menu. A model listener
 * shifts, renumbers, adds and removes buttons so that component index always equals row index.
 * paint expects setModel to have been called.
 */
package de.belnevex.emps.base.ui.diagramm.gantt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.DurationOrDouble;
import de.belnevex.base.util.IntUtils;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.MeisRaster;
import de.belnevex.emps.base.ui.kalender.wochenKalender.WochenKalender;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.MouseInputAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GanttRaster extends MeisRaster {

	/** Logger */
	private static final Logger log = LoggerFactory.getLogger(GanttRaster.class);

	/**
	 * When true, GanttButton.paint draws the completion bar for rows that are not done; changing
	 * it through the setter refreshes every button.
	 */
	private boolean showFGBalken = true;

	/**
	 * Only stored and returned here; nothing in this class reads it for drawing.
	 */
	private DateTransform dateTransform;

	/**
	 * Changing it through setShowFertigstellungProzent refreshes every button, so labels are
	 * rebuilt against the new setting.
	 */
	private boolean showFGProzent = true;

	/**
	 * One shared instance, created on first use, runs on the pool thread after every lazily loaded
	 * task.
	 */
	private Runnable checkProgressTask;

	/**
	 * Popup-layer label used by showMeldung; null whenever no message is shown, which makes the
	 * next showMeldung build and delay a fresh one.
	 */
	private JLabel meldungLabel;

	/**
	 * Daemon timer created on demand by getMeldungTimer, so it does not keep the JVM alive.
	 */
	private Timer meldungTimer;

	/**
	 * Every lazy load goes through here: the wrapper runs the task and then the progress check on
	 * the pool thread, while the direct fireProgressChanged call updates the busy indicator right
	 * after queueing.
	 */
	private void submitLazyRunnable(final Runnable runnable) {
		lazyExecutorService.submit(new Runnable() {

			@Override
			public void run() {
				runnable.run();
				getCheckProgressTask().run();
			}
		});
		fireProgressChanged();
	}

	/**
	 * The x positions are 0 because PaintedTerminVerkettung equality uses only the two rows, so
	 * this value matches the chain arrow painted between those rows and paint draws it
	 * highlighted, red when isErroneusHighlight is set.
	 */
	void setHighlightedLinkRows(final int fromRow, final int toRow, final boolean isErroneusHighlight) {
		setHighlightedLinks(new PaintedTerminVerkettung(fromRow, 0, toRow, 0), isErroneusHighlight);
	}

	/**
	 * Shape recorded while painting, so that mouse handling can hit-test it, show its description
	 * as a tooltip, offer its popup menu and repaint just its area.
	 */
	static interface PaintedTerminLink {
		boolean hitTest(Point pt);

		void repaint();

		String getDescription();

		JPopupMenu getPopupMenu();
	}

	/**
	 * Horizontal line inside one row between a bar edge and the middle of a Zeitmarke's day;
	 * isStartLink tells whether it belongs to the row's start link or its end link.
	 */
	class PaintedZeitmarkenVerknuepfung implements PaintedTerminLink {
		private final int row;
		private final int fromXPos;
		private final int toXPos;
		private final Zeitmarke reference;
		private final boolean isStartLink;

		public PaintedZeitmarkenVerknuepfung(final int row, final int fromXPos, final int toXPos, final Zeitmarke reference,
				final boolean isStartLink) {
			this.fromXPos = fromXPos;
			this.row = row;
			this.toXPos = toXPos;
			this.reference = reference;
			this.isStartLink = isStartLink;
		}

		/**
		 * Hit only when the point falls in this link's row and its x lies between fromXPos minus 4
		 * and toXPos plus 4 as tested by IntUtils.between, which widens a thin line into a usable
		 * target.
		 */
		@Override
		public boolean hitTest(final Point pt) {
			boolean hit = false;
			final int row = getRowForYPos(pt.y);
			if (row == getRow()) {
				hit = IntUtils.between(getFromXPos() - 4, getToXPos() + 4, pt.x);
			}
			return hit;
		}

		/**
		 * The x positions are left out so that the same link rebuilt on the next paint at new
		 * pixel positions still hashes and compares equal, which lets paintLink replace the stored
		 * entry and keeps highlight matching across relayouts.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			result = prime * result + ((reference == null) ? 0 : reference.hashCode());
			result = prime * result + row;
			return result;
		}

		/**
		 * Compares the same fields as hashCode: owning raster, reference Zeitmarke and row.
		 */
		@Override
		public boolean equals(final Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final PaintedZeitmarkenVerknuepfung other = (PaintedZeitmarkenVerknuepfung) obj;
			if (!getOuterType().equals(other.getOuterType())) {
				return false;
			}
			if (reference == null) {
				if (other.reference != null) {
					return false;
				}
			} else if (!reference.equals(other.reference)) {
				return false;
			}
			if (row != other.row) {
				return false;
			}
			return true;
		}

		private int getRow() {
			return row;
		}

		private int getFromXPos() {
			return fromXPos;
		}

		private int getToXPos() {
			return toXPos;
		}

		private GanttRaster getOuterType() {
			return GanttRaster.this;
		}

		@Override
		public JPopupMenu getPopupMenu() {
			// Returns null when the row cannot be modified; the caller in mouseClicked then shows
			// no menu.
			JPopupMenu popupMenu = null;
			if (getModel().canModifyRow(getRow())) {
				popupMenu = new JPopupMenu();
				// Both actions delegate to the model; this one passes the row, the Zeitmarke and
				// whether it is the start link.
				popupMenu.add(new JMenuItem(new AbstractAction(translator.translate("Mindestpufferzeit ändern")) {
					@Override
					public void actionPerformed(final ActionEvent e) {
						getModel().changeZeitmarkenMindestPufferzeit(getRow(), reference, isStartLink);
					}
				}));

				// Removing is done by setting the row's start or end link to null, depending on
				// isStartLink.
				popupMenu.add(new JMenuItem(new AbstractAction(translator.translate("Verknüpfung entfernen")) {
					@Override
					public void actionPerformed(final ActionEvent e) {
						if (isStartLink) {
							getModel().setStartLink(row, null);
						} else {
							getModel().setEndLink(row, null);
						}
					}
				}));
			}
			return popupMenu;
		}

		@Override
		public String getDescription() {
			return getModel().getDescriptionForZeitlinienVerknuepfung(getRow(), reference);
		}

		/**
		 * Repaints a 32-pixel band centred on the row's y position across the raster's full width,
		 * and is posted to the event thread because it can be called from setHighlightedLinks
		 * outside it.
		 */
		@Override
		public void repaint() {
			final int oldFrom = getRow();
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					final int yFrom = getYPosForRow(oldFrom);
					final Rectangle r = new Rectangle(0, yFrom - 16, width, 32);
					GanttRaster.this.repaint(r);
				}
			});
		}
	}

	/**
	 * Elbow arrow from the right end of fromRow's bar to the left end of toRow's bar, turning
	 * vertically at the midpoint x as drawn by drawTerminLink.
	 */
	class PaintedTerminVerkettung implements PaintedTerminLink {
		private final int fromRow;
		private final int toRow;
		private final int fromXpos;
		private final int toXpos;

		public PaintedTerminVerkettung(final int fromRow, final int fromXpos, final int toRow, final int toXpos) {
			this.fromRow = fromRow;
			this.fromXpos = fromXpos;
			this.toRow = toRow;
			this.toXpos = toXpos;
		}

		/**
		 * Only the two rows count, which is what setHighlightedLinkRows relies on when it builds a
		 * matching key with x positions 0.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			result = prime * result + fromRow;
			result = prime * result + toRow;
			return result;
		}

		@Override
		public boolean equals(final Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final PaintedTerminVerkettung other = (PaintedTerminVerkettung) obj;
			if (!getOuterType().equals(other.getOuterType())) {
				return false;
			}
			if (fromRow != other.fromRow) {
				return false;
			}
			if (toRow != other.toRow) {
				return false;
			}
			return true;
		}

		private int getFromRow() {
			return fromRow;
		}

		private int getToRow() {
			return toRow;
		}

		private int getFromXpos() {
			return fromXpos;
		}

		private int getToXpos() {
			return toXpos;
		}

		/**
		 * Midpoint of the two x positions, truncated; for 100 and 301 this gives 200, the same x
		 * where drawTerminLink draws the vertical segment.
		 */
		private int getMedianXPos() {
			return (int) (0.5 * (getFromXpos() + getToXpos()));
		}

		/**
		 * Three cases: in fromRow the horizontal part from fromXpos to the midpoint (±4) hits; in
		 * toRow the part from the midpoint to toXpos; in rows between them only a 5-pixel strip
		 * around the vertical segment.
		 */
		@Override
		public boolean hitTest(final Point pt) {
			boolean hit = false;
			final int row = getRowForYPos(pt.y);

			if (row == getFromRow()) {
				hit = IntUtils.between(getFromXpos() - 4, getMedianXPos() + 4, pt.x);
			} else if (row == getToRow()) {
				hit = IntUtils.between(getMedianXPos() - 4, getToXpos() + 4, pt.x);
			} else if (IntUtils.between(getFromRow(), getToRow(), row)) {
				hit = IntUtils.between(getMedianXPos() - 2, getMedianXPos() + 2, pt.x);
			}
			return hit;
		}

		private GanttRaster getOuterType() {
			return GanttRaster.this;
		}

		@Override
		public JPopupMenu getPopupMenu() {
			// null when the model forbids changing this chain; for an Unterbrechung the only entry
			// is merging, otherwise the buffer time can be changed or the chain removed.
			JPopupMenu popupMenu = null;
			if (getModel().canModifyTerminVerkettung(getFromRow(), getToRow())) {
				popupMenu = new JPopupMenu();
				if (getModel().isUnterbrechung(getFromRow(), getToRow())) {
					popupMenu.add(new JMenuItem(new AbstractAction(translator.translate("Unterbrechung zusammenführen")) {
						@Override
						public void actionPerformed(final ActionEvent e) {
							getModel().mergeUnterbrechung(getFromRow(), getToRow());
						}
					}));
				} else {
					popupMenu.add(new JMenuItem(new AbstractAction(translator.translate("Mindestpufferzeit ändern")) {
						@Override
						public void actionPerformed(final ActionEvent e) {
							getModel().changeTerminVerkettungMindestPufferzeit(getFromRow(), getToRow());
						}
					}));
					popupMenu.add(new JMenuItem(new AbstractAction(translator.translate("Verkettung aufheben")) {
						@Override
						public void actionPerformed(final ActionEvent e) {
							getModel().deleteTerminVerkettung(getFromRow(), getToRow());

						}
					}));
				}
			}
			return popupMenu;
		}

		@Override
		public String getDescription() {
			return getModel().getDescriptionForTerminVerkettung(getFromRow(), getToRow());
		}

		/**
		 * Repaints the band spanning both rows plus 16 pixels above and below; for yFrom 45 and
		 * yTo 105 that is y 29 with height 92.
		 */
		@Override
		public void repaint() {
			final int oldFrom = getFromRow();
			final int oldTo = getToRow();
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					final int yFrom = getYPosForRow(oldFrom);
					final int yTo = getYPosForRow(oldTo);
					final Rectangle r = new Rectangle(0, Math.min(yFrom, yTo) - 16, width, Math.max(yFrom, yTo) - Math.min(yFrom, yTo) + 32);
					GanttRaster.this.repaint(r);
				}
			});
		}
	}

	/**
	 * Synchronized so that concurrent first calls create only one timer.
	 */
	private synchronized Timer getMeldungTimer() {
		if (meldungTimer == null) {
			meldungTimer = new Timer("Gantt Meldung Timer", true);
		}
		return meldungTimer;
	}

	/**
	 * The point is converted into the layered pane's coordinates and moved 16 pixels right and
	 * down, so the label sits beside the cursor. An existing label is only moved and given new
	 * text. A new label is added hidden to the popup layer and shown after the tooltip initial
	 * delay, so it appears like a tooltip. The component must already be inside a root pane.
	 */
	public synchronized void showMeldung(final String meldung, Point toPoint) {
		toPoint = SwingUtilities.convertPoint(this, toPoint, getRootPane().getLayeredPane());
		toPoint.x += 16;
		toPoint.y += 16;
		if (meldungLabel != null) {
			meldungLabel.setLocation(toPoint);
			meldungLabel.setText(meldung);
		} else {
			meldungLabel = new JLabel(meldung);
			meldungLabel.setVisible(false);
			meldungLabel.setOpaque(true);
			meldungLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(meldungLabel.getForeground()),
					BorderFactory.createEmptyBorder(3, 3, 3, 3)));
			meldungLabel.setBackground(SystemColor.info);
			meldungLabel.setSize(meldungLabel.getPreferredSize());
			getRootPane().getLayeredPane().add(meldungLabel, JLayeredPane.POPUP_LAYER);
			meldungLabel.setLocation(toPoint);
			getMeldungTimer().schedule(new TimerTask() {

				@Override
				public void run() {
					synchronized (this) {
						// hideMeldung may have removed and cleared the label before the delay ran
						// out; then nothing is shown.
						if (meldungLabel != null) {
							meldungLabel.setVisible(true);
						}
					}
				}
			}, ToolTipManager.sharedInstance().getInitialDelay());
		}
	}

	/**
	 * Removes the label, clears the field so the next showMeldung starts over with a new delay,
	 * and repaints the root pane to erase the area it covered.
	 */
	public synchronized void hideMeldung() {
		if (meldungLabel != null) {
			getRootPane().getLayeredPane().remove(meldungLabel);
			meldungLabel.setVisible(false);
			meldungLabel = null;
			getRootPane().repaint();
		}
	}

	private Runnable getCheckProgressTask() {
		if (checkProgressTask == null) {
			checkProgressTask = new Runnable() {
				@Override
				public void run() {
					// After reporting progress the pool thread's priority is lowered, so later
					// lazy loads on that thread run at minimum priority.
					fireProgressChanged();
					Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
				}
			};
		}
		return checkProgressTask;
	}

	/**
	 * The count is read later on the event thread: with more than one active pool task the raster
	 * shows an undetermined progress (-1), otherwise the indicator is cleared with null.
	 */
	private void fireProgressChanged() {

		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (lazyExecutorService.getActiveCount() > 1) {
					GanttRaster.this.setProgress(-1);
				} else {
					GanttRaster.this.setProgress(null);
				}
			}
		});
	}

	public DateTransform getDateTransform() {
		return dateTransform;
	}

	public void setDateTransform(final DateTransform dateTransform) {
		this.dateTransform = dateTransform;
	}

	private static NumberFormat decimalFormat = DecimalFormat.getNumberInstance();

	/**
	 * One button per row that paints that row's bar. Plan, geleistet, completion, tooltip and
	 * activity positions are loaded on first paint and cached here until refreshButton or
	 * removeAllActivities clears them.
	 */
	class GanttButton extends JButton implements MabInterface {
		/**
		 * Maps an activity index (Integer) to a Vector of raster x positions (Integer), one per
		 * day, filled by refreshActivities; null means reload on next paint.
		 */
		HashMap actPos;
		GanttRaster raster;
		/**
		 * Model row of this button, kept in step with the action command by the model listener
		 * when rows are inserted or removed.
		 */
		int row;
		/**
		 * null means no frame; TRUE draws a dark green frame and FALSE a red one at the end of
		 * paint.
		 */
		Boolean dragHighlight;
		private String tooltipText;

		/**
		 * Activity loading starts at once, and registering with ToolTipManager makes Swing ask
		 * getToolTipText(MouseEvent) for this button.
		 */
		public GanttButton(final GanttRaster raster, final int row) {
			this.raster = raster;
			this.row = row;
			empsModulAbbildId = null;
			refreshActivities();
			ToolTipManager.sharedInstance().registerComponent(this);
		}

		@Override
		public String getToolTipText(final MouseEvent event) {
			// Cached after the first model call; refreshButton resets it, and a null description
			// is requested again on the next hover.
			if (tooltipText == null) {
				tooltipText = raster.getModel().getDescription(row);
			}
			return tooltipText;
		}

		/**
		 * Repaints only when the value really changes, so repeated drag events with the same state
		 * cost nothing.
		 */
		public void setDragHighlight(final Boolean dragHighlight) {
			if (!ObjectUtils.equals(this.dragHighlight, dragHighlight)) {
				this.dragHighlight = dragHighlight;
				repaint();
			}
		}

		/**
		 * Compares whole days since the epoch by dividing milliseconds by 86,400,000, so
		 * 86,400,000 and 172,799,999 both give day 1; days are counted in UTC, not the local zone.
		 */
		private boolean isEqualTag(final Date d1, final Date d2) {
			return d1.getTime() / (1000 * 24 * 60 * 60) == d2.getTime() / (1000 * 24 * 60 * 60);
		}

		@Override
		public synchronized void paint(final Graphics g) {
			// The row is read from the action command here, while the lazy loaders use the row
			// field; the model listener updates both together.
			int fRow = Integer.parseInt(this.getActionCommand());

			Rectangle rc = getBounds();
			Color color;

			// The raster background is filled first, without the row alpha, so a translucent bar
			// blends with it instead of with stale pixels.
			if ((rc.width > 0) && (rc.height > 0)) {
				color = raster.getBackground();
				g.setColor(color);
				g.fillRect(0, 0, rc.width, rc.height);
			}
			Composite oldComposite = ((Graphics2D) g).getComposite();
			if (raster.getModel().getAlpha(row) < 1) {
				((Graphics2D) g).setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, raster.getModel().getAlpha(row)));
			}
			if ((rc.width > 0) && (rc.height > 0)) {
				color = getBackground();
				g.setColor(color);
				g.fillRect(0, 0, rc.width, rc.height);
			}
			if (actPos == null) {
				refreshActivities();
			}
			if (actPos != null) {
				synchronized (actPos) {
					Iterator iter = actPos.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry e = (Map.Entry) iter.next();
						int activityIndex = ((Integer) e.getKey()).intValue();
						g.setColor(GanttRaster.this.getModel().getActivityColor(activityIndex));
						// Truncated to whole pixels with a minimum of 1, so each activity day
						// stays visible; 0.5 pixels per day becomes 1.
						int pixelPerDay = (int) GanttRaster.this.getPixelPerDay();
						if (pixelPerDay == 0) {
							pixelPerDay = 1;
						}
						Vector abwPos = (Vector) e.getValue();
						for (int i = 0; i < abwPos.size(); i++) {
							Integer pos = (Integer) abwPos.elementAt(i);
							// Stored positions are raster coordinates; subtracting the button's x
							// makes them local, and each stripe leaves one pixel free at top and
							// bottom.
							g.fillRect(pos.intValue() - rc.x, 1, pixelPerDay, rc.height - 2);
						}
					}
				}
			}

			try {
				if (GanttRaster.this.showFGBalken && !GanttRaster.this.getModel().isErledigt(fRow)) {
					// The first call returns the placeholder {0}, so no bar is drawn until the
					// real value arrives.
					long[] fsArray = getFertigstellung(fRow);
					if ((fsArray != null) && (fsArray.length > 0)) {
						long fertigstellung = fsArray[0];

						// Drawn only for values from 1 to 100, when the model shows a bar for the
						// row and its colour differs from the green used for the bar; at width 200
						// and 40 the bar is 80 pixels wide.
						if (fertigstellung <= 100 && fertigstellung > 0 && GanttRaster.this.getModel().showBalken(fRow)
								&& GanttRaster.this.getModel().getColor(fRow) != GanttRaster.this.color.getGreen()) {
							g.setColor(GanttRaster.this.color.getGreen());
							g.fillRect(1, 6, (int) (this.getWidth() * (fertigstellung / 100d)), 4);
							g.setColor(Color.DARK_GRAY);
							g.drawRect(1, 6, (int) (this.getWidth() * (fertigstellung / 100d)), 4);
						}
					}
				}
			} catch (Exception e) {
				log.warn("fRow = {}", fRow);
				log.error("Caught Exception", e);
			}

			if ((rc.width > 0) && (rc.height > 0)) {
				g.setColor(Color.DARK_GRAY);
				g.drawRect(0, 0, rc.width - 1, rc.height - 1);
				g.setColor(getBackground());
				int offset = 0;
				// A painted border means the row is selected (see setSelectedRow); the offset
				// stops the exceeding marks one pixel above the 3D border.
				if (isBorderPainted()) {
					offset = 1;
					g.draw3DRect(1, 1, rc.width - 3, rc.height - 3, true);
				}

				// Exceeding start is marked with one vertical line at the left edge, exceeding end
				// with two at the right edge, both in the bar's background colour.
				if (raster.getModel().hasExceedingStart(row)) {
					g.drawLine(0, rc.height - 2 - offset, 0, 1);
				}
				if (raster.getModel().hasExceedingEnd(row)) {
					g.drawLine(rc.width - 1, rc.height - 2 - offset, rc.width - 1, 1);
					g.drawLine(rc.width - 2, rc.height - 2 - offset, rc.width - 2, 1);
				}
			}

			((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			DurationOrDouble plan = getPlan();
			if (plan != null) {
				String text = plan.toString();

				g.setFont(g.getFont().deriveFont(Font.BOLD));
				int stringWidth = g.getFontMetrics().stringWidth(text);
				// Box top and text baseline centre the text vertically: with height 16 and font
				// size 12 the box starts at y 2 and the baseline is at 13.
				int y = (this.getHeight() - g.getFont().getSize()) / 2;
				Color background = this.getBackground();
				g.setColor(background);
				// The box in the bar's background colour covers activity stripes under the
				// right-aligned text, leaving 4 pixels to the edge.
				g.fillRect(this.getWidth() - 5 - stringWidth, y, 4 + stringWidth, g.getFont().getSize());
				// Text colour follows brightness: an RGB sum below 384, such as (50,50,50) with
				// 150, counts as dark and gets the background brightened twice; lighter
				// backgrounds get black.
				if (background.getRed() + background.getGreen() + background.getBlue() < 3 * 128) {
					g.setColor(background.brighter().brighter());
				} else {
					g.setColor(Color.BLACK);
				}
				g.drawString(text, this.getWidth() - 4 - stringWidth,
						(this.getHeight() + g.getFont().getSize()) / 2 - 1);

			}

			// Same drawing as the plan text, but left-aligned with a 4-pixel margin; the second
			// getGeleistet call returns the cached value, or null while it is loading.
			if (getGeleistet() != null) {
				String text = getGeleistet().toString();

				g.setFont(g.getFont().deriveFont(Font.BOLD));
				int stringWidth = g.getFontMetrics().stringWidth(text);
				int y = (this.getHeight() - g.getFont().getSize()) / 2;
				Color background = this.getBackground();
				g.setColor(background);
				g.fillRect(1, y, 4 + stringWidth, g.getFont().getSize());
				if (background.getRed() + background.getGreen() + background.getBlue() < 3 * 128) {
					g.setColor(background.brighter().brighter());
				} else {
					g.setColor(Color.BLACK);
				}
				g.drawString(text, 4, (this.getHeight() + g.getFont().getSize()) / 2 - 1);
			}

			try {
				// Zeitmarke dots, 7 pixels wide, straddle the left and right bar edges, and only
				// appear when the Zeitlinie is visible and Zeitlinien are shown.
				Zeitmarke link = GanttRaster.this.getModel().getStartLink(fRow);
				if (link != null && link.getZeitlinie().getIsSichtbar() && isShowZeitlinien()) {
					g.setColor(link.getZeitlinie().getFarbe());
					g.fillOval(-3, GanttRaster.this.getRowHeight() / 2 - 6, 7, 7);
					g.setColor(Color.BLACK);
					g.drawOval(-3, GanttRaster.this.getRowHeight() / 2 - 6, 7, 7);
				}
				link = GanttRaster.this.getModel().getEndLink(fRow);
				if (link != null && link.getZeitlinie().getIsSichtbar() && isShowZeitlinien()) {
					g.setColor(link.getZeitlinie().getFarbe());
					g.fillOval(this.getWidth() - 3, GanttRaster.this.getRowHeight() / 2 - 6, 7, 7);
					g.setColor(Color.BLACK);
					g.drawOval(this.getWidth() - 3, GanttRaster.this.getRowHeight() / 2 - 6, 7, 7);
				}
			} catch (Exception e) {
				log.error("Caught Exception", e);
			}

			if (this.getComponentCount() > 0) {
				// The first child is the completion label; it is centred over the visible part of
				// the button at full height, so it stays in view when the bar is partly scrolled
				// away.
				Component prozLabel = this.getComponent(0);
				if (prozLabel != null) {
					rc = getVisibleRect();
					Dimension prefSize = prozLabel.getPreferredSize();
					rc.x += (rc.width - prefSize.width) / 2;
					rc.width = prefSize.width;
					rc.y = 0;
					rc.height = getBounds().height;
					prozLabel.setBounds(rc);
				}
			}

			// paint is replaced as a whole, so child components have to be painted explicitly
			// here.
			super.paintChildren(g);

			if (dragHighlight != null) {
				Color color2 = dragHighlight ? Color.green.darker() : Color.red;
				((Graphics2D) g).setStroke(new BasicStroke(4));
				g.setColor(color2);
				g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
			}
			((Graphics2D) g).setComposite(oldComposite);
		}

		/**
		 * The first call without a value sets planLoading and queues the model fetch; until it
		 * arrives null is returned and the text is skipped. If the model returns null, planLoading
		 * stays true and there is no new fetch until refreshButton resets it.
		 */
		private synchronized DurationOrDouble getPlan() {
			if (plan == null && !planLoading) {
				planLoading = true;
				submitLazyRunnable(new Runnable() {
					@Override
					public void run() {
						plan = raster.getModel().getPlan(row);
						repaint();
					}
				});
			}
			return plan;
		}

		/**
		 * Same loading scheme as getPlan, with geleistetLoading as the guard against duplicate
		 * fetches.
		 */
		private synchronized DurationOrDouble getGeleistet() {
			if (geleistet == null && !geleistetLoading) {
				geleistetLoading = true;
				submitLazyRunnable(new Runnable() {
					@Override
					public void run() {
						geleistet = raster.getModel().getGeleistet(row);
						repaint();
					}
				});
			}
			return geleistet;
		}

		private long[] fertigstellung = null;
		private DurationOrDouble geleistet = null;
		private boolean geleistetLoading = false;
		private DurationOrDouble plan = null;
		private boolean planLoading = false;

		/**
		 * The placeholder {0} marks the value as loading and keeps later calls from queueing
		 * again; a null from the model leaves the placeholder in place.
		 */
		private synchronized long[] getFertigstellung(final int fRow) {
			if (fertigstellung == null) {
				fertigstellung = new long[] { 0l };
				submitLazyRunnable(new Runnable() {
					@Override
					public void run() {
						long[] tmpFertigstellung = raster.getModel().getFertigstellung(row);
						if (tmpFertigstellung != null) {
							fertigstellung = tmpFertigstellung;
						}
						repaint();
					}
				});
			}

			return fertigstellung;
		}

		/**
		 * The empty map is set at once, so paint does not start a second load. On the pool thread,
		 * each activity's list of dates gets the days between two consecutive entries filled in
		 * only when every one of them is a non-working day. Friday then Monday with a non-working
		 * weekend inserts Saturday and Sunday, so the stripe is continuous; Friday then Wednesday
		 * inserts nothing because Monday is a working day. The inserts go into the list object
		 * returned by the model.
		 */
		private void refreshActivities() {
			if (actPos == null) {
				actPos = new HashMap();

				submitLazyRunnable(new Runnable() {
					@Override
					public void run() {
						// Holds the raster's monitor, the same lock taken by the model listener
						// and setModel, so row shifts and this computation do not run at the same
						// time.
						synchronized (GanttRaster.this) {
							GanttModel model = GanttRaster.this.getModel();

							for (int q = 0; q < model.getActivityCount(); q++) {
								List abwTage = raster.getModel().getActivitiesForRow(row, q);
								DateUtil lastUT = null;
								if (abwTage != null) {
									for (int i = 0; i < abwTage.size(); i++) {
										if (abwTage.get(i) != null) {
											Date current = (Date) ((Date) abwTage.get(i)).clone();
											Vector toInsert = new Vector();
											int inserted = 0;
											if (lastUT != null) {
												// Steps lastUT forward one day at a time until it
												// reaches current's day; a working day on the way
												// discards all collected days and ends the walk.
												do {
													lastUT.setTime(lastUT.getTime() + (24 * 60 * 60 * 1000));
													if (!isEqualTag(lastUT, current)) {
														if (raster.workingDays.isWorkingDay(lastUT)) {
															toInsert.removeAllElements();
															break;
														} else {
															toInsert.add(lastUT.clone());
														}
													}
												} while (!isEqualTag(lastUT, current));
												// Each inserted day lands at index i and i moves
												// past it, so afterwards i points at current again
												// and the outer loop continues after it.
												for (int j = 0; j < toInsert.size(); j++) {
													abwTage.add(i, toInsert.elementAt(j));
													i++;
												}
											}
											// A copy, because the gap walk moves lastUT forward in
											// place.
											lastUT = new DateUtil(current);
										}
									}

									Vector pos = new Vector();
									for (int i = 0; i < abwTage.size(); i++) {
										pos.add(new Integer(raster.getXPosForTag((Date) abwTage.get(i))));
									}
									// refreshButton or removeAllActivities may have set actPos to
									// null meanwhile; the result is then dropped. The lock is the
									// one paint holds while iterating.
									if (actPos != null) {
										synchronized (actPos) {
											actPos.put(new Integer(q), pos);
										}
									}
								}

							}
							synchronized (this) {
								repaint();
							}
						}
					}
				});
			}
		}

		private ReadWriteState state = null;
		private String empsModulAbbildId;
		private ModulabbildArgs[] args;

		/**
		 * GanttInputAdapter instances are attached only when no read/write state is set or it
		 * allows writing; every other listener is always added, and a state set later does not
		 * remove listeners already added.
		 */
		@Override
		public synchronized void addMouseListener(final MouseListener l) {
			if (!(l instanceof GanttInputAdapter) || state == null || state.isWriteable()) {
				super.addMouseListener(l);
			}
		}

		@Override
		public synchronized void addMouseMotionListener(final MouseMotionListener l) {
			if (!(l instanceof GanttInputAdapter) || state == null || state.isWriteable()) {
				super.addMouseMotionListener(l);
			}
		}

		public ReadWriteState getReadWriteState() {
			return state;
		}

		@Override
		public void setReadWriteState(final ReadWriteState state) {
			this.state = state;

		}

		public JComponent getJComponent() {
			return this;
		}

		@Override
		public void setEMPSModulAbbildId(final String s, final ModulabbildArgs... args) {
			// The launcher gets the id and args for its visibility handling before they are stored
			// on the button.
			launcher.handleVisibility(this, s, args);
			empsModulAbbildId = s;
			this.args = args;
		}

		@Override
		public ModulabbildArgs[] getEMPSModulAbbildArgs() {
			return args;
		}

		@Override
		public String getEMPSModulAbbildId() {
			return empsModulAbbildId;
		}

		public RRMHandler getRRMHandler() {
			return launcher;
		}

	}

	class MyGanttModelListener implements GanttModelListener {
		@Override
		public void dateChanged(final int row) {
			// refreshButton only queues the update on the event thread; the repaint redraws links
			// and caps at once.
			synchronized (GanttRaster.this) {
				GanttRaster.this.refreshButton(row);
				repaint();
			}
		}

		@Override
		public void rowsInserted(final int row, final int amount) {
			synchronized (GanttRaster.this) {
				// Painted links hold row numbers that the insert makes stale; paint fills the set
				// again.
				paintedTerminLinks.clear();
				if (amount < 0) {
					return;
				}
				// Only selections after row move down; for row 2 and amount 2, selection 5 becomes
				// 7 and selection 2 stays.
				int[] newSelectedRows = new int[selectedRows.length];
				for (int i = 0; i < selectedRows.length; i++) {
					if (selectedRows[i] > row) {
						newSelectedRows[i] = selectedRows[i] + amount;
					} else {
						newSelectedRows[i] = selectedRows[i];
					}
				}
				selectedRows = newSelectedRows;
				// Existing buttons from index row on shift down by amount rows; with 5 rows and 2
				// inserted at row 2, buttons 2, 3 and 4 become rows 4, 5 and 6.
				for (int i = row; i < getComponentCount(); i++) {
					GanttButton theButton = (GanttButton) getComponent(i);
					Rectangle bounds = theButton.getBounds();
					theButton.row += amount;
					int actionCommand = i + amount;
					theButton.setActionCommand("" + actionCommand);
					bounds.y += amount * getRowHeight();
					theButton.setBounds(bounds);
				}
				// addButton(i) inserts at component index i, which fills the gap and restores the
				// rule that component index equals row.
				for (int i = row; i < row + amount; i++) {
					addButton(i);
				}
				refresh();
			}
		}

		@Override
		public void rowsRemoved(final int row, final int amount) {
			synchronized (GanttRaster.this) {
				// Cleared for the same reason as in rowsInserted.
				paintedTerminLinks.clear();
				int[] newSelectedRows = new int[selectedRows.length];
				for (int i = 0; i < selectedRows.length; i++) {
					if (selectedRows[i] > row) {
						newSelectedRows[i] = selectedRows[i] - amount;
					} else {
						newSelectedRows[i] = selectedRows[i];
					}
				}
				selectedRows = newSelectedRows;
				// Removing at the same index amount times takes out the consecutive buttons row to
				// row+amount-1.
				for (int i = 0; i < amount; i++) {
					remove(row);
				}
				// Later buttons move up: the action command becomes the new index and row drops by
				// amount; removing 1 at row 3 of 6 makes buttons 4 and 5 rows 3 and 4.
				for (int i = row; i < getComponentCount(); i++) {

					GanttButton theButton = (GanttButton) getComponent(i);
					Rectangle bounds = theButton.getBounds();
					theButton.setActionCommand("" + i);
					theButton.row -= amount;
					bounds.y -= amount * getRowHeight();
					theButton.setBounds(bounds);
				}
				refresh();
			}
		}

	}

	/**
	 * Row whose Anfangstermin bar is under the mouse and drawn brighter green; -1 means none.
	 */
	int highlightAnfangsTerminRow = -1;

	/**
	 * Raw Vector of GanttInteractionListener, handed to each ProzentLabel on creation and update.
	 */
	Vector changeListeners = new Vector();

	/**
	 * Gates the right-click link menus in mouseClicked.
	 */
	private boolean changigEnabled = true;

	Colors color;
	private final Border defaultBorder;
	/**
	 * Passed to each ProzentLabel when it is created or updated.
	 */
	boolean fertigstellungRelativ = false;

	MeisGraphic graphic;
	/**
	 * Each entry is a Date[2] of start and end; each item pushes all rows down one row height and
	 * is drawn as a box above row 0.
	 */
	Vector headerItems = new Vector();

	Frame mainFrame;

	private GanttModel model;

	private final ActionListener myActionListener;

	MyGanttModelListener myGanttModelListener = new MyGanttModelListener();

	private final GanttInputAdapter myInputAdapter;

	int rowHeight;

	/**
	 * Empty means nothing is selected; setSelectedRow can store {-1}.
	 */
	private int[] selectedRows = new int[0];

	List<GanttSelectionListener> selectionListeners = new ArrayList<GanttSelectionListener>();

	/**
	 * Only cleared here, by removeAllActivities.
	 */
	HashMap theActivities = new HashMap();

	Translator translator;

	/**
	 * When set, every created or refreshed button is passed to the model's
	 * setEMPSModulAbbildIdAtRow.
	 */
	private String modulAbbildId;

	private boolean showAnfangstermine;

	private boolean showPlanstunden;

	private final LauncherInterface launcher;

	/**
	 * Without a model, setHeight gives 1000 pixels; row height starts at 20. Graphic, colours and
	 * translator come from the launcher, and one bevel border is shared by every button. Clicking
	 * a button selects the row named in its action command, but only while the raster is enabled.
	 */
	public GanttRaster(final Frame mainFrame, final LauncherInterface launcher, final WorkingDayModel workingDays) {
		super(workingDays);
		ToolTipManager.sharedInstance().registerComponent(this);
		this.setHeight();
		this.setRowHeight(20);

		this.launcher = launcher;

		this.mainFrame = mainFrame;
		this.graphic = launcher.getGraphic();
		this.color = launcher.getColors();
		translator = launcher.getTranslator();
		this.defaultBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED, java.awt.Color.white, java.awt.Color.lightGray,
				java.awt.Color.black, java.awt.Color.darkGray);
		this.myInputAdapter = new GanttInputAdapter(this);
		this.myActionListener = new ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent event) {
				if (isEnabled()) {
					GanttRaster.this.setSelectedRow(Integer.parseInt(event.getActionCommand()));
				}
			}
		};

		final MouseInputAdapter mouseInputAdapter = new MouseInputAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				if (SwingUtilities.isRightMouseButton(e)) {
					if (highlightedLink != null && isChangingEnabled()) {
						final JPopupMenu popupMenu = highlightedLink.getPopupMenu();
						if (popupMenu != null) {
							popupMenu.show(GanttRaster.this, e.getX(), e.getY());
						}
						return;
					}
				}
			}

			private final Cursor moveCursor = null;
			private final int clickRow = -1;

			@Override
			public void mouseMoved(final MouseEvent e) {
				// The rows above and below are tried as well, because the Anfangstermin bar sits 3
				// pixels above its row and getRowForYPos is only approximate; the bar is grown by
				// 2 pixels to make it easier to hit.
				if (showAnfangstermine && getModel().canModifyAnfangsTermine()) {
					final int row = getRowForYPos(e.getY());
					boolean hasSet = false;
					if (row < GanttRaster.this.getComponentCount() && GanttRaster.this.getComponent(row) != null
							&& GanttRaster.this.getComponent(row).isEnabled()) {
						for (int i = row - 1; i <= row + 1; i++) {
							Rectangle rect = getRectangleForAnfangsTermin(i);
							if (rect != null) {
								rect.grow(2, 2);
								if (rect.contains(e.getPoint())) {
									highlightAnfangsTerminRow = i;
									repaint(rect);
									setCursor(getMoveCursor());
									setToolTipText(translator.translate("Anfangstermin ändern"));
									hasSet = true;
									break;
								}
							}
						}
					}
					// Leaving a bar repaints the old one so its highlight disappears, then resets
					// cursor and tooltip.
					if (!hasSet) {
						if (highlightAnfangsTerminRow >= 0) {
							final Rectangle oldRect = getRectangleForAnfangsTermin(highlightAnfangsTerminRow);
							if (oldRect != null) {
								repaint(oldRect);
							}
							highlightAnfangsTerminRow = -1;
						}
						setCursor(Cursor.getDefaultCursor());
						setToolTipText(null);
					}
				}

				boolean highlighted = false;
				// The first link whose hit test matches becomes highlighted; the HashSet gives no
				// order, so where links overlap any of them may win.
				for (final PaintedTerminLink p : paintedTerminLinks) {
					if (p.hitTest(e.getPoint())) {
						highlighted = true;
						setHighlightedLinks(p, false);
						break;
					}
				}
				if (!highlighted) {
					setHighlightedLinks(null, false);
				}

			}

			public Cursor getMoveCursor() {
				return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
			}

			@Override
			public void mouseDragged(final MouseEvent e) {
				// Dragging uses the same highlighting as moving.
				mouseMoved(e);
			}

			@Override
			public void mousePressed(final MouseEvent e) {

			}

			@Override
			public void mouseReleased(final MouseEvent e) {

				if (showAnfangstermine && getModel().canModifyAnfangsTermine()) {
					highlightAnfangsTerminRow = -1;
					setCursor(Cursor.getDefaultCursor());
					setToolTipText(null);
					// The 8-pixel offset maps the thin bar into its own row: with row height 20
					// and no headers, row 3's bar is at y 62, and (62 + 8 - 8) / 20 gives 3, where
					// 62 alone would give 2.
					final int row = getRowForYPos(e.getY() + 8);
					Rectangle rect = getRectangleForAnfangsTermin(row);
					if (rect != null) {
						rect.grow(2, 2);
						repaint(rect);
						if (rect.contains(e.getPoint())) {

							// The selections are read after setVisible returns, and the model is
							// changed only when both start and end were chosen.
							WochenKalender kalender = new WochenKalender(translator, graphic, color, workingDays, mainFrame, true,
									translator.translate("Anfangstermin ändern"), DateFormat.getDateInstance(DateFormat.MEDIUM));
							kalender.setDate(new DateUtil(getModel().getAnfangsStartDateAtRow(row)),
									new DateUtil(getModel().getAnfangsEndDateAtRow(row)));
							kalender.setVisible();
							if (kalender.getStartSelection() != null && kalender.getEndSelection() != null) {
								getModel().setAnfangsterminAtRow(row, kalender.getStartSelection(), kalender.getEndSelection());
							}

						}
					}
				}
			}
		};
		if (!Arrays.asList(getMouseListeners()).contains(myInputAdapter)) {
			addMouseListener(mouseInputAdapter);
			addMouseMotionListener(mouseInputAdapter);
		}
	}

	/**
	 * Static, so all rasters share these 8 threads; the unbounded queue never rejects work, and
	 * getActiveCount feeds the progress indicator.
	 */
	private static final ThreadPoolExecutor lazyExecutorService = new ThreadPoolExecutor(8, 8, 0L, TimeUnit.MILLISECONDS,
			new LinkedBlockingQueue<Runnable>());

	/**
	 * Line from (x, y) to (x + width, y + height), drawn last in paint; null draws nothing.
	 */
	private Rectangle rcDrag;

	void setDragLine(final Rectangle rcDrag) {
		this.rcDrag = rcDrag;
	}

	/**
	 * Width runs from the start day's x to the end day's x plus one day, so the end day is
	 * included: start 100, end 140 at 10 pixels per day gives 50. The button goes in at component
	 * index row, and the rest of the class looks buttons up by getComponent(row).
	 */
	void addButton(final int row) {
		final GanttButton aButton = new GanttButton(this, row);
		int y = getYPosForRow(row);
		int x = getXPosForTag(getModel().getStartDateAtRow(row));
		int width = getXPosForTag(getModel().getEndDateAtRow(row)) - x + (int) getPixelPerDay();
		aButton.setLayout(null);
		aButton.setActionCommand("" + row);
		aButton.setFocusPainted(false);
		aButton.setBounds(x, y, width, 16);
		aButton.setBorder(defaultBorder);
		aButton.setBackground(getModel().getColor(row));
		aButton.setBorderPainted(isSelected(row));
		aButton.addActionListener(myActionListener);
		add(aButton, row);

		// Input listeners are attached later on the event thread, and only to rows the model
		// allows changing, never twice.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				if (modulAbbildId != null) {
					getModel().setEMPSModulAbbildIdAtRow(aButton, row);
				}

				if (getModel().canModifyRow(row) && !Arrays.asList(aButton.getMouseListeners()).contains(myInputAdapter)) {
					aButton.addMouseListener(myInputAdapter);
					aButton.addMouseMotionListener(myInputAdapter);
				}
			}
		});

		// The completion label is built on the pool thread and added on the event thread; rows
		// whose completion is null get no label.
		submitLazyRunnable(new Runnable() {

			@Override
			public void run() {
				if (getModel().getFertigstellung(row) != null) {
					try {
						final JLabel label = new ProzentLabel(color, getModel().getColor(row), getModel().getIcon(row),
								changeListeners, row, isFertigstellungRelativ(), GanttRaster.this);
						final String labelDescription = getModel().getLabelDescription(row);
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								aButton.add(label);
								aButton.repaint();
								if (labelDescription != null && labelDescription.length() > 0) {
									label.setToolTipText(labelDescription);
								}
							}
						});
					} catch (Exception e) {
						log.error("Caught Exception", e);
					}
				}
			}

		});

	}

	private boolean isSelected(final int row) {
		for (final int i : selectedRows) {
			if (i == row) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Existing buttons keep their bounds until they are rebuilt or refreshed, although
	 * getYPosForRow immediately counts the new item.
	 */
	public void addHeaderItem(final Date start, final Date end) {
		headerItems.add(new Date[] { start, end });
	}

	/**
	 * Refreshes every row only when the value actually changes.
	 */
	public void setShowFertigstellungBalken(final boolean b) {
		boolean update = this.showFGBalken != b;
		this.showFGBalken = b;
		if (update) {
			for (int i = 0; i < getModel().getRowCount(); i++) {
				this.refreshButton(i);
			}
		}
	}

	public boolean isShowFertigstellungProzent() {
		return showFGProzent;
	}

	public void setShowFertigstellungProzent(final boolean b) {
		boolean update = this.showFGProzent != b;
		this.showFGProzent = b;
		if (update) {
			for (int i = 0; i < getModel().getRowCount(); i++) {
				this.refreshButton(i);
			}
		}
	}

	public void addInteractionListener(final GanttInteractionListener l) {
		changeListeners.add(l);
	}

	public void addSelectionListener(final GanttSelectionListener l) {
		selectionListeners.add(l);
	}

	/**
	 * i-- makes up for the shift after each removal; children that are not buttons stay. Without a
	 * model the raster is left without buttons.
	 */
	void fireModelUpdated() {

		// Buttons loeschen
		for (int i = 0; i < getComponentCount(); i++) {
			if (getComponent(i) instanceof JButton) {
				remove(i--);
			}
		}
		if (model == null) {
			return;
		}

		for (int i = 0; i < getModel().getRowCount(); i++) {
			addButton(i);
		}
	}

	public GanttModel getModel() {
		return model;
	}

	public int getRowHeight() {
		return rowHeight;
	}

	/**
	 * With several selected rows only the first counts; -1 means none.
	 */
	public int getSelectedRow() {
		if (selectedRows.length > 0) {
			return (selectedRows[0]);
		} else {
			return (-1);
		}
	}

	WorkingDayModel getWorkingDays() {
		return workingDays;
	}

	/**
	 * A highlighted link with a description overrides the normal tooltip.
	 */
	@Override
	public String getToolTipText(final MouseEvent event) {
		String ret = super.getToolTipText(event);
		if (highlightedLink != null) {
			String modelTip = highlightedLink.getDescription();
			if (modelTip != null) {
				ret = modelTip;
			}
		}
		return ret;
	}

	/**
	 * Added rules add their offsets to every row's y position in getYPosForRow.
	 */
	public interface VerticalOffsetRule {
		int getOffset(int row);
	}

	private final List<VerticalOffsetRule> verticalOffsetRules = new ArrayList<VerticalOffsetRule>();

	public void addVerticalOffsetRule(final VerticalOffsetRule rule) {
		verticalOffsetRules.add(rule);
	}

	/**
	 * With row height 20, one header item and no rules, row 3 starts at 60 + 1 + 20 + 4 = 85.
	 */
	int getYPosForRow(final int row) {
		int yPos = row * rowHeight + 1 + headerItems.size() * getRowHeight() + 4;
		for (final VerticalOffsetRule rule : verticalOffsetRules) {
			yPos += rule.getOffset(row);
		}
		return yPos;
	}

	/**
	 * With row height 20 and no headers, y 85 gives (85 - 8) / 20 = 3.
	 */
	int getRowForYPos(final int ypos) {
		// This is not the exact inverse of getYPosForRow: vertical offset rules are ignored. Hit
		// tests therefore give only an approximate row.
		return ((ypos - headerItems.size() * rowHeight - 8) / rowHeight);
	}

	void highlightMarke(final Zeitmarke highlightMarke) {
		this.highlightMarke = highlightMarke;
	}

	public boolean isChangingEnabled() {
		return changigEnabled;
	}

	public boolean isFertigstellungRelativ() {
		return fertigstellungRelativ;
	}

	private final Set<PaintedTerminLink> paintedTerminLinks = new HashSet<PaintedTerminLink>();
	private PaintedTerminLink highlightedLink = null;
	private boolean isErroneousHighlight;

	/**
	 * Old and new link are repainted only when the link changes; a change of the error flag alone
	 * does not repaint.
	 */
	void setHighlightedLinks(final PaintedTerminLink link, final boolean isErroneousHighlight) {
		this.isErroneousHighlight = isErroneousHighlight;
		final boolean equal = ObjectUtils.equals(link, highlightedLink);
		if (!equal && highlightedLink != null) {
			highlightedLink.repaint();
		}
		highlightedLink = link;
		if (!equal && highlightedLink != null) {
			highlightedLink.repaint();
		}
	}

	/**
	 * super.paintComponent runs twice, first with firstPaintStage true and then false, and the
	 * grey selection bands are drawn in between, 2 pixels above each selected row.
	 */
	@Override
	public void paint(final Graphics g) {
		firstPaintStage = true;
		super.paintComponent(g);
		for (final int s : selectedRows) {
			Rectangle bounds = getVisibleRect();
			bounds.y = getYPosForRow(s);
			bounds.height = getRowHeight();
			g.setColor(Color.LIGHT_GRAY);
			g.fillRect(bounds.x, bounds.y - 2, bounds.width, bounds.height);
		}
		firstPaintStage = false;
		super.paintComponent(g);
		for (int i = 0; i < this.headerItems.size(); i++) {
			Date[] headerItem = (Date[]) this.headerItems.elementAt(i);
			int x1 = getXPosForTag(headerItem[0]);
			int x2 = getXPosForTag(headerItem[1]);
			// A negative row index puts header items above row 0: with one item, row -1 gives -20
			// + 1 + 20 + 4 = 5.
			int y = getYPosForRow(i - this.headerItems.size());
			int width = x2 - x1;
			g.setColor(color.getCWeiss());
			g.fillRect(x1, y, width, 16);
			g.setColor(Color.BLACK);
			g.drawRect(x1, y, width, 16);
		}

		final Graphics2D g2d = ((Graphics2D) g);
		final Stroke oldStroke = g2d.getStroke();

		Rectangle bounds = getVisibleRect();
		HashMap hMap = new HashMap();
		hMap.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.addRenderingHints(hMap);

		// Each component index is treated as its row's button, and each successor index returned
		// by the model is looked up the same way.
		for (int row = 0; row < getModel().getRowCount() && row < getModel().getRowCount() && row < getComponentCount(); row++) {
			Rectangle componentBounds = getComponent(row).getBounds();
			List<Integer> nachfolgerLinks = getModel().getTerminverkettungNachfolger(row);
			if (nachfolgerLinks != null) {
				for (final Integer nachfolger : nachfolgerLinks) {
					final Rectangle targetBounds = getComponent(nachfolger).getBounds();
					int x1 = (int) componentBounds.getMaxX();
					int y1 = (int) componentBounds.getCenterY();
					int x2 = (int) targetBounds.getMinX();
					int y2 = (int) targetBounds.getCenterY();
					PaintedTerminVerkettung ptl = new PaintedTerminVerkettung(row, x1, nachfolger, x2);
					// An Unterbrechung is drawn at 40% opacity; other chains use Src.
					if (getModel().isUnterbrechung(row, nachfolger)) {
						g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f));
					} else {
						g2d.setComposite(AlphaComposite.Src);
					}
					// The highlighted chain gets four strokes of width 8.5, 6.5, 4.5 and 2.5 with
					// darkening colours, which looks like a glow; the red set is used for an
					// erroneous highlight.
					if (ObjectUtils.equals(ptl, highlightedLink)) {
						final Color[] colors;
						if (isErroneousHighlight) {
							colors = new Color[] { new Color(255, 208, 208), new Color(255, 160, 160), new Color(255, 64, 64),
									new Color(255, 16, 16) };
						} else {
							colors = new Color[] { new Color(224, 224, 224), new Color(192, 192, 192), new Color(128, 128, 128),
									new Color(96, 96, 96) };
						}

						g2d.setStroke(new BasicStroke(8.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
						g2d.setColor(colors[0]);
						drawTerminLink(g2d, x1, y1, x2, y2);

						g2d.setStroke(new BasicStroke(6.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
						g2d.setColor(colors[1]);
						drawTerminLink(g2d, x1, y1, x2, y2);

						g2d.setStroke(new BasicStroke(4.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
						g2d.setColor(colors[2]);
						drawTerminLink(g2d, x1, y1, x2, y2);

						g2d.setStroke(new BasicStroke(2.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
						g2d.setColor(colors[3]);
						drawTerminLink(g2d, x1, y1, x2, y2);

					} else {
						g2d.setStroke(new BasicStroke(2.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
						g2d.setColor(Color.darkGray);
						drawTerminLink(g2d, x1, y1, x2, y2);
					}

					// Removing first matters: equal entries ignore x positions, and add alone
					// would keep the old entry with stale coordinates for hit tests.
					paintedTerminLinks.remove(ptl);
					paintedTerminLinks.add(ptl);
				}
			}

		}
		g2d.setComposite(AlphaComposite.SrcOver);
		g2d.setStroke(oldStroke);

		// Children are painted after the links, so bars cover arrow ends.
		paintChildren(g);

		if (getModel() != null) {
			// The visible row range comes from dividing the visible y range by the row height,
			// without the header offset, and is limited to existing rows and buttons.
			for (int row = bounds.y / getRowHeight(); row <= (bounds.y + bounds.height) / getRowHeight()
					&& row < getModel().getRowCount() && row < getComponentCount(); row++) {

				Composite oldComposite = g2d.getComposite();
				Rectangle componentBounds = getComponent(row).getBounds();
				Color colorOfRow = getModel().getColor(row);
				// Caps are painted first in the raster background without alpha, then in the row
				// colour with the row's alpha, so translucent caps blend with the background.
				paintExceeding(g2d, row, componentBounds, getBackground());
				if (getModel().getAlpha(row) < 1) {
					g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, getModel().getAlpha(row)));
				}
				paintExceeding(g2d, row, componentBounds, colorOfRow);

				Zeitmarke link = getModel().getStartLink(row);

				if (link != null) {
					// A start link runs from the middle of the Zeitmarke's day, the average x of
					// that day and the next (100 and 110 give 105), to the bar's left edge; an end
					// link runs from the bar's right edge to that midpoint.
					paintLink(g2d, (getXPosForTag(link.getDate()) + getXPosForTag(new Date(link.getDate().getTime() + 24 * 60 * 60 * 1000))) / 2,
							componentBounds.x, row, link, true);
				}
				link = getModel().getEndLink(row);
				if (link != null) {
					paintLink(g2d, componentBounds.x + componentBounds.width,
							(getXPosForTag(link.getDate()) + getXPosForTag(new Date(link.getDate().getTime() + 24 * 60 * 60 * 1000))) / 2, row,
							link, false);
				}
				g2d.setComposite(oldComposite);
			}
		}

		if (showAnfangstermine) {
			final Rectangle clipBounds = g.getClipBounds();

			// Two extra rows on each side cover bars that sit above their row and the approximate
			// row mapping.
			for (int row = getRowForYPos(clipBounds.y) - 2; row <= getRowForYPos(clipBounds.y + clipBounds.height) + 2; row++) {
				if (row == highlightAnfangsTerminRow) {
					g.setColor(Color.GREEN);
				} else {
					g.setColor(Color.GREEN.darker());
				}
				final Rectangle rect = getRectangleForAnfangsTermin(row);
				if (rect != null) {
					g.fillRect(rect.x, rect.y, rect.width, rect.height);
				}
			}
		}
		if (rcDrag != null) {
			g.setColor(Color.DARK_GRAY);
			((Graphics2D) g).setStroke(new BasicStroke(4, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));
			g.drawLine(rcDrag.x, rcDrag.y, rcDrag.x + rcDrag.width, rcDrag.y + rcDrag.height);
		}

	}

	/**
	 * Nothing is painted for a null or black colour, or while this row's button is being dragged.
	 * The caps are half circles as wide as the bar is high, centred on the bar edges: the start
	 * cap opens left (from 90° through 180°) and the end cap right (from -90°).
	 */
	private void paintExceeding(final Graphics2D g2d, final int row, final Rectangle componentBounds, final Color colorOfRow) {
		if (colorOfRow != null && !colorOfRow.equals(Color.BLACK) && myInputAdapter.draggedButton != getComponent(row)) {
			g2d.setColor(colorOfRow);
			if (getModel().hasExceedingStart(row)) {
				g2d.fillArc(componentBounds.x + 1 - componentBounds.height / 2, getYPosForRow(row), componentBounds.height,
						componentBounds.height - 1, 90, 180);
				g2d.setColor(Color.BLACK);
				g2d.drawArc(componentBounds.x + 1 - componentBounds.height / 2, getYPosForRow(row), componentBounds.height,
						componentBounds.height - 1, 90, 180);
			}

			g2d.setColor(colorOfRow);
			if (getModel().hasExceedingEnd(row)) {
				g2d.fillArc(componentBounds.x + componentBounds.width - 1 - componentBounds.height / 2, getYPosForRow(row),
						componentBounds.height, componentBounds.height - 1, -90, 180);
				g2d.setColor(Color.BLACK);
				g2d.drawArc(componentBounds.x + componentBounds.width - 1 - componentBounds.height / 2, getYPosForRow(row),
						componentBounds.height, componentBounds.height - 1, -90, 180);
			}

		}
	}

	/**
	 * Three segments, horizontal, vertical at the midpoint x, horizontal again, then a 4-pixel
	 * triangle outline pointing right at x2: from (100, 45) to (200, 105) the turn is at x 150.
	 */
	private void drawTerminLink(final Graphics2D g2d, final int x1, final int y1, final int x2, final int y2) {
		g2d.drawLine(x1, y1, x1 + (x2 - x1) / 2, y1);
		g2d.drawLine(x1 + (x2 - x1) / 2, y1, x1 + (x2 - x1) / 2, y2);
		g2d.drawLine(x1 + (x2 - x1) / 2, y2, x2, y2);
		final int arrowSize = 4;
		g2d.drawPolygon(new int[] { x2 - arrowSize, x2, x2 - arrowSize }, new int[] { y2 - arrowSize, y2, y2 + arrowSize }, 3);
	}

	/**
	 * A 2-pixel-high strip 3 pixels above the row's top, from the start day's x to the end of the
	 * end day; null when either date is missing.
	 */
	Rectangle getRectangleForAnfangsTermin(final int row) {
		int x1, x2, y;
		Date start = getModel().getAnfangsStartDateAtRow(row);
		Date end = getModel().getAnfangsEndDateAtRow(row);
		Rectangle rect = null;
		if (start != null && end != null) {
			x1 = getXPosForTag(start);
			x2 = getXPosForTag(end) + (int) getPixelPerDay();
			y = getYPosForRow(row) - 3;

			rect = new Rectangle(x1, y, x2 - x1, 2);
		}
		return rect;

	}

	/**
	 * Only links that are actually drawn are recorded for hit testing. The highlight glow lightens
	 * the Zeitlinie colour by 160, 128, 96 and 64 per channel, capped at 255.
	 */
	private void paintLink(final Graphics g, final int from, final int to, final int row, final Zeitmarke link, final boolean isStart) {
		if (link.getZeitlinie().getIsSichtbar() && isShowZeitlinien()) {
			PaintedZeitmarkenVerknuepfung t = new PaintedZeitmarkenVerknuepfung(row, from, to, link, isStart);
			Graphics2D g2d = (Graphics2D) g;
			int y = getYPosForRow(row) + getRowHeight() / 2 - 3;
			final Color color = link.getZeitlinie().getFarbe();

			g.setColor(color);

			// Linksbündig
			g.fillOval(from - 3, y - 3, 7, 7);

			// Rechtsbündig
			g.fillOval(to - 3, y - 3, 7, 7);

			// Entlang der Zeitlinie immer schmäler werdend
			if (ObjectUtils.equals(highlightedLink, t)) {
				g2d.setStroke(new BasicStroke(8.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
				g2d.setColor(new Color(Math.min(color.getRed() + 160, 255), Math.min(color.getGreen() + 160, 255),
						Math.min(color.getBlue() + 160, 255)));
				g.drawLine(from, y, to, y);
				g2d.setStroke(new BasicStroke(6.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

				g2d.setColor(new Color(Math.min(color.getRed() + 128, 255), Math.min(color.getGreen() + 128, 255),
						Math.min(color.getBlue() + 128, 255)));
				g.drawLine(from, y, to, y);
				g2d.setStroke(new BasicStroke(4.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

				g2d.setColor(new Color(Math.min(color.getRed() + 96, 255), Math.min(color.getGreen() + 96, 255),
						Math.min(color.getBlue() + 96, 255)));
				g.drawLine(from, y, to, y);
				g2d.setStroke(new BasicStroke(2.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

				g2d.setColor(new Color(Math.min(color.getRed() + 64, 255), Math.min(color.getGreen() + 64, 255),
						Math.min(color.getBlue() + 64, 255)));
				g.drawLine(from, y, to, y);
			} else {
				g2d.setStroke(new BasicStroke(2.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
				g.drawLine(from, y, to, y);
			}

			g.setColor(Color.BLACK);
			g.drawOval(from - 3, y - 3, 7, 7);
			g.drawOval(to - 3, y - 3, 7, 7);
			paintedTerminLinks.remove(t);
			paintedTerminLinks.add(t);
		}
	}

	/**
	 * After resizing, componentResized is sent directly to every registered component listener,
	 * even when the size did not change.
	 */
	public void refresh() {
		this.setHeight();
		super.setSize(this.width, this.height);

		repaint();

		ComponentEvent e = new ComponentEvent(this, 0);
		for (int i = 0; i < this.getComponentListeners().length; i++) {
			getComponentListeners()[i].componentResized(e);
		}
	}

	/**
	 * Posted to the event thread. Clearing the cached values makes the next paint fetch plan,
	 * geleistet, completion and activities again, while bounds and colour are recomputed from the
	 * model at once. The completion label is updated or created on the pool thread and removed
	 * when the row has no completion. Input listeners follow canModifyRow, and removing them
	 * resets the cursor.
	 */
	void refreshButton(final int row) {

		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (getComponentCount() > row) {
					try {
						GanttButton b = (GanttButton) getComponent(row);
						b.tooltipText = null;
						b.plan = null;
						b.geleistet = null;
						b.fertigstellung = null;
						b.planLoading = false;
						b.geleistetLoading = false;
						int y = getYPosForRow(row);
						int x = getXPosForTag(getModel().getStartDateAtRow(row));
						int width = getXPosForTag(getModel().getEndDateAtRow(row)) - x + (int) getPixelPerDay();
						b.actPos = null;
						b.setBounds(x, y, width, 16);
						b.setBackground(getModel().getColor(row));

						final ProzentLabel prozentLabel;
						if (b.getComponentCount() > 0 && b.getComponent(0) instanceof ProzentLabel) {
							prozentLabel = (ProzentLabel) b.getComponent(0);
						} else {
							prozentLabel = null;
						}

						submitLazyRunnable(new Runnable() {
							@Override
							public void run() {
								if (getModel().getFertigstellung(row) != null) {
									final ProzentLabel label;
									if (prozentLabel == null) {
										label = new ProzentLabel(color, getModel().getColor(row), getModel().getIcon(row), changeListeners, row,
												isFertigstellungRelativ(), GanttRaster.this);
									} else {
										label = prozentLabel;
										label.update(getModel().getColor(row), getModel().getIcon(row), changeListeners, row, isFertigstellungRelativ(),
												GanttRaster.this);
									}

									final String labelDescription = getModel().getLabelDescription(row);
									SwingUtilities.invokeLater(new Runnable() {
										@Override
										public void run() {
											b.add(label);
											b.repaint();
											if (labelDescription != null && labelDescription.length() > 0) {
												label.setToolTipText(labelDescription);
											}
										}
									});
								} else {
									if (prozentLabel != null) {
										SwingUtilities.invokeLater(new Runnable() {
											@Override
											public void run() {
												b.remove(prozentLabel);
											}
										});
									}
								}
							}
						});

						if (modulAbbildId != null) {
							getModel().setEMPSModulAbbildIdAtRow(b, row);
						}
						if (getModel().canModifyRow(row) && !Arrays.asList(b.getMouseListeners()).contains(myInputAdapter)) {
							b.addMouseListener(myInputAdapter);
							b.addMouseMotionListener(myInputAdapter);
						} else {
							if (!getModel().canModifyRow(row) && Arrays.asList(b.getMouseListeners()).contains(myInputAdapter)) {
								b.removeMouseListener(myInputAdapter);
								b.removeMouseMotionListener(myInputAdapter);
								b.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

							}
						}
						b.repaint();

					} catch (Exception e) {

					}
				}
			}
		});

	}

	/**
	 * Nulling each button's positions makes its next paint reload activities.
	 */
	public void removeAllActivities() {
		theActivities.clear();

		for (int i = 0; i < getComponentCount(); i++) {
			Component theComponent = getComponent(i);
			if (theComponent instanceof GanttButton) {
				GanttButton theButton = (GanttButton) theComponent;
				theButton.actPos = null;
			}
		}
	}

	public void removeInteractionListener(final GanttInteractionListener l) {
		changeListeners.remove(l);
	}

	public void removeSelectionListener(final GanttSelectionListener l) {
		selectionListeners.remove(l);
	}

	/**
	 * Keeps the current horizontal scroll and uses a 1-pixel width, so only vertical scrolling
	 * happens.
	 */
	public void scrollRowToVisible(final int row) {
		final Component rowComponent = getComponent(row);
		final Rectangle bounds = rowComponent.getBounds();
		bounds.x = getVisibleRect().x;
		bounds.width = 1;
		scrollRectToVisible(bounds);
	}

	/**
	 * Pixel positions depend on the resolution, so all buttons are rebuilt before the size is
	 * refreshed.
	 */
	@Override
	public void setAufloesung(final int aufloesung) {
		super.setAufloesung(aufloesung);

		fireModelUpdated();

		refresh();
	}

	public void setChangingEnabled(final boolean changigEnabled) {
		this.changigEnabled = changigEnabled;
	}

	@Override
	protected List<Date> getAdditionalVerticalDates() {
		// Model dates take precedence; the inherited ones are used only when the model returns
		// null.
		List<Date> additionalVerticalDates = getModel().getAdditionalVerticalDates();
		if (additionalVerticalDates != null) {
			return additionalVerticalDates;
		} else {
			return super.getAdditionalVerticalDates();
		}
	}

	public void setFertigstellungRelativ(final boolean fertigstellungRelativ) {
		this.fertigstellungRelativ = fertigstellungRelativ;
	}

	/**
	 * Leaves 400 pixels below the last row; without a model the height is 1000.
	 */
	@Override
	protected void setHeight() {
		if (model == null) {
			this.height = 1000;
		} else {
			this.height = (getRowHeight() * getModel().getRowCount() + 400);
		}
	}

	/**
	 * Under the raster's lock the old model loses this listener before the buttons are rebuilt for
	 * the new model, which then gets the listener.
	 */
	public void setModel(final GanttModel model) {
		synchronized (this) {
			if (this.model != null) {
				this.model.removeGanttModelListener(myGanttModelListener);
			}
			this.model = model;
			fireModelUpdated();
			model.addGanttModelListener(myGanttModelListener);

		}
	}

	public void setRowHeight(final int rowHeight) {
		this.rowHeight = rowHeight;
		repaint();
	}

	/**
	 * Choosing the current row does nothing. A row at or beyond the button count becomes -1,
	 * stored as {-1} and passed to the listeners.
	 */
	public void setSelectedRow(int row) {
		if (row != getSelectedRow()) {
			if (row >= getComponentCount()) {
				row = -1;
			}
			unselectRows();
			selectedRows = new int[] { row };

			if (row != -1) {
				((JButton) this.getComponent(row)).setBorderPainted(true);
			}

			for (final GanttSelectionListener l : selectionListeners) {
				l.selectionChanged(selectedRows);
			}

			repaint();
		}
	}

	/**
	 * Checked against the button count, so -1 or stale indices are skipped.
	 */
	private void unselectRows() {
		for (int selectedRow : selectedRows) {
			if (selectedRow >= 0 && selectedRow < getComponentCount()) {
				((JButton) this.getComponent(selectedRow)).setBorderPainted(false);
			}
		}
	}

	public int getAufloesung() {
		return aufloesung;
	}

	public void setEMPSModulAbbildId(final String modulAbbildId) {
		this.modulAbbildId = modulAbbildId;

	}

	public void setShowAnfangstermine(final boolean showAnfangstermine) {
		this.showAnfangstermine = showAnfangstermine;
		invalidate();
		repaint();
	}

	public boolean getShowAnfangstermine() {
		return showAnfangstermine;

	}

	public void setShowPlanstunden(final boolean b) {
		showPlanstunden = b;
		invalidate();
		repaint();
	}

	/**
	 * Selects i to j inclusive: 2 and 4 give {2, 3, 4}. A negative index empties the selection and
	 * stops the loop.
	 */
	public void setSelectedRowInterval(final int i, final int j) {
		unselectRows();
		selectedRows = new int[j - i + 1];
		for (int k = i; k <= j; k++) {
			if (k < 0) {
				selectedRows = new int[0];
				break;
			}
			selectedRows[k - i] = k;
			((JButton) getComponent(k)).setBorderPainted(true);
		}
		for (final GanttSelectionListener l : selectionListeners) {
			l.selectionChanged(selectedRows);
		}
		repaint();

	}
}
