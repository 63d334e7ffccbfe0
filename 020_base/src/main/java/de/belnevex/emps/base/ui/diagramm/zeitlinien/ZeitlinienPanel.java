/*
 * Draws project timelines as a Swing strip: one 16-pixel row per visible timeline, each with a bar
 * across the project runtime and its markers, then a row of payment dates, a red line for today
 * and an optional dashed buffer line. Rendering goes into a cached BufferedImage that is rebuilt
 * only while the zeichnen flag is set; paint then copies the clipped part of that image. Mouse
 * listeners let the user edit markers with a double click, add or delete them from a popup menu
 * and drag them within clamped bounds, with a floating date label on the drag layer. Model events
 * and setter changes go through changed(), which forces a redraw and fires componentResized so
 * surrounding layouts pick up the new height.
 */
package de.belnevex.emps.base.ui.diagramm.zeitlinien;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.images.ui.MeisGraphic;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPopupMenu;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Kopfleiste;

import java.awt.BasicStroke;
import java.awt.Color;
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
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Stellt Zeitlinien mit ihren Marken und Zahlungsterminen dar.
 */
public class ZeitlinienPanel extends Kopfleiste implements MabInterface, ZeitlinienPanelModelListener
{
	/**
	 * When set, every row is hidden; alleAusblenden() also hides everything when the read/write
	 * state is not readable.
	 */
	private boolean alleAusblenden = false;

	// DragMessage
	Date dateMax;
	/**
	 * Bounds of the dragged marker, fetched once when a drag starts and used to clamp the date on
	 * each drag event.
	 */
	Date dateMin;
	/**
	 * True from the first drag event that hits a marker until the mouse is released.
	 */
	boolean dragging = false;
	DateFormat formaterWithWeekDay = DateFormat.getDateInstance(DateFormat.FULL);

	MeisGraphic graphic;
	/**
	 * Cached rendering of the whole strip, reused until zeichnen is set again or its size changes.
	 */
	BufferedImage img = null;
	/**
	 * Width and height the cached image was last allocated for; -1 forces allocation on the first
	 * paint.
	 */
	long lastWidth = -1;
	long lastHeight = -1;
	/**
	 * Created lazily on the first drag and added to the root pane's drag layer, so it can float
	 * above other components.
	 */
	JLabel lblDragMessage = null;
	private java.awt.Frame mainFrame = null;

	private boolean modificationEnabled = true;
	private ZeitlinienPanelModel model;
	private int[] toolTips;
	Translator translator;
	int yPosStart;
	protected Colors color;

	/**
	 * Beschreibt ob diese Komponente für einen bestimmten Kontext nur
	 * "lesbar" oder "nicht sichtbar" sein darf. Ist der Status dieser
	 * Komponente schon "lesbar" oder "nicht sichtbar", so wird
	 * der Status nicht wieder auf "sichtbar" oder "schreibar" gesetzt.
	 */
	private ReadWriteState readWriteState = ReadWriteState.WRITEABLE;

	private String empsModulAbbildId;

	private UndoStack undoStack;

	private final RRMHandler rrmHandler;

	private boolean paintNummern;

	private PopupActionFactory popupActionFactory;

	private ModulabbildArgs[] args;


	/**
	 * Supplies extra popup entries for the timeline under a right click; zeitlinie can be -1 when
	 * the click is below all rows.
	 */
	public interface PopupActionFactory
	{

		List<? extends Action> getActionsForZeitlinie(int zeitlinie);
	}

	public void setPopupActionFactory(PopupActionFactory popupActionFactory)
	{
		this.popupActionFactory = popupActionFactory;
	}

	/**
	 * Switches markers between running numbers and overlap dots, and forces a full redraw through
	 * changed().
	 */
	public void setPaintNummern(boolean paintNummern) {
		this.paintNummern = paintNummern;
		changed();
	}

	/**
	 * Markers sit in the middle of their day column: the x of the day start and of the next day
	 * start are averaged, e.g. day at 100 and next day at 120 gives 110.
	 */
	private int getXPosForMarkenDate(Date md)
	{
		return (getXPosForTag(md) + getXPosForTag(new Date(md.getTime() + 24*60*60*1000))) / 2;
	}


	public ZeitlinienPanel(WorkingDayModel wd,
			RRMHandler rrmHandler,
			MeisGraphic graphic,
			Translator translator,
			Colors colors,
			ZeitlinienPanelModel zpModel,
			java.awt.Frame mainFrm)
	{
		super(wd);
		this.rrmHandler = rrmHandler;

		// Ensures the first paint renders the image instead of copying a null image.
		zeichnen = true;
		setBackground(SystemColor.controlHighlight);
		this.model = zpModel;
		this.color = colors;
		this.mainFrame = mainFrm;
		this.graphic = graphic;
		this.translator = translator;
		empsModulAbbildId = null;

		setAutoscrolls(true);
		setOpaque(true);

		// All edits on release are ignored when modification is disabled by flag, read/write state
		// or model.
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent e)
			{
				if (!isModificationEnabled()) return;

				// Row under the pointer, or -1 when the click is below the last visible timeline.
				final int sel = getZeitlinieAtYPos(e.getY());

				// On a double left click only the x range is checked, because the row is already
				// fixed by sel; every marker whose 12-pixel box covers the pointer is opened for
				// editing.
				if ((e.getClickCount() == 2) && (SwingUtilities.isLeftMouseButton(e))  &&
						(!model.isMeilensteinLine(sel))) {

					for (int j = 0; j < model.getMarkenCount(sel); j++) {
						Rectangle r = new Rectangle(getXPosForMarkenDate(model.getDatum(sel, j)) - 6, 0, 12, 12);
						if ((r.x <= e.getX() && (r.x + r.width) >= e.getX())) {
							model.editMarke(sel, j);
						}
					}
				}

				// The popup is built only when the release does not end a drag, so dropping a
				// marker with the right button opens no menu.
				if (SwingUtilities.isRightMouseButton(e)) {
					if (dragging == false) {
						final JPopupMenu       popUpMenu = new JMABPopupMenu (rrmHandler);

						final int yPos            = e.getY ();
						final int xPos            = e.getX ();
						final DateUtil dateAtXpos = getDateAtXpos (xPos);
						final int zeitlinie       = getZeitlinieAtYPos (yPos);

						// Marker entries are offered only on a regular timeline and only for dates
						// inside the runtime returned by getLaufzeit().
						if ((zeitlinie >= 0) && (!model.isMeilensteinLine(zeitlinie)) &&
								(dateAtXpos.afterDate (getLaufzeit ()[1]) == false) &&
								(dateAtXpos.beforeDate (getLaufzeit ()[0]) == false))
						{
							popUpMenu.add (new AbstractAction (translator.translate ("Neue Marke anlegen..."))
							{
								@Override
								public void actionPerformed(ActionEvent ae)
								{
									model.addMarke (zeitlinie, dateAtXpos);
								}
							});


							// Finds the marker under the pointer by rebuilding each visible row's
							// hit boxes; y counts visible rows only, matching the drawn layout.
							int markenIndex = -1;
							int zeitlinienIndex = -1;
							int y = 0;
							for (int i = 0; i < model.getZeitlinienCount(); i++) {
								if (model.isSichtbar(i) && !alleAusblenden()) {
									for (int j = 0; j < model.getMarkenCount(i); j++) {
										// Hit box is 12 by 12 pixels, 6 pixels left of the marker
										// centre and 2 pixels below the row top.
										Rectangle r = new Rectangle(getXPosForMarkenDate(model.getDatum(i, j)) - 6, 2 + y * 16, 12, 12);
										if (r.contains(e.getPoint())) {
											markenIndex = j;
											zeitlinienIndex = i;
											break;
										}
									}
									y++;
								}
							}

							/* ist notwendig wegen der anonymen Klasse */
							final int z = zeitlinienIndex;
							// Copies are needed because the anonymous action below can only
							// capture effectively final values.
							final int m = markenIndex;


							if (zeitlinienIndex >= 0 && markenIndex >= 0) {
								popUpMenu.add (new AbstractAction (translator.translate ("Marke löschen"))
								{
									@Override
									public void actionPerformed(ActionEvent e)
									{
										model.deleteMarke (z, m);
										ZeitlinienPanel.this.zeichnen = true;
										ZeitlinienPanel.this.invalidate ();
										ZeitlinienPanel.this.repaint ();
									}
								});
							}
						}

						// Factory actions are appended for any row, including -1, and are
						// separated from the marker entries only when such entries exist.
						if (popupActionFactory != null) {

							if (popUpMenu.getSubElements().length > 0) {
								popUpMenu.addSeparator();
							}

							List<? extends Action> actionsForZeitlinie = popupActionFactory.getActionsForZeitlinie(zeitlinie);

							for (Action a : actionsForZeitlinie) {

								popUpMenu.add(a);
							}
						}

						// An empty menu is not shown at all.
						if (popUpMenu.getSubElements().length > 0) {

							popUpMenu.show (ZeitlinienPanel.this, e.getX (), e.getY ());
						}
					}
				}
				// Finishing a drag: the drop date is clamped first to the marker's own bounds,
				// then to the project runtime, so the runtime limits win when both apply.
				if (dragging) {
					if (lblDragMessage != null)
						lblDragMessage.setVisible(false);
					dragging = false;
					// Date under the pointer at release, before clamping.
					Date theDate = getDateAtXpos(e.getX());
					// Minimum -> Maximum des Zeitraums der Ziehbereit ist
					Date datumMin = model.getDatumMin(dragMarke.get(0),
							dragMarke.get(1));
					Date datumMax = model.getDatumMax(dragMarke.get(0),
							dragMarke.get(1));

					if (datumMin != null && theDate.before(datumMin))
					{
						theDate = datumMin;
					}
					// A null bound means the marker has no limit on that side.
					if (datumMax != null && theDate.after(datumMax))
					{
						theDate = datumMax;
					}

					// wenn ausserhalb der Sichtbaren Laufzeit des Projektes
					if (theDate.after(model.getLaufzeitEnde())) {
						theDate = model.getLaufzeitEnde();
					}
					if (theDate.before(model.getLaufzeitStart())) {
						theDate = model.getLaufzeitStart();
					}

					// Writes the final date back to the model; the drag fields are cleared so the
					// next paint uses model dates again.
					model.setMarke(dragMarke.get(0), dragMarke.get(1), theDate);
					dragMarke = null;
					dragMarke =null;
					dragDate = null;
					zeichnen = true;
					repaint();
				}
			}
		});


		// Drag handling: the first drag event picks the marker to move, later events only update
		// the preview date and label.
		addMouseMotionListener(new MouseMotionAdapter()
		{
			@Override
			public void mouseDragged(MouseEvent e)
			{
				if (!isModificationEnabled()) return;

				// A drag is started only if the press lands on a marker box; milestone lines are
				// never draggable.
				if (!dragging) {
					dragging = true;

					// wenn auf das 'korrekte' Y geklickt wurde, so wird die Marke gewählt
					int y = 0;
					// y advances for every visible row, milestone or not, so the hit boxes line up
					// with the drawn rows.
					for (int i = 0; i < model.getZeitlinienCount(); i++) {
						if (model.isSichtbar(i) && !alleAusblenden() && !model.isMeilensteinLine(i)) {
							for (int j = 0; j < model.getMarkenCount(i); j++) {
								Rectangle r = new Rectangle(getXPosForMarkenDate(model.getDatum(i, j)) - 6, 2 + y * 16, 12, 12);
								if (r.contains(e.getPoint())) {
									dragMarke = Arrays.asList(new Integer[]{i, j});
									dateMax = model.getDatumMax(i, j);
									dateMin = model.getDatumMin(i, j);
									// Masking with 0xfffffff0 clears the low four bits, snapping
									// the y to the top of its 16-pixel row, e.g. 37 becomes 32;
									// the label is placed at this height.
									yPosStart = e.getY() & (0xffffffff-0xf);
									return;
								}
							}
						}
						// Only visible rows take up space, so hidden timelines do not shift the
						// rows below.
						if (model.isSichtbar(i) && !alleAusblenden())
							y++;
					}

					// Zweiter Durchlauf über alle Zeitlinien mit der Zeile nach der letzten Zeitlinie
					for (int i = 0; i < model.getZeitlinienCount(); i++) {
						// Second pass tests every marker again against the row that follows the
						// last visible timeline, reusing the y left over from the first pass.
						if (model.isSichtbar(i) && !alleAusblenden() && !model.isMeilensteinLine(i)) {
							for (int j = 0; j < model.getMarkenCount(i); j++) {
								Rectangle r = new Rectangle(getXPosForMarkenDate(model.getDatum(i, j)) - 6, 2 + y * 16, 12, 12);
								if (r.contains(e.getPoint())) {
									dragMarke = Arrays.asList(new Integer[]{i, j});
									dateMax = model.getDatumMax(i, j);
									dateMin = model.getDatumMin(i, j);
									yPosStart = e.getY() & (0xffffffff-0xf); //Absoluten Bezug aus welcher Y-Diffenz wird gerechnet
									return;
								}
							}
						}
					}

					// Wenn nicht auf ein Rechteck geklickt wurde, so Abbruch
					dragMarke = null;
					// No marker was hit, so the gesture is not treated as a drag.
					dragging = false;
				}

				if (dragging) {
					// 0 means no clamping, 1 means the runtime was exceeded and 2 means the
					// marker's own bounds were exceeded; the label text is chosen from it.
					int ueberschreitung = 0;

					Date xPosDate = getDateAtXpos(e.getX());

					// Comparisons are made in whole days by dividing milliseconds by 86,400,000,
					// so the time of day is ignored.
					if ((xPosDate.getTime() / (24*60*60*1000)) < model.getLaufzeitStart().getTime() / (24*60*60*1000))
					{
						xPosDate = model.getLaufzeitStart();
						ueberschreitung = 1;
					}

					// Uses >= so a date on the end day is also replaced by the runtime end itself.
					if ((xPosDate.getTime() / (24*60*60*1000)) >= model.getLaufzeitEnde().getTime() / (24*60*60*1000))
					{
						xPosDate = model.getLaufzeitEnde();
						ueberschreitung = 1;
					}

					// Checked after the runtime, so a marker bound overrides the runtime clamp and
					// its message.
					if (dateMin != null && (xPosDate.getTime() / (24*60*60*1000)) < dateMin.getTime() / (24*60*60*1000))
					{
						xPosDate = dateMin;
						ueberschreitung = 2;
					}
					if (dateMax != null && (xPosDate.getTime() / (24*60*60*1000)) > dateMax.getTime() / (24*60*60*1000))
					{
						xPosDate = dateMax;
						ueberschreitung = 2;
					}
					dragDate = xPosDate;
					// The label goes into the layered pane's drag layer so it is painted above the
					// panel and its neighbours.
					if (lblDragMessage == null)
					{
						lblDragMessage = new JLabel();
						lblDragMessage.setBackground(SystemColor.info);
						lblDragMessage.setBorder(BorderFactory.createLineBorder(SystemColor.infoText));
						getRootPane().getLayeredPane().add(lblDragMessage, JLayeredPane.DRAG_LAYER);
					}

					String text = "<html><b><p align=\"right\">" + formaterWithWeekDay.format(xPosDate) + "</p></b>";
					if (ueberschreitung == 1)
						text = text + "<p>" + translator.translate("Die Marke darf die Projektlaufzeit nicht überschreiten") + "</p>";
					else if (ueberschreitung == 2)
						text = text + "<p>" + translator.translate("Die Marke ist an dem Termin mit einem Element verknüpft") + "</p>";
					lblDragMessage.setText(text);
					lblDragMessage.setVisible(true);
					lblDragMessage.setOpaque(true);

					// The label's right edge is placed 200 pixels right of the pointer at the row
					// top saved when the drag started, then converted into layered pane
					// coordinates.
					Point pt = new Point(e.getX()+200-lblDragMessage.getPreferredSize().width, yPosStart);
					pt = SwingUtilities.convertPoint(ZeitlinienPanel.this, pt, getRootPane().getLayeredPane());
					lblDragMessage.setBounds(pt.x, pt.y, lblDragMessage.getPreferredSize().width, lblDragMessage.getPreferredSize().height-1);

					zeichnen = true;
					repaint();
				}
			}
		});

		// The listener is registered only for a non-null model; setModel moves it to a new model.
		if (zpModel != null) {
			this.model.addZeitlinienPanelModelListener(this);
		}
	}
	/**
	 * Detaches from the old model, takes the runtime of the new one for the header scale and
	 * registers on it.
	 */
	public void setModel(ZeitlinienPanelModel model) {
		if (this.model != null) {
			this.model.removeZeitlinienPanelModelListener(this);
		}
		setLaufzeit(model.getLaufzeitStart(), model.getLaufzeitEnde());
		this.model = model;
		if (this.model != null) {
			this.model.addZeitlinienPanelModelListener(this);
		}
		changed();
	}
	/**
	 * Height is 16 pixels per visible row plus 2, e.g. three visible timelines and payment dates
	 * give 4 * 16 + 2 = 66; when everything is hidden only 2 pixels remain.
	 */
	@Override
	public Dimension getPreferredSize()
	{
		if (alleAusblenden() || model == null) {
			return new Dimension(10, 2);}
		else {
			return new Dimension(10, getNoOfVisibleZeitlinien() * 16 + 2);}
	}
	/**
	 * Number of drawn rows: visible timelines plus one row for payment dates when there are any; 0
	 * when all is hidden or no model is set.
	 */
	private int getNoOfVisibleZeitlinien()
	{
		int iRet = 0;
		if (alleAusblenden() || model == null)
			return 0;

		for (int i = 0; i < model.getZeitlinienCount(); i++)
		{
			if (model.isSichtbar(i) && !alleAusblenden())
				iRet++;
		}
		if (!model.getZahlungstermine().isEmpty())
			iRet++;

		return iRet;
	}
	/**
	 * Combines the user's hide flag with the access rule that an unreadable component shows
	 * nothing.
	 */
	private boolean alleAusblenden() {
		return this.alleAusblenden || !readWriteState.isReadable();
	}
	/**
	 * Ermittelt die Zeitlinie an der übergebenen Y-Position.
	 * @param yPos  Muss absoluter Bezug sein! (0 = TOP )
	 * @return Index der Zeitlinie oder -1
	 */
	protected int getZeitlinieAtYPos(long yPos)
	{
		// Sums 16 pixels per visible row and returns the first row whose bottom lies below yPos;
		// e.g. with timeline 1 hidden, yPos 20 passes row 0 (ends at 16) and returns 2 (ends at
		// 32). The payment row yields -1.
		int y = 0;
		int tlRet = -1;
		for (int i = 0; i < model.getZeitlinienCount(); i++)
		{
			if (model.isSichtbar(i) && !alleAusblenden())
			{
				y += 16; // nur sichtbare Zeitlinien belegen eine Zeile
				if (yPos < y) // summierte Höhendifferenzen werden gegen übergebe Y diesem Referenziert
				{
					tlRet = i;
					return tlRet;
				}
			}
		}
		return tlRet;
	}
	/**
	 * All three must allow it: the local flag, a writable read/write state and the model itself.
	 */
	private boolean isModificationEnabled() {
		return modificationEnabled && readWriteState.isWriteable() && model.isModificationEnabled();
	}
	/**
	 * Only redraws the cached image when zeichnen is set; otherwise the last image is copied,
	 * which keeps scrolling cheap.
	 */
	@Override
	public void paint(java.awt.Graphics graphics) {
		if ((zeichnen == true) && (model != null))
		{
			height = 16*getNoOfVisibleZeitlinien() + 2;
			zeichnen = false;

			// The image is reallocated only when the size changed since the last allocation.
			if (img == null || lastWidth != width || lastHeight != height) {
				// BufferedImage rejects a zero height, so an empty strip still gets a one-pixel
				// image.
				height = height > 0 ? height : 1; // Bildhöhe muss positiv sein
				img = new BufferedImage(getBounds().width, height,
						BufferedImage.TYPE_INT_RGB);
				lastWidth = width;
				lastHeight = height;
			}

			java.awt.Graphics2D g = img.createGraphics();
			drawImage(g);
		}
		// Copies just the clipped region from the image at identical source and target
		// coordinates.
		Rectangle r = graphics.getClipBounds();
		graphics.drawImage(img, r.x, r.y, (r.x + r.width), (r.y + r.height), r.x, r.y, r.x + r.width, r.y + r.height, null);
		super.paintChildren(graphics);
	}
	/**
	 * Zeichnet die Zeitlinien, Marken, Zahlungstermine und den aktuellen Tag in das Bild.
	 */
	@Override
	public void drawImage(java.awt.Graphics2D g) {
		HashMap hMap = new HashMap();
		Object oldAntialiasValue = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g.setColor(Color.WHITE);
		if (isOpaque())
			g.fillRect(0, 0, getBounds().width, this.height);

		// While dragging, the inherited duration calculation is switched off before Dauer() runs.
		calculateDauer = !dragging;
		Dauer();
			java.awt.Graphics2D g2d=g;
			java.awt.Stroke defaultStroke = g2d.getStroke();
			g2d.setStroke(new java.awt.BasicStroke(2.0f));

			int y = 0;
			int size = model.getZeitlinienCount();

			// The extra loop pass draws the bar for the payment row, which has no timeline index
			// and is drawn in black.
			if (model.getZahlungstermine().size() > 0)
			{
				size++;
			}

			for (int i = 0; i < size;i++) {

				Integer zeitlinie = null;
				if (i < model.getZeitlinienCount())
				{
					zeitlinie = i;
				}

				if ((zeitlinie == null || model.isSichtbar(zeitlinie)) && !alleAusblenden()) {
					int x1 = getXPosForTag(model.getLaufzeitStart());
					// The right tick is at the start of the day after the runtime end, so the end
					// day is fully covered.
					int x2 = getXPosForTag(new Date(model.getLaufzeitEnde().getTime() + 24*60*60*1000));

					if (zeitlinie != null)
						g2d.setColor(model.getFarbe(zeitlinie));
					else
						g2d.setColor(Color.BLACK);

					g2d.drawLine(x1, y * 16, x1, y * 16 + 15);
					g2d.drawLine(x2, y * 16, x2, y * 16 + 15);
					g2d.drawLine(x1, y * 16 + 8, x2, y * 16 + 8);
					y++;
				}
			}

			// Vertical marker lines are drawn without antialiasing in the timeline stroke from the
			// row below each marker down to the bottom.
			g2d.setStroke(getZeitlinienStroke());

		hMap.put(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_OFF);
		g.addRenderingHints(hMap);

		y = 0;
		for (int i = 0; i < model.getZeitlinienCount();i++) {
			g2d.setColor (model.getFarbe(i));
			for (int j = 0; j < model.getMarkenCount(i);j++) {
				int xPos;
				// The dragged marker is drawn at the preview date so the user sees the move before
				// release.
				if (ObjectUtils.equals(Arrays.asList(new Integer[] {i, j}), dragMarke) && dragging && dragDate != null)
				{
					xPos = getXPosForMarkenDate(dragDate);
				}
				else
				{
					xPos = getXPosForMarkenDate(model.getDatum(i, j));
				}
				g2d.drawLine(xPos, (y + 1)*16, xPos, height);
			}
			y++;
		}
		hMap.put(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g.addRenderingHints(hMap);
		g2d.setStroke(defaultStroke);
		y = 0;
		// Running number shared across all timelines, so markers are numbered 1, 2, 3 from top to
		// bottom.
		int currentMarkenNummer = 1;
		for (int i = 0; i < model.getZeitlinienCount();i++) {
			// Per timeline set of x positions already taken, each marker reserving its x and one
			// pixel on either side.
			HashSet<Integer> belegt = new HashSet<Integer>();
			Color color = model.getFarbe(i);
			if (model.isSichtbar(i) && !alleAusblenden()) {
				for (int j = 0; j < model.getMarkenCount(i);j++) {

					int xPos;
					if (ObjectUtils.equals(Arrays.asList(new Integer[] {i, j}), dragMarke) && dragging)
					{
						xPos = getXPosForMarkenDate(dragDate);
					}
					else
					{
						xPos = getXPosForMarkenDate(model.getDatum(i, j));
					}

					Rectangle r = new Rectangle(xPos - 7, y*16+1, 14, 14);

					paintMarke(model.getForm(i), g, r, color, model.isMeilensteinLine(i));

					Color oldColor = g.getColor();
					if (paintNummern)
					{
						String str = String.valueOf(currentMarkenNummer);

						// Text colour is chosen from brightness: an RGB sum of at least 384 gets
						// black, e.g. yellow (255,255,0) sums to 510, while dark blue (0,0,128)
						// gets white.
						if ((color.getRed() + color.getBlue() + color.getGreen()) >= (128+128+128))
						{
							g.setColor(Color.BLACK);
						}
						else
						{
							g.setColor(Color.WHITE);
						}
						g.drawString(str, xPos - (g.getFontMetrics().stringWidth(str) / 2), (y * 16) + g.getFont().getSize() + 1);
						currentMarkenNummer++;
					}
					else if (belegt.contains(new Integer(xPos))) {

						if ((color.getRed() + color.getBlue() + color.getGreen()) >= (128+128+128))
						{
							g.setColor(Color.BLACK);
						}
						else
						{
							g.setColor(Color.WHITE);
						}

						// A 3 by 3 dot in the marker centre shows that it overlaps another marker
						// on the same timeline.
						g.fillRect(xPos-1, y*16+6, 3,3);
					}

					g.setColor(oldColor);
					belegt.add(new Integer(xPos));
					belegt.add(new Integer(xPos-1));
					belegt.add(new Integer(xPos+1));
				}
				y++;
			}
		}

		// Payment dates use their own overlap set and are drawn in the row after the timelines,
		// where y has stopped.
		HashSet belegt = new HashSet();
		for (Date zt : model.getZahlungstermine())
		{
			int xPos = getXPosForMarkenDate(zt);
			Rectangle r = new Rectangle(xPos - 7, y*16+1, 14, 14);
			paintMarke("dollar", g, r, Color.black, false);
			if (belegt.contains(new Integer(xPos))) {
				g.setColor(Color.WHITE);
				g.fillRect(xPos-1, y*16+6, 3,3);

			}
			belegt.add(new Integer(xPos));
			belegt.add(new Integer(xPos-1));
			belegt.add(new Integer(xPos+1));
		}
		// Today's line sits in the middle of today's day column, like a marker.
		int xAktTag = (getXPosForTag(heute.getTime()) + getXPosForTag(new Date(heute.getTimeInMillis() + 24*60*60*1000))) / 2;
		g2d.setColor(Color.RED);
		g2d.setStroke(getZeitlinienStroke());
		g2d.drawLine(xAktTag, 0,  xAktTag, height);
	        if (model.getPufferzeit() != null)
	        {
	            Integer pufferzeit = model.getPufferzeit();
	            // The long literal keeps the multiplication from overflowing int, e.g. 30 days are
	            // 2,592,000,000 ms, above Integer.MAX_VALUE.
	            int x = getXPosForTag(new Date(heute.getTimeInMillis() + pufferzeit * (24*60*60*1000L)));
	            g2d.setColor(Color.RED);
	            // Dashes are 5 pixels long with a 3-pixel gap, repeated every 8 pixels down the
	            // strip.
	            for (int q = 0; q < height; q+=8)
	            {
	                g2d.drawLine(x, q,  x, q + 5);
	            }
	        }
		hMap.put(RenderingHints.KEY_ANTIALIASING, oldAntialiasValue);
		g.addRenderingHints(hMap);
	}
	/**
	 * Draws one marker shape, chosen by name ignoring case, filled with c and framed red for
	 * milestones or black otherwise; an unknown name draws nothing.
	 */
	public void paintMarke(String type, Graphics g, Rectangle rc, Color c, boolean isMeilenstein) {

		Color rahmen = (isMeilenstein) ? Color.RED : Color.BLACK;

		if (type.equalsIgnoreCase("quadrat")) {
			g.setColor(c);
			g.fillRect(rc.x, rc.y, rc.width, rc.height);
			g.setColor(rahmen);
			g.drawRect(rc.x, rc.y, rc.width, rc.height);
		}
		else if (type.equalsIgnoreCase("kreis")) {
			g.setColor(c);
			g.fillOval(rc.x, rc.y, rc.width, rc.height);
			g.setColor(rahmen);
			g.drawOval(rc.x, rc.y, rc.width, rc.height);
		}
		else if (type.equalsIgnoreCase("dollar")) {
			Color col = g.getColor();
			g.setColor(c);
			Font f = g.getFont();
			g.setFont(new Font("Helvetica", Font.BOLD, 17));
			g.drawString("$", (rc.getBounds().x) + 3, (rc.getBounds().y) + 14);
			g.setFont(f);
			g.setColor(col);
		}
		else if (type.equalsIgnoreCase("raute")) {
			// Diamond through the midpoints of the box's four sides.
			int[] xPoints = new int[4];
			int[] yPoints = new int[4];
			xPoints[0] = rc.x + (rc.width/2);
			xPoints[1] = rc.x + (rc.width);
			xPoints[2] = rc.x + (rc.width/2);
			xPoints[3] = rc.x;
			yPoints[0] = rc.y;
			yPoints[1] = rc.y+(rc.height/2);
			yPoints[2] = rc.y + (rc.height);
			yPoints[3] = rc.y + (rc.height/2);

			g.setColor(c);
			g.fillPolygon(xPoints, yPoints, 4);
			g.setColor(rahmen);
			g.drawPolygon(xPoints, yPoints, 4);
		}
		else if (type.equalsIgnoreCase("dreieck")) {
			// Triangle with its base along the top edge and its tip at the bottom centre.
			int[] xPoints = new int[3];
			int[] yPoints = new int[3];
			xPoints[2] = rc.x;
			xPoints[1] = rc.x + rc.width;
			xPoints[0] = rc.x + (rc.width/2);
			yPoints[2] = rc.y;
			yPoints[1] = rc.y;
			yPoints[0] = rc.y + (rc.height);

			g.setColor(c);
			g.fillPolygon(xPoints, yPoints, 3);
			g.setColor(rahmen);
			g.drawPolygon(xPoints, yPoints, 3);
		}
	}

	/**
	 * Listeners receive a resize event so containers recompute the size, which drops to 2 pixels
	 * when everything is hidden.
	 */
	public void setAlleAusblenden(boolean alleAusblenden) {
		this.alleAusblenden = alleAusblenden;
		zeichnen = true;
		this.repaint();
		for(int i=0;i< getComponentListeners().length;i++)
			getComponentListeners()[i].componentResized(new ComponentEvent(this, 0));
	}
	public boolean isAlleAusblenden() {
		return alleAusblenden();
	}
	@Override
	public void setAufloesung(int aufloesung)
	{
		super.setAufloesung(aufloesung);
		zeichnen=true;
		repaint();
	}



	/**
	 * Height here is rows times 16, without the 2 extra pixels used by paint and getPreferredSize.
	 */
	@Override
	public void setHeight() {
		if (model != null)
			height = getNoOfVisibleZeitlinien() * 16;
	}

	public void setModificationEnabled(boolean modificationEnabled) {
		this.modificationEnabled = modificationEnabled;
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		Point mousePos = event.getPoint();
		// For payment icons the row index used is the total number of timelines.
		int y = model.getZeitlinienCount();

		int zeitlinie = getZeitlinieAtYPos(mousePos.y);
		// Payment tooltips are checked only when the pointer is not on a timeline row.
		if (zeitlinie < 0)
		{
			for (int ztIndex = 0; ztIndex < model.getZahlungstermine().size(); ztIndex++)
			{
				Rectangle r = new Rectangle(getXPosForMarkenDate(model.getZahlungstermine().get(ztIndex)) - 6, 2 + y * 16, 12, 12);
				if (r.contains(mousePos)) {
					return model.getTooltipTextZahlungsTermin(ztIndex);
				}
			}
		}

		y = 0;
		for (int i = 0; i < model.getZeitlinienCount();i++) {
			if (model.isSichtbar(i) && !alleAusblenden()) {

				int xPosStart = getXPosForTag(model.getLaufzeitStart());
				// Only a pointer over the bar's runtime span produces a tooltip; a marker hit
				// gives its own text, otherwise the line text is requested with marker index -1.
				Rectangle rGes = new Rectangle(xPosStart, 2 + y*16, getXPosForTag(model.getLaufzeitEnde()) - xPosStart + 1, 12);
				if (rGes.contains(mousePos)) {
					for (int j = 0; j < model.getMarkenCount(i);j++) {
						Rectangle r = new Rectangle(getXPosForMarkenDate(model.getDatum(i, j)) - 6, 2 + y*16, 12, 12);
						if (r.contains(mousePos)) {
							return model.getTooltipText(i, j);
						}
					}

					return model.getTooltipText(i, -1);
				}
			}

			y++;
		}
		return null;
	}


	/**
	 * Skips clearing the background, since paint copies the full clipped region from the opaque
	 * image.
	 */
	@Override
	public void update(Graphics g)
	{
		paint(g);
	}

	public void setBackgroundColor(Color c)
	{
		// Hintergrundfarbe wird nicht übernommen
	}
	/**
	 * Central refresh: marks the image dirty, invalidates layout, repaints and tells listeners
	 * that the size may have changed.
	 */
	private void changed() {
		zeichnen=true;
		invalidate();
		repaint();
		ComponentEvent e = new ComponentEvent(ZeitlinienPanel.this, 0);
		for (ComponentListener l : getComponentListeners())
		{
			l.componentResized (e);
		}
	}
	public ReadWriteState getReadWriteState() {
		return this.readWriteState;
	}
	/**
	 * Only a state that compares lower than the current one is accepted, so the access level can
	 * be narrowed but never widened again.
	 */
	@Override
	public void setReadWriteState(ReadWriteState readWriteState) {
		// der Status wird nur weiter eingeschränkt, nie gelockert
		if (this.readWriteState.compareTo (readWriteState) > 0) {
			this.readWriteState = readWriteState;
		}
	}
	public JComponent getJComponent()
	{
		return this;
	}
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args)
	{
		// Visibility rules are applied and the args stored only when args are given; the id is
		// stored in any case.
		if(args.length > 0)
		{
			this.args = args;
			rrmHandler.handleVisibility(this, id, args);
		}
		this.empsModulAbbildId = id;
	}
	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs()
	{
		return this.args;
	}
	@Override
	public String getEMPSModulAbbildId()
	{
		return this.empsModulAbbildId;
	}
	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}
	/**
	 * Any model change redraws everything and re-announces the size, as rows may have been added
	 * or hidden.
	 */
	@Override
	public void zeitlinienPanelModelChanged(ZeitlinienPanelModel model)
	{
		changed();
	}
	public RRMHandler getRRMHandler()
	{
		return this.rrmHandler;
	}
	public ZeitlinienPanelModel getModel() {
		return this.model;
	}

}
