/*
 * Handles mouse input on the bar buttons of a Gantt raster and turns drags into date changes or
 * links. A right-button drag that starts within 9 pixels of a bar edge draws a line from that
 * edge. On release it either chains two rows through the model or binds the edge to a nearby time
 * mark. A left-button drag, when changing is enabled, moves the start edge, the end edge or the
 * whole bar. Each proposed date is clamped by TerminChecker against bounds read from the model,
 * interim dates go to the raster's listeners, and floating labels show dates and warnings. State
 * passes between events through fields: mousePressed records button and point, the first drag
 * event fixes the mode, and mouseReleased writes the dates and clears.
 */
package de.belnevex.emps.base.ui.diagramm.gantt;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeConstants;
import de.belnevex.emps.base.util.termine.TerminChecker;
import de.belnevex.emps.base.util.termine.TerminCheckerError;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

class GanttInputAdapter extends MouseInputAdapter implements TimeConstants
{
	/**
	 * Bar being dragged with the left button; null between gestures, and its being null on a drag
	 * event is what makes that event choose the drag mode.
	 */
	JButton draggedButton = null;
	// 0 = Start verschieben, 1 = ganzen Balken verschieben, 2 = Ende verschieben
	int draggingType = -1;
	/**
	 * Pointer x inside the button where a whole-bar move began; subtracting it from the pointer's
	 * raster x keeps the bar at the spot where it was grabbed. Set only for mode 1.
	 */
	int dragOffset = -1;
	/**
	 * Row index of the dragged bar, parsed from the button's action command.
	 */
	int dragRow = -1;
	/**
	 * Time mark currently highlighted as the target of a right-button link; mouseReleased uses it
	 * and clears it.
	 */
	private Zeitmarke hlMarke = null;
	/**
	 * Button of the last press; mousePressed may replace BUTTON3 with BUTTON2 so that mouseDragged
	 * starts no link line.
	 */
	int lastButton;
	/**
	 * Raster area last repainted for the link line; it is widened before the next repaint so the
	 * old line gets erased.
	 */
	private Rectangle lastXORRect = null;
	private JButton linkButton = null;
	/**
	 * Bounds saved at press time, restored when a right press cancels a running left drag.
	 */
	Rectangle previousBounds = null;
	GanttRaster raster;
	/**
	 * True if the link starts at the bar's left (start) edge, false for the right (end) edge.
	 */
	private boolean startLink = false;
	/**
	 * Floating labels in the layered pane; each is created on first need, reused, and removed and
	 * nulled when the drag ends or is cancelled.
	 */
	JLabel ueberschreitungsLabel;
	JLabel leftDatumLabel;
	JLabel rightDatumLabel;
	/**
	 * Target row for date chaining; when set it takes precedence over hlMarke on release.
	 */
	private Integer hlRow = null;

	public GanttInputAdapter(GanttRaster raster)
	{
		this.raster = raster;
	}

	/**
	 * Notifies each listener in raster.changeListeners in index order, always with the current
	 * dragRow; the date is only provisional until release.
	 */
	private void fireDateChanging(Date newDate, boolean start)
	{
		for (int i = 0; i < raster.changeListeners.size(); i++)
		{
			((GanttInteractionListener) raster.changeListeners.elementAt(i)).dateChanging(newDate, start, dragRow);
		}
	}

	/**
	 * Full-style date format of the default locale, used for the floating date labels.
	 */
	DateFormat fmt = DateFormat.getDateInstance(DateFormat.FULL);
	private Point lastPoint;
	/**
	 * Bounds from getMinStartZL and getMaxEndZL, fetched once when a drag starts and passed to the
	 * checker on every move.
	 */
	private Date startLinkDate;
	private Date endLinkDate;
	/**
	 * Buffer links fetched once when a drag starts and passed to TerminChecker.
	 */
	private GanttModel.LinkInfo maxEndPufferLink;
	private GanttModel.LinkInfo minStartPufferLink;
	private GanttModel.LinkInfo maxStartPufferLink;
	private GanttModel.LinkInfo minEndPufferLink;
	/**
	 * Proposed dates; reset to null when a drag starts, so a release writes only what a drag event
	 * actually produced.
	 */
	private Date newStartDate;
	private Date newEndDate;

	@Override
	public void mouseDragged(MouseEvent e)
	{
		// Right-button branch: the first drag event picks the link source, and later events redraw
		// the line and the target highlight.
		if (lastButton == MouseEvent.BUTTON3)
		{
			if (linkButton == null)
			{
				JButton theButton = (JButton) e.getSource();
				// Row 0 never starts a link. A grab outside the two 9-pixel edge zones leaves
				// linkButton null, so the next drag event tries again.
				if (theButton != null && Integer.valueOf(theButton.getActionCommand()) > 0) //Erste Zeile keine Links erlauben
				{
					int width = theButton.getWidth();
					if (e.getX() <= 9)
					{
						linkButton = theButton;
						startLink = true;
					}
					else if (e.getX() >= width - 9)
					{
						linkButton = theButton;
						startLink = false;
					}
				}
			}
			else
			{
				// Anchor is the vertical middle of the grabbed edge; bounds x=100, width=60, y=40,
				// height=20 give (100,50) for a start link and (160,50) for an end link.
				Rectangle bounds = linkButton.getBounds();
				int y1 = bounds.y + (bounds.height / 2);
				int x1 = startLink ? bounds.x : bounds.x + bounds.width;

				Graphics g = raster.getGraphics();

				g.setColor(Color.DARK_GRAY);
				g.setXORMode(Color.WHITE);

				// Widening by 16 on each side erases the old line near its ends; x=100, width=50
				// become x=84, width=82.
				if (lastXORRect != null)
				{
					raster.setDragLine(null);
					raster.highlightMarke(null);
					lastXORRect.width += 32;
					lastXORRect.x -= 16;
					raster.repaint(lastXORRect);
				}

				// The event is relative to linkButton, so the pointer is converted into raster
				// coordinates before hit tests.
				Point toPoint = SwingUtilities.convertPoint(linkButton, e.getPoint(), raster);
				// Highlights from the previous event are cleared before they are worked out again.
				hlRow = null;
				resetAllDragHighlights();
				raster.hideMeldung();

				if (raster.getModel().isTerminverkettungSupported())
				{
					// Highlighting für Terminverkettung
					int rowTo = raster.getRowForYPos(toPoint.y);
					// The row index must name an existing child, and the pointer must lie inside
					// that child's bounds.
					if (rowTo >= 0 && rowTo < raster.getComponentCount())
					{
						Component component = raster.getComponent(rowTo);
						if (component != null && component.getBounds().contains(toPoint))
						{
							int rowFrom = raster.getRowForYPos(y1);
							// A row cannot chain to itself. The check pairs the source edge with
							// the opposite edge of the target row.
							if (rowFrom != rowTo)
							{
								boolean possible = raster.getModel().isTerminverkettungPossible(rowFrom, startLink, rowTo, !startLink);
								hlRow = rowTo;
								if (component instanceof GanttRaster.GanttButton)
								{
									((GanttRaster.GanttButton) component).setDragHighlight(possible);
								}

								// A message is shown only when the model returns a reason.
								if (!possible)
								{
									String fehler = raster.getModel().getTerminverkettungFehler(rowFrom, startLink, rowTo, !startLink);
									if(fehler != null)
									{
										raster.showMeldung(String.format("<html><table width=150><tr><b>%s</b></tr><tr>%s</tr></table></html>",
												raster.translator.translate("Die Verkettung ist aus folgendem Grund nicht möglich:"), fehler), toPoint);
									}
								}
							}
						}
					}
				}

				// The time mark is considered only when no row was targeted.
				if (hlRow == null)
				{
					// Highlighting für Abhängigkeiten
					Zeitmarke nextMarke = raster.getNearestMarke(toPoint);
					if (nextMarke != null)
					{
						int markenPos = raster.getXPosForTag(nextMarke.getDate());
						// For a start link the mark must lie at or left of the bar's start and
						// within 9 pixels of the pointer. With the bar at x=100 and the mark at
						// 90, a pointer at 95 keeps it (5) but one at 80 drops it (10).
						if (startLink)
						{
							if (markenPos > bounds.x)
							{
								nextMarke = null;
							}
							else if (Math.abs(markenPos - toPoint.x) > 9)
							{
								nextMarke = null;
							}
						}
						else
						{
							if (markenPos < bounds.x + bounds.width)
							{
								nextMarke = null;
							}
							else if (Math.abs(markenPos - toPoint.x) > 9)
							{
								nextMarke = null;
							}
						}
					}

					raster.highlightMarke(nextMarke);
					hlMarke = nextMarke;
				}
				else
				{
					hlMarke = null;
				}

				// Width and height of the drag line may be negative when the pointer is left of or
				// above the anchor; only the repaint region is normalized.
				raster.setDragLine(new Rectangle(new Point(x1, y1), new Dimension(toPoint.x - x1, toPoint.y - y1)));
				lastXORRect = this.normalize(new Rectangle(new Point(x1, y1), new Dimension(toPoint.x - x1, toPoint.y - y1)));
				// The repaint region spans the full raster height.
				lastXORRect.y = 0;
				lastXORRect.height = raster.getHeight();
				raster.repaint(lastXORRect);
			}

		}

		if (raster.isChangingEnabled() && lastButton == MouseEvent.BUTTON1)
		{
			// The first drag event of a gesture fixes the mode and the bounds, which later events
			// reuse.
			if (this.draggedButton == null)
			{
				JButton theButton = (JButton) e.getSource();
				if (theButton != null)
				{
					int width = theButton.getWidth();

					this.draggedButton = theButton;
					this.dragRow = Integer.parseInt(theButton.getActionCommand());
					// The press point is used because the drag has already moved the pointer; the
					// current point is used if no press was recorded. Rows where canOnlyMove is
					// true always get mode 1.
					Point thePoint = this.lastPoint;
					if (thePoint == null)
					{
						thePoint = e.getPoint();
					}

					if (thePoint.getX() <= 9 && !raster.getModel().canOnlyMove(dragRow))
					{
						this.draggingType = 0;
					}
					else if (thePoint.getX() >= width - 9 && !raster.getModel().canOnlyMove(dragRow))
					{
						this.draggingType = 2;
					}
					else
					{
						this.draggingType = 1;
						this.dragOffset = e.getPoint().x;
					}
					newEndDate = null;
					newStartDate = null;
					// The move flag is passed only for mode 1, so the model can return bounds for
					// a whole-bar move.
					startLinkDate = raster.getModel().getMinStartZL(dragRow, draggingType == 1);
					endLinkDate = raster.getModel().getMaxEndZL(dragRow, draggingType == 1);
					minStartPufferLink = raster.getModel().getMinStartPufferzeit(dragRow);
					maxEndPufferLink = raster.getModel().getMaxEndPufferzeit(dragRow);
					maxStartPufferLink = raster.getModel().getMaxStartPufferzeit(dragRow);
					minEndPufferLink = raster.getModel().getMinEndPufferzeit(dragRow);
				}
			}
			else
			{
				if (draggedButton != null)
				{
					// Current bounds; mode 1 changes this copy and then applies it to the button.
					Rectangle r = draggedButton.getBounds();
					Point pt = SwingUtilities.convertPoint(draggedButton, e.getPoint(), raster);
					String toolTipText = null;

					// Link highlights are cleared here and set again below only if the checker
					// reports links.
					raster.setHighlightedLinks(null, false);

					// These bounds are read again on every drag event, unlike the link bounds
					// captured at drag start.
					Date minEndDate = raster.getModel().getMinEndDate(dragRow, false);
					Date minStartDate = raster.getModel().getMinStartDate(dragRow);
					Date minStartDateUnterbrechung = raster.getModel().getMinStartDateUnterbrechung(dragRow);
					Date maxStartDateUnterbrechung = raster.getModel().getMaxStartDateUnterbrechung(dragRow);
					Date minEndDateUnterbrechung = raster.getModel().getMinEndDateUnterbrechung(dragRow);
					Date maxStartDate = raster.getModel().getMaxStartDate(dragRow, false);

					Date maxStartZeitlinie = raster.getModel().getMaxStartZeitlinie(dragRow);
					Date maxStartDateForKosten = raster.getModel().getMaxStartDate(dragRow, true);
					Date topMostMinStart = raster.getModel().getTopMostMinStart();
					Date minEndDateForKosten = raster.getModel().getMinEndDate(dragRow, true);
					Date maxEndDate = raster.getModel().getMaxEndDate(dragRow);
					Date minEndZeitlinie = raster.getModel().getMinEndZeitlinie(dragRow);

					TerminCheckerError error = null;
					TerminChecker terminChecker = new TerminChecker(raster.translator);

					// Rechnung für Unterbrechung
					Date maxEndDateUnterbrechung = raster.getModel().getMaxEndDateUnterbrechung(dragRow);


					switch (draggingType)
					{
						case 0: {
							// Mode 0 keeps the right edge fixed. With r.x=100, width=60 and
							// newX=80 the bounds become x=80, width=80, and the right edge stays
							// at 160.
							this.newStartDate = raster.getDateAtXpos(pt.x);

							if (raster.getDateTransform() != null)
							{
								newStartDate = raster.getDateTransform().transform(newStartDate);
							}

							error = terminChecker.checkStartVeraenderung(newStartDate,
									raster.getModel().getEndDateAtRow(dragRow), minEndDate, minStartDate, minStartDateUnterbrechung, maxStartDateUnterbrechung,
									minEndDateUnterbrechung, maxStartDate, maxStartZeitlinie, maxStartDateForKosten, topMostMinStart, minEndDateForKosten,
									maxEndDateUnterbrechung, minEndZeitlinie, maxEndDateUnterbrechung, maxEndDateUnterbrechung, maxEndPufferLink);

							// A checker error carries an allowed date, which replaces the
							// proposal, so the bar snaps to it while the message is shown.
							if(error != null) {
								newStartDate = error.getNewStartDate();
							}

							int newX = raster.getXPosForTag(newStartDate);
							draggedButton.setBounds(newX, r.y, r.width + (r.x - newX), r.height);
							fireDateChanging(newStartDate, true);
							break;
						}
						case 1: {
							// The offset keeps the grab point under the pointer. The end is the
							// new start plus the day difference of the current start and end:
							// start on the 1st and end on the 5th, moved to start on the 10th,
							// give an end on the 14th.
							r.setLocation(pt.x - dragOffset, r.y);
							this.newStartDate = raster.getDateAtXpos(r.x);
							if (raster.getDateTransform() != null)
							{
								newStartDate = raster.getDateTransform().transform(newStartDate);
							}
							this.newEndDate = new DateUtil(newStartDate).addDay(DateUtil.differenzInTag(
									raster.getModel().getStartDateAtRow(dragRow), raster.getModel().getEndDateAtRow(dragRow)));

							error = terminChecker.checkVerschiebung(newStartDate, newEndDate,
									raster.getModel().getStartDateAtRow(dragRow), raster.getModel().getEndDateAtRow(dragRow),
									minStartDate, maxStartDateUnterbrechung, maxStartPufferLink, minStartPufferLink,
									minEndPufferLink, maxEndPufferLink, minStartDateUnterbrechung, maxStartDate, minEndDateUnterbrechung, minEndDate, maxStartDateForKosten, minEndDateForKosten, maxEndDate, maxEndDateUnterbrechung,
									startLinkDate, endLinkDate, topMostMinStart
									);
							if(error != null) {
								newEndDate = error.getNewEndDate();
							}
							if(error != null) {
								newStartDate = error.getNewStartDate();
							}

							r.x = raster.getXPosForTag(newStartDate);
							// Width runs to the x of the day after the end, so the end day is
							// drawn in full; a start at x=100 and a following day at x=160 give
							// width 60.
							r.width = raster.getXPosForTag(new DateUtil(newEndDate).addDay(1)) - r.x;
							draggedButton.setBounds(r);

							fireDateChanging(newStartDate, true);
							fireDateChanging(newEndDate, false);
							break;
						}
						case 2: {
							// Mode 2 keeps r.x, so only the right edge follows the pointer.
							this.newEndDate = raster.getDateAtXpos(pt.x);
							if (raster.getDateTransform() != null)
							{
								newEndDate = raster.getDateTransform().transform(newEndDate);
							}

							error = terminChecker.checkEndeVeraenderung(newEndDate,
									raster.getModel().getStartDateAtRow(dragRow), minEndDate, minEndDateForKosten, maxEndDate, maxEndDateUnterbrechung, minEndDateUnterbrechung, minEndZeitlinie, endLinkDate, maxEndPufferLink, minEndPufferLink);

							if(error != null) {
								newEndDate = error.getNewEndDate();
							}

							r.width = raster.getXPosForTag(new DateUtil(newEndDate).addDay(1)) - r.x;
							draggedButton.setBounds(r);

							fireDateChanging(newEndDate, false);
							break;
						}
					}

					/*
					 * Wenn der Button aus dem sichtbaren Bereich des Rasters geschoben wird, den Bereich scrollen lassen.
					 */
					Rectangle visibleRect = raster.getVisibleRect();
					// Scrolls only once the pointer leaves the visible area, using a 1x1 rectangle
					// at the pointer's x.
					if (!visibleRect.contains(pt))
					{
						raster.scrollRectToVisible(new Rectangle(pt.x, (visibleRect.y + visibleRect.height) / 2, 1, 1));
					}

					// Überschreitungswarnung anzeigen.
					// Wenn Ergebnis null ist, hat sich inzwischen eine Verbesserung ergeben.
					if (error == null)
					{
						// A null error means the current proposal passes, so a warning from an
						// earlier event is removed.
						if (ueberschreitungsLabel != null)
						{
							raster.getRootPane().getLayeredPane().remove(ueberschreitungsLabel);
							ueberschreitungsLabel = null;
							raster.getRootPane().getLayeredPane().repaint();
						}
					} else {
						// The error message becomes the warning text, and the rows of each
						// reported link are highlighted.
						toolTipText = error.getErrorMessage();

						for(GanttModel.LinkInfo linke : error.getLinks()) {
							raster.setHighlightedLinkRows(linke.getFromRow(), linke.getToRow(), true);
						}
					}
					
					
					if (toolTipText != null)
					{
						if (ueberschreitungsLabel != null)
						{
							ueberschreitungsLabel.setText(toolTipText);
						}
						else
						{
							ueberschreitungsLabel = new JLabel(toolTipText);
							ueberschreitungsLabel.setOpaque(true);
							ueberschreitungsLabel.setBackground(SystemColor.info);
							ueberschreitungsLabel.setForeground(SystemColor.infoText);
							ueberschreitungsLabel.setBorder(BorderFactory.createLineBorder(SystemColor.infoText));
							raster.getRootPane().getLayeredPane().add(ueberschreitungsLabel, JLayeredPane.DRAG_LAYER);
						}

						if (ueberschreitungsLabel != null)
						{
							Point thePoint = SwingUtilities.convertPoint((Component) e.getSource(), e.getPoint(), raster.getRootPane()
									.getLayeredPane());

							// The label's bottom-right corner sits one pixel above and left of the
							// pointer; pointer (300,200) and size 120x20 give bounds
							// (179,179,120,20).
							thePoint.x -= ueberschreitungsLabel.getPreferredSize().width;
							thePoint.y -= ueberschreitungsLabel.getPreferredSize().height;

							ueberschreitungsLabel.setBounds(thePoint.x - 1, thePoint.y - 1,
									ueberschreitungsLabel.getPreferredSize().width,
									ueberschreitungsLabel.getPreferredSize().height);
						}
					}

					// Modes 0 and 1 show the start date left of the bar; modes 2 and 1 show the
					// end date right of it.
					if (draggingType == 0 || draggingType == 1)
					{
						String text = fmt.format(newStartDate);

						if (leftDatumLabel != null)
						{
							leftDatumLabel.setText(text);
						}
						else
						{
							leftDatumLabel = new JLabel(text);
							leftDatumLabel.setOpaque(true);
							leftDatumLabel.setBackground(SystemColor.info);
							leftDatumLabel.setForeground(SystemColor.infoText);
							leftDatumLabel.setBorder(BorderFactory.createLineBorder(SystemColor.infoText));
							raster.getRootPane().getLayeredPane().add(leftDatumLabel, JLayeredPane.DRAG_LAYER);
						}

						Point thePoint = SwingUtilities.convertPoint(raster, new Point(r.x, r.y), raster.getRootPane().getLayeredPane());
						// The label's right edge ends 6 pixels left of the bar's start.
						thePoint.x -= leftDatumLabel.getPreferredSize().width + 5;
						leftDatumLabel.setBounds(thePoint.x - 1, thePoint.y - 1, leftDatumLabel.getPreferredSize().width,
								leftDatumLabel.getPreferredSize().height);
					}

					if (draggingType == 2 || draggingType == 1)
					{
						String text = fmt.format(newEndDate);

						if (rightDatumLabel != null)
						{
							rightDatumLabel.setText(text);
						}
						else
						{
							rightDatumLabel = new JLabel(text);
							rightDatumLabel.setOpaque(true);
							rightDatumLabel.setBackground(SystemColor.info);
							rightDatumLabel.setForeground(SystemColor.infoText);
							rightDatumLabel.setBorder(BorderFactory.createLineBorder(SystemColor.infoText));
							raster.getRootPane().getLayeredPane().add(rightDatumLabel, JLayeredPane.DRAG_LAYER);
						}

						// A label narrower than 150 pixels is pushed right, so its right edge
						// lands at the bar's right edge plus 154. A right edge at 400 and width
						// 100 give x=454, and the label ends at 554.
						Point thePoint = SwingUtilities.convertPoint(raster,
								new Point(r.x + r.width + (150 - rightDatumLabel.getPreferredSize().width), r.y),
								raster.getRootPane().getLayeredPane());
						thePoint.x += 5;
						rightDatumLabel.setBounds(thePoint.x - 1, thePoint.y - 1, rightDatumLabel.getPreferredSize().width,
								rightDatumLabel.getPreferredSize().height);
					}
				}
				// The flag is set before the full repaint.
				raster.zeichnen = true;
				raster.repaint();
			}
		}
	}

	/**
	 * Assumes child component i belongs to model row i; null puts a bar back to neither possible
	 * nor impossible.
	 */
	private void resetAllDragHighlights()
	{
		for (int i = 0; i < raster.getModel().getRowCount(); i++)
		{
			Component component = raster.getComponent(i);
			if (component instanceof GanttRaster.GanttButton)
			{
				((GanttRaster.GanttButton) component).setDragHighlight(null);
			}
		}
	}

	/**
	 * Flips negative sizes so the rectangle has the same area with a positive width and height;
	 * (100,50,-30,20) becomes (70,50,30,20).
	 */
	private Rectangle normalize(Rectangle rectangle)
	{
		int height = rectangle.height;
		int width = rectangle.width;
		int x = rectangle.x;
		int y = rectangle.y;

		if (height < 0)
		{
			y += height;
			height = -height;
		}

		if (width < 0)
		{
			x += width;
			width = -width;
		}

		return new Rectangle(x, y, width, height);
	}

	@Override
	public void mouseMoved(MouseEvent e)
	{
		// The start-date highlight of any row is cleared on each move, and only its rectangle is
		// repainted.
		if (raster.highlightAnfangsTerminRow >= 0)
		{
			Rectangle rectangle = raster.getRectangleForAnfangsTermin(raster.highlightAnfangsTerminRow);
			raster.highlightAnfangsTerminRow = -1;
			if (rectangle != null)
			{
				raster.repaint(rectangle);
			}
		}

		if (raster.isChangingEnabled())
		{
			JButton theButton = (JButton) e.getSource();
			int row = Integer.parseInt(theButton.getActionCommand());
			if (theButton != null)
			{
				int width = theButton.getWidth();
				// Both edge zones show the horizontal resize cursor, and any other point shows the
				// move cursor; rows limited to moving never get a resize cursor.
				if (e.getX() <= 9 && !raster.getModel().canOnlyMove(row))
				{
					theButton.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
				}
				else if (e.getX() >= width - 9 && !raster.getModel().canOnlyMove(row))
				{
					theButton.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
				}
				else
				{
					theButton.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
				}
			}
		}

		// Link highlights from a drag or an earlier hover are cleared on every move.
		raster.setHighlightedLinks(null, false);
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		lastButton = e.getButton();
		lastPoint = e.getPoint();

		// A right press in an edge zone is a link candidate. If that edge already has a link,
		// lastButton becomes BUTTON2 so no new link line is drawn.
		if (lastButton == MouseEvent.BUTTON3)
		{
			JButton theButton = (JButton) e.getSource();
			boolean isLink = false;

			int width = theButton.getWidth();
			if (theButton != null)
			{
				if (e.getX() <= 9)
				{
					startLink = true;
					isLink = true;
				}
				else if (e.getX() >= width - 9)
				{
					startLink = false;
					isLink = true;
				}

				/*
				 * Wenn man einen bereits gesetzten Link verändern will, einen eventuell eingeschalteten ZEitlinienlink ausschalten.
				 */
				if (isLink)
				{
					if (startLink
							&& raster.getModel().getStartLink(Integer.parseInt(theButton.getActionCommand())) != null)
					{
						lastButton = MouseEvent.BUTTON2;
					}
					else if (!startLink
							&& raster.getModel().getEndLink(Integer.parseInt(theButton.getActionCommand())) != null)
					{
						lastButton = MouseEvent.BUTTON2;
					}
				}
			}
			else
			{
				lastButton = MouseEvent.BUTTON2;
			}
		}

		if (raster.isChangingEnabled())
		{
			JButton theButton = (JButton) e.getSource();
			Integer.parseInt(theButton.getActionCommand());

			// A right press during a left drag cancels it: bounds are restored, labels removed and
			// the stored dates sent to listeners so they revert.
			if (SwingUtilities.isRightMouseButton(e) && this.draggedButton != null)
			{
				this.draggedButton.setBounds(this.previousBounds);
				this.draggedButton = null;

				if (ueberschreitungsLabel != null)
				{
					raster.getRootPane().getLayeredPane().remove(ueberschreitungsLabel);
					ueberschreitungsLabel = null;
					raster.getRootPane().getLayeredPane().repaint();
				}

				if (leftDatumLabel != null)
				{
					raster.getRootPane().getLayeredPane().remove(leftDatumLabel);
					leftDatumLabel = null;
					raster.getRootPane().getLayeredPane().repaint();
				}

				if (rightDatumLabel != null)
				{
					raster.getRootPane().getLayeredPane().remove(rightDatumLabel);
					rightDatumLabel = null;
					raster.getRootPane().getLayeredPane().repaint();
				}

				fireDateChanging(raster.getModel().getStartDateAtRow(dragRow), true);
				fireDateChanging(raster.getModel().getEndDateAtRow(dragRow), false);
			}
			else
			{
				// Otherwise the bounds are saved for a possible cancel.
				this.previousBounds = theButton.getBounds();
			}
		}
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		// A link gesture is finished first, whatever button was released.
		if (this.linkButton != null)
		{
			this.lastXORRect = null;
			raster.setDragLine(null);

			// The first argument of createTerminVerkettung is always the row whose end edge takes
			// part: the source for an end link, the target for a start link.
			if (hlRow != null)
			{
				int rowTo = hlRow;
				Rectangle bounds = linkButton.getBounds();
				int y1 = bounds.y + (bounds.height / 2);

				if (raster.getModel().isTerminverkettungSupported())
				{
					int rowFrom = raster.getRowForYPos(y1);
					if (rowFrom != rowTo)
					{
						// Whether the chain is possible is checked again at release, since the
						// model may have changed since the last drag event.
						boolean possible = raster.getModel().isTerminverkettungPossible(rowFrom, startLink, rowTo, !startLink);
						if (possible)
						{
							if (!startLink)
							{
								raster.getModel().createTerminVerkettung(rowFrom, rowTo);
							}
							else
							{
								raster.getModel().createTerminVerkettung(rowTo, rowFrom);
							}
						}
					}
				}
			}
			else if (this.hlMarke != null)
			{
				// The mark becomes the start link or the end link of the source row, depending on
				// the grabbed edge.
				if (startLink)
				{
					raster.getModel().setStartLink(Integer.parseInt(this.linkButton.getActionCommand()), this.hlMarke);
				}
				else
				{
					raster.getModel().setEndLink(Integer.parseInt(this.linkButton.getActionCommand()), this.hlMarke);
				}
			}

			// Link state is cleared even when nothing was created.
			hlRow = null;
			this.linkButton = null;
			this.hlMarke = null;
			raster.hideMeldung();
			resetAllDragHighlights();
			raster.highlightMarke(null);
			raster.repaint();
		}

		if (raster.isChangingEnabled() && this.draggedButton != null)
		{
			// Only a left release writes the dates; any other release just clears draggedButton
			// below.
			if (SwingUtilities.isLeftMouseButton(e))
			{
				((GanttRaster.GanttButton) draggedButton).actPos = null;
				draggedButton = null;

				switch (draggingType)
				{
					case 0: {
						// A press without a later drag event leaves the dates null, so the model
						// is not changed.
						if (this.newStartDate != null)
						{
							raster.getModel().setStartDateAtRow(dragRow, this.newStartDate);
						}

						break;
					}
					case 1: {
						if (this.newStartDate != null && this.newEndDate != null)
						{
							raster.getModel().setStartEndDateAtRow(dragRow, this.newStartDate, this.newEndDate);
						}

						break;
					}
					case 2: {
						if (this.newEndDate != null)
						{
							raster.getModel().setEndDateAtRow(dragRow, this.newEndDate);
						}

						break;
					}
				}

				// Listeners are told after the model write, and then the floating labels are
				// removed.
				raster.fireModelUpdated();
				if (ueberschreitungsLabel != null)
				{
					raster.getRootPane().getLayeredPane().remove(ueberschreitungsLabel);
					ueberschreitungsLabel = null;
					raster.getRootPane().getLayeredPane().repaint();
				}

				if (leftDatumLabel != null)
				{
					raster.getRootPane().getLayeredPane().remove(leftDatumLabel);
					leftDatumLabel = null;
					raster.getRootPane().getLayeredPane().repaint();
				}

				if (rightDatumLabel != null)
				{
					raster.getRootPane().getLayeredPane().remove(rightDatumLabel);
					rightDatumLabel = null;
					raster.getRootPane().getLayeredPane().repaint();
				}
			}
			draggedButton = null;
		}
	}
}
