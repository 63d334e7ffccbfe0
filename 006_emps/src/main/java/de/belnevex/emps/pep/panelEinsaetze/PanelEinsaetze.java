/*
 * Draws the timeline panel next to the plan tree table and places a clickable button in the
 * matching row for each personnel assignment and absence. Painting and layout both walk the table
 * rows from top to bottom and add up row heights to get each row's y offset, and they turn dates
 * into x positions through the calendar panel. setPersonaleinsatzplanDaten, setTreeTable and
 * setPanelKalender must therefore all be called before update or paintComponent does more than
 * clear the panel. paintComponent draws row stripes, periods where no planning is allowed,
 * weekends, holidays and daily load bars behind the child buttons. update rebuilds the buttons and
 * reuses assignment buttons kept in a map. Pasting an assignment from the system clipboard, with
 * Ctrl+V over the panel or from the context menu, creates a shifted copy in the row under the
 * pointer through an undoable action.
 */
package de.belnevex.emps.pep.panelEinsaetze;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.ColorUtils;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.Zeitraum;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.pep.AbstractPanelNonLayout;
import de.belnevex.emps.pep.Button;
import de.belnevex.emps.pep.IPepPerson;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.pep.UndoActionPersonaleinsatzAnlegen;
import de.belnevex.emps.pep.kalender.PanelKalender;
import de.belnevex.emps.pep.treeTable.AbstractTreeNode;
import de.belnevex.emps.pep.treeTable.TreeNodeTeam;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.kapa.Auslastung;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.ZeitraumUrlaub;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

/**
 * @brief
 *           Implementiert das Einsatzfenster -> hier liegen die Buttons fuer
 *           die Personaleinsaetze
 */
public class PanelEinsaetze extends AbstractPanelNonLayout {

	/**
	 * Pixel inset of a load bar from the left and right edges of its day cell, and from the top
	 * and bottom of its row (next constant).
	 */
	private static final int AUSLASTUNG_MARGIN_H = 3;
	private static final int AUSLASTUNG_MARGIN_V = 3;
	/**
	 * Gap above the first button in a row and the fixed button height. Buttons that overlap are
	 * pushed down in steps of BUTTON_HEIGHT.
	 */
	public static final int BUTTON_MARGIN_V = 5;
	public static final int BUTTON_HEIGHT = 18;

	private static final Color COLOR_NO_PEP = new Color(240, 240, 240);
	private static final Color COLOR_RED = new Color(255, 128, 0);
	private static final Color COLOR_RED_MEHR_ALS_100 = new Color(222, 33, 37);

	/**
	 * Stripe colours chosen by row parity with i & 1: even rows are white and odd rows use the
	 * zebra colour.
	 */
	private static final Color[] rowColors = { Color.WHITE,
			de.belnevex.base.ui.Colors.zebraBackground };

	private AscTable<Object> treeTable;

	private PanelKalender panelKalender;
	private PersonaleinsatzplanDaten personaleinsatzplanDaten;

	/**
	 * Assignment buttons survive update calls, so a button keeps its selection state. Only get and
	 * put are overridden: both match keys with gleichesObject, so a new copy of an assignment
	 * finds the existing button. Other operations such as values or containsKey still use
	 * HashMap's own equals and hashCode.
	 */
	private final Map<PersonaleinsatzSerializable, ButtonEinsatz> map = new HashMap<PersonaleinsatzSerializable, ButtonEinsatz>() {
		@Override
		public ButtonEinsatz get(Object key) {
			// Locks on the map itself so the scan and the following write do not interleave with
			// another thread.
			synchronized (this) {
				if (key instanceof PersonaleinsatzSerializable) {
					PersonaleinsatzSerializable ps = (PersonaleinsatzSerializable) key;
					// Linear scan over all entries. If several keys match, findAny may return any
					// of them.
					Optional<Entry<PersonaleinsatzSerializable, ButtonEinsatz>> optional = entrySet()
							.parallelStream()
							.filter(e -> e.getKey().gleichesObject(ps))
							.findAny();
					if (optional.isPresent()) {
						ButtonEinsatz buttonEinsatz = optional.get().getValue();

						return buttonEinsatz;
					}
				}
				// Returns null when the key is not an assignment or when no stored key matches.
				return null;
			}
		}

		@Override
		public ButtonEinsatz put(PersonaleinsatzSerializable key,
				ButtonEinsatz value) {
			synchronized (this) {
				// If a matching key is already stored, the value replaces the old one under that
				// stored key, so put never adds a second key that matches an existing one. The new
				// key object is not stored in that case.
				Optional<PersonaleinsatzSerializable> optional = keySet()
						.parallelStream()
						.filter(o -> o.gleichesObject(key)).findAny();
				if (optional.isPresent()) {
					return super.put(optional.get(), value);
				} else {
					return super.put(key, value);
				}
			}
		}
	};

	private final Colors colors;

	private Location standort;
	private final Pep pep;
	private final Properties propertiesForModule;
	/**
	 * First element of the most recent selection. update scrolls its button into view.
	 */
	private PersonaleinsatzSerializable selected;
	/**
	 * True between mouseEntered and mouseExited. The key listener pastes only while the pointer is
	 * over the panel.
	 */
	private boolean mouseOver = false;
	/**
	 * Ctrl+V, shown as the accelerator of the paste menu item. The key listener checks the key
	 * code itself and does not use this stroke.
	 */
	static KeyStroke keyPaste = KeyStroke.getKeyStroke(KeyEvent.VK_V,
			InputEvent.CTRL_MASK);

	/* **********************************************************************
	 *
	 * KONSTRUKTOR
	 */

	public PanelEinsaetze(LauncherInterface launcher, Pep pep) {
		super(launcher);
		this.pep = pep;
		this.colors = launcher.getColors();
		this.propertiesForModule = launcher.getPropertiesForModule(pep
				.getModuleName());

		// Created once and reused by every context menu the panel opens. The menu sets its target
		// point each time before showing it.
		actionPaste = new ActionPaste();
		// Registration makes Swing ask getToolTipText for the position under the mouse.
		ToolTipManager.sharedInstance().registerComponent(this);

		setAutoscrolls(true);
		setFocusable(true);

		addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				// Moving the mouse over the panel takes keyboard focus, so Ctrl+V reaches the key
				// listener without a click first.
				requestFocus();
			}
		});

		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent e) {
				mouseOver = false;
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				mouseOver = true;
			}
		});

		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (mouseOver
						&& e.isControlDown()
						&& e.getKeyCode() == KeyEvent.VK_V) {
					// A KeyEvent has no useful position here, so the pointer's screen location is
					// read and converted into panel coordinates.
					Point location = MouseInfo.getPointerInfo().getLocation();
					SwingUtilities.convertPointFromScreen(location,
							PanelEinsaetze.this);
					paste(location);
				}
			}
		});

		// The menu content is built each time the menu opens. Its single paste item is enabled
		// only when the clipboard holds an assignment and the row under the click is a writable
		// team or person. The parent reports no selection and no object under the point.
		new AbstractKontextMenueEMPS<ButtonEinsatz>(pep.getFrame(), pep,
				launcher) {

			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				/*
				 * Das Kontextmenue enthaelt nur den Menuepunkt zum Einfuegen.
				 */
				actionPaste.setPoint(new Point(x, y));
				JMABMenuItem add = add(actionPaste);
				add.setEnabled(false); // Disabled
				Transferable transferable = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
				if (transferable != null) {
					try {
						// If the flavour class cannot be loaded or the data cannot be read, the
						// exception is swallowed and the item stays disabled.
						Object o = transferable.getTransferData(new DataFlavor(PersonaleinsatzSerializable.getTransferDataMimeType()));
						if (o instanceof PersonaleinsatzSerializable) {
							// x is 0 because only the row matters. The tree table resolves the row
							// from a y that is shared with this panel.
							Point pointInTable = new Point(0, y);

							Object object = pep.getTreeTable().getObject(pointInTable);

							if (object instanceof TreeNodeTeam) {
								TreeNodeTeam treeNodeTeam = (TreeNodeTeam) object;
								if (treeNodeTeam.getRecht() == ReadWriteState.WRITEABLE) {
									add.setEnabled(true);
								}
							} else if (object instanceof IPepPerson) {
								IPepPerson iPepPerson = (IPepPerson) object;
								if (iPepPerson.getRecht() == ReadWriteState.WRITEABLE) {
									add.setEnabled(true);
								}
							}
						}
					} catch (ClassNotFoundException | UnsupportedFlavorException
							| IOException e1) {
					}
				}
			}

		}.setParent(new HasKontextMenue<ButtonEinsatz>() {

			@Override
			public List<ButtonEinsatz> getSelectedObjects() {
				return Collections.emptyList();
			}

			@Override
			public ButtonEinsatz getObject(Point p) {
				return null;
			}

			@Override
			public JComponent getComponent() {
				return PanelEinsaetze.this;
			}
		});
	}


	/**
	 * zeichnet alle Hintergruende fuer ein Ereignis und das PEP-Fenster.
	 *
	 * @param g
	 */
	@Override
	protected void paintComponent(Graphics g) {
		/*
		 * Hintergrund fuellen
		 */

		g.setColor(getBackground());
		// Only the clip region is cleared, which is the area Swing asked to repaint.
		Rectangle clip = g.getClipBounds();
		g.fillRect(clip.x, clip.y, clip.width, clip.height);

		/*
		 * Zeilen auf dem Panel einfärben
		 */
		if (treeTable != null) {
			int y = 0;
			final int rowCount = treeTable.getRowCount();
			for (int i = 0; i < rowCount; i++) {
				final int rowHeight = treeTable.getRowHeight(i);
				g.setColor(rowColors[i & 1]);
				// The stripe spans the full preferred width of the timeline, not just the clip,
				// and each row uses its own height.
				g.fillRect(0, y, getPreferredSize().width, rowHeight);
				y += rowHeight;
			}
		}


		/*
		 * Wochenenden, Feiertage, Zeitraeume ohne PEP und Auslastung
		 */
		if (personaleinsatzplanDaten != null && treeTable != null && panelKalender != null) {
			// Both display flags are read from the module properties on every paint, so a changed
			// setting takes effect on the next repaint. The default is given as a string by
			// concatenation.
			final String propertyStringAuslastungAnzeigen = propertiesForModule
					.getProperty(Pep.AuslastungAnzeigen, Pep.AuslastungAnzeigen_Default + "");
			final boolean auslastungAnzeigen = Boolean.parseBoolean(propertyStringAuslastungAnzeigen);

			final String propertyStringAuslastungsAnzeigeVariante = propertiesForModule
					.getProperty(Pep.AuslastungNurPersonaleinsaetze, Pep.AuslastungNurPersonaleinsaetze_Default + "");
			// This flag is passed to the data layer to choose how load is computed.
			// auslastungAnzeigen only decides between load colours and plain white.
			final boolean auslastungsAnzeigeVariante = Boolean.parseBoolean(propertyStringAuslastungsAnzeigeVariante);

			int y = 0;
			final int rowCount = treeTable.getRowCount();
			for (int row = 0; row < rowCount; row++) {
				final int yTmp = y;
				final int rowHeight = treeTable.getRowHeight(row);
				// The cast requires every table row object to be an AbstractTreeNode. Rows with a
				// null type are skipped but still advance y.
				AbstractTreeNode objectAtRow = (AbstractTreeNode) treeTable.getObjectAtRow(row);

				if (objectAtRow.getTyp() != null) {
					switch (objectAtRow.getTyp()) {
					case PERSON:
						paintPepPerson(g, yTmp, rowHeight, objectAtRow, auslastungAnzeigen, auslastungsAnzeigeVariante);
						break;

					case X_FLM_PERSON:
						paintPepPerson(g, yTmp, rowHeight, objectAtRow, auslastungAnzeigen, auslastungsAnzeigeVariante);
						break;

					case TEAM:
						final TreeNodeTeam treeNodeTeam = (TreeNodeTeam) objectAtRow;
						final Long id = treeNodeTeam.getId();
						// Team load is requested for the calendar's visible start to end range.
						final Map<DateUtil, Auslastung> map = personaleinsatzplanDaten
								.getMapTeamAuslastungWithPep(
										id, auslastungsAnzeigeVariante, pep.getPanelKalender().getStart(),
										pep.getPanelKalender().getEnde());

						drawAuslastung(g, yTmp, rowHeight, map, auslastungAnzeigen);
						break;

					default:
						break;
					}
				}
				y += rowHeight;
			}
		}

		// With opaque set to false, the superclass paint does not fill the background over the
		// layers just drawn. Opacity is then restored. Child buttons are painted later, on top of
		// these layers.
		setOpaque(false);
		super.paintComponent(g);
		setOpaque(true);

	}




	/**
	 * Paints one person row in layers: periods where planning is not allowed, then weekends and
	 * holidays, then load bars, each drawn over the ones before. Needs id to be set for the
	 * weekend and load lookups.
	 */
	public void paintPepPerson(Graphics g, final int yTmp,
			final int rowHeight, AbstractTreeNode objectAtRow,
			boolean auslastungAnzeigen, boolean auslastungsAnzeigeVariante) {
		final IPepPerson treeNode = (IPepPerson) objectAtRow;
		final Long id = treeNode.getId();

		if (id != null) {
			/*
			 * malt die Felder, in denen KEIN PEP eingetragen werden darf
			 */
			final List<Zeitraum> zeitraeume2 = personaleinsatzplanDaten
					.getMapPersonIdListZeitraumPep().get(id);
			if (zeitraeume2 != null) {
				final List<Zeitraum> zeitraeume = Zeitraum
						.getZeitraumeUmgekehrt(panelKalender.getStart(),
								panelKalender.getEnde(), zeitraeume2);
				zeitraeume.forEach(zeitraum -> {
					// The end is moved to the last minute of its day so the final day is fully
					// covered. For example, an end at 00:00 on the 5th becomes 23:59 on the 5th.
					// This changes the period objects returned by the call.
					zeitraum.ende = zeitraum.ende.getOnlyDate().addDay(1)
							.addMinute(-1);
					final int x1 = panelKalender.getX(zeitraum.start);
					final int width1 = panelKalender.getX(zeitraum.ende) - x1;

					g.setColor(COLOR_NO_PEP);
					g.fillRect(x1, yTmp, width1, rowHeight);
				});
			}
		}

		// When neither the panel nor the person has a site, the day sets prepared per person are
		// used. Otherwise days are computed from a site, and the panel's site overrides the
		// person's site.
		Location location = treeNode.getStandort();
		if (standort == null && location == null) {
			/*
			 * Wochenendtage, Samstag
			 */
			g.setColor(colors.getWochenendTag1());
			final Map<Long, Set<DateUtil>> mapPersonSamstag = personaleinsatzplanDaten
					.getMapPersonSamstag();
			final Set<DateUtil> set = mapPersonSamstag.get(id);
			set.forEach(datum1 -> {
				// A day cell runs from the x of the day's start to the x of 23:59 on the same day,
				// for example from getX(6th) to getX(6th plus one day minus one minute).
				final int x1 = panelKalender.getX(datum1);
				final int width1 = panelKalender.getX(datum1.addDay(1)
						.addMinute(-1)) - x1;
				g.fillRect(x1, yTmp, width1, rowHeight);
			});

			/*
			 * Wochenendtage, Sonntag
			 */
			g.setColor(colors.getWochenendTag2());
			final Map<Long, Set<DateUtil>> mapPersonSonntag = personaleinsatzplanDaten
					.getMapPersonSonntag();
			final Set<DateUtil> set1 = mapPersonSonntag.get(id);
			set1.forEach(datum1 -> {
				final int x1 = panelKalender.getX(datum1);
				final int width1 = panelKalender.getX(datum1.addDay(1)
						.addMinute(-1)) - x1;
				g.fillRect(x1, yTmp, width1, rowHeight);
			});

			/*
			 * feiertage
			 */
			g.setColor(colors.getFeiertag());
			final Map<Long, Set<DateUtil>> mapPersonFeiertag = personaleinsatzplanDaten
					.getMapPersonFeiertag();
			final Set<DateUtil> set2 = mapPersonFeiertag.get(id);
			set2.forEach(datum1 -> {
				final int x1 = panelKalender.getX(datum1);
				final int width1 = panelKalender.getX(datum1.addDay(1)
						.addMinute(-1)) - x1;
				g.fillRect(x1, yTmp, width1, rowHeight);
			});
		} else {
			if (standort != null) {
				location = standort;
			}
			// Visits every day from calendar start to end inclusive. For each day it checks two
			// weekend days and the holidays of the site.
			DateUtil datum = pep.getPanelKalender().getStart();
			while (!datum.after(pep.getPanelKalender().getEnde())) {
				/*
				 * erster Wochenendtag des Standorts
				 */

				g.setColor(colors.getWochenendTag1());
				// Compares the site's first weekend day for that date with the date's actual
				// weekday.
				if (location.getWochenendTag1(datum) == datum.getDayOfWeek()) {
					final int x = panelKalender.getX(datum);
					final int width = panelKalender.getX(datum.addDay(1)
							.addMinute(-1)) - x;
					g.fillRect(x, yTmp, width, rowHeight);
				}

				/*
				 * zweiter Wochenendtag des Standorts
				 */
				g.setColor(colors.getWochenendTag2());
				if (location.getWochenendTag2(datum) == datum.getDayOfWeek()) {
					final int x = panelKalender.getX(datum);
					final int width = panelKalender.getX(datum.addDay(1)
							.addMinute(-1)) - x;
					g.fillRect(x, yTmp, width, rowHeight);
				}

				/*
				 * feiertage
				 */
				g.setColor(colors.getFeiertag());
				// Holiday lookup for a range of a single day. Any non-empty result marks the day.
				if (location.getBankHolidays(datum, datum) != null
						&& !location.getBankHolidays(datum, datum).isEmpty()) {
					final int x = panelKalender.getX(datum);
					final int width = panelKalender.getX(datum.addDay(1)
							.addMinute(-1)) - x;
					g.fillRect(x, yTmp, width, rowHeight);
				}

				datum = datum.addDay(1);
			}
		}

		/*
		 * Auslastungen
		 */
		final Map<DateUtil, Auslastung> map = personaleinsatzplanDaten
				.getMapPersonAuslastungWithPep(id, auslastungsAnzeigeVariante);

		drawAuslastung(g, yTmp, rowHeight, map, auslastungAnzeigen);
	}

	/**
	 * Draws one inset bar per day of the row. A null map or a null load entry draws nothing.
	 */
	private void drawAuslastung(final Graphics g, final int y,
			final int rowHeight, Map<DateUtil, Auslastung> map,
			boolean auslastungAnzeigen) {
		if (map == null) {
			return;
		}

		final Rectangle sichtbarerBereich = g.getClipBounds();

		map.forEach((d, a) -> {
			if (a == null) {
				return;
			}
			final int x = panelKalender.getX(d);
			final int rectX = x + AUSLASTUNG_MARGIN_H;
			final int rectY = y + AUSLASTUNG_MARGIN_V;
			final int rectHeight = rowHeight - 2 * AUSLASTUNG_MARGIN_V;
			// Visibility is tested with a fixed width of two days, not the exact bar width, so a
			// bar whose start is just left of the clip is still drawn.
			final int tmpWidth = (int) (panelKalender.getPixelWidthPerMillisekunde() * Duration.DAY_DURATION
					.getMilliSekundenAbsolut() * 2); // zur Sichtbarkeitsprüfung wird die Breite von 2 Tagen verwendet

			final Rectangle tmpRectangle = new Rectangle(rectX, rectY, tmpWidth, rectHeight);
			final boolean sichtbar = sichtbarerBereich.intersects(tmpRectangle);
			if (sichtbar) {
				final int width = panelKalender.getX(d.addDay(1).addMinute(-1)) - x;
				final Color color;
				if (auslastungAnzeigen) {
					// Load above 100 gets the fixed dark red. Other values get a colour that
					// ColorUtils picks between COLOR_RED and white from the load capped at 100.
					if (a.getAuslastung() > 100.0) {
						color = COLOR_RED_MEHR_ALS_100;
					} else {
						color = ColorUtils.getColor(COLOR_RED, Color.WHITE, Math.min(a.getAuslastung(), 100.0), null);
					}
				} else {
					color = Color.WHITE;
				}

				g.setColor(color);

				// The width loses both horizontal margins. For example, a 40-pixel day gives a
				// 34-pixel bar.
				g.fillRect(rectX, rectY, width - 2 * AUSLASTUNG_MARGIN_H,
						rectHeight);
			}
		});
	}

	/* **********************************************************************
	 *
	 * S E T T E R / G E T T E R
	 */
	public void setPersonaleinsatzplanDaten(
			PersonaleinsatzplanDaten personaleinsatzplanDaten) {
		this.personaleinsatzplanDaten = personaleinsatzplanDaten;
	}

	public void setTreeTable(AscTable<Object> treeTable) {
		this.treeTable = treeTable;
	}

	public void setPanelKalender(PanelKalender panelKalender) {
		this.panelKalender = panelKalender;
	}

	/**
	 * Erstellt alle Buttons und haengt sie in diesen Panel
	 */
	public void update() {
		// Removes every child button. Assignment buttons stay in map and are reused below, while
		// absence buttons are created anew.
		removeAll();

		if (personaleinsatzplanDaten != null && treeTable != null && panelKalender != null) {

			int yTmp = 0;
			final int rowCount = treeTable.getRowCount();
			// Maps each row index to its top y, built from the running sum of row heights.
			final Map<Integer, Integer> rowHeights = new HashMap<Integer, Integer>();
			for (int row = 0; row < rowCount; row++) {
				final int rowHeight = treeTable.getRowHeight(row);
				rowHeights.put(row, yTmp);
				yTmp += rowHeight;
			}
			// Width follows the calendar panel and height is the total of all row heights, which
			// the scroll pane uses.
			setPreferredSize(new Dimension(panelKalender.getPreferredSize().width, yTmp));

			// Rows are processed one after another on the calling thread, so each overlap check
			// sees the buttons already added.
			rowHeights.entrySet().forEach(e -> {
				Integer row = e.getKey();
				Integer y = e.getValue();
				AbstractTreeNode objectAtRow = (AbstractTreeNode) treeTable.getObjectAtRow(row);

				if (objectAtRow.getTyp() != null) {
					switch (objectAtRow.getTyp()) {
					case PERSON:
						updatePepPerson(y, objectAtRow);
						break;

					case X_FLM_PERSON:
						updatePepPerson(y, objectAtRow);
						break;

					case TEAM:
						TreeNodeTeam treeNodeTeam = (TreeNodeTeam) objectAtRow;
						Long teamId = treeNodeTeam.getId();
						Set<PersonaleinsatzSerializable> personaleinsaetze = personaleinsatzplanDaten
								.getPersonaleinsaetzeTeam(teamId);
						createEinsaetze(y, personaleinsaetze);
						break;

					default:
						break;
					}
				} // if
			});
		}

		// Repaints the backgrounds for the new rows, then brings the selected assignment's button
		// back into view.
		repaint();
		scrollToVisible(selected);
	}

	/**
	 * Absences are placed before assignments, so overlapping assignment buttons are pushed below
	 * the absence buttons.
	 */
	public void updatePepPerson(final int y, AbstractTreeNode objectAtRow) {
		final IPepPerson treeNodePerson = (IPepPerson) objectAtRow;
		final Long id = treeNodePerson.getId();

		/*
		 * Abwesenheiten holen
		 */
		final List<ZeitraumUrlaub> abwesenheiten = personaleinsatzplanDaten
				.getMapPersonUrlaube().get(id);
		if (abwesenheiten != null) {
			createAbwesenheiten(id, y, abwesenheiten);
		}

		/*
		 * Einsaetze der Person holen
		 */
		final Set<PersonaleinsatzSerializable> personaleinsaetze = personaleinsatzplanDaten
				.getPersonaleinsaetzePerson(id);
		createEinsaetze(y, personaleinsaetze);
	}

	public void scrollToVisible(
			final PersonaleinsatzSerializable personaleinsatzSerializable) {
		// Temporary assignments are never shown as buttons, so they are skipped.
		if (personaleinsatzSerializable != null && !personaleinsatzSerializable.isTemp()) {
			ButtonEinsatz buttonEinsatz = map.get(personaleinsatzSerializable);
			if (buttonEinsatz != null) {
				final Rectangle boundsInPanel = buttonEinsatz.getBounds();
				if (boundsInPanel != null) {
					final Rectangle visibleRect = getVisibleRect();
					// Scrolls only when the button lies completely outside the visible area.
					final boolean scroll = !visibleRect
							.intersects(boundsInPanel);
					if (scroll) {
						super.scrollRectToVisible(boundsInPanel);
					}
				}
			}
		}
	}

	/**
	 * erstellt die ButtonUrlaub fuer alle Abwesenheiten einer Person, in
	 * der Zeitleiste y
	 *
	 * @param teamId
	 * @param y
	 * @param list
	 */
	private void createAbwesenheiten(final long teamId,
			final int y, List<ZeitraumUrlaub> list) {
		// The absence end is moved to 23:59 of its last day so the button covers that whole day.
		for (ZeitraumUrlaub zeitraumUrlaub : list) {
			Button button = new ButtonUrlaub(launcher, zeitraumUrlaub, pep);
			final DateUtil start = zeitraumUrlaub.start;
			final DateUtil ende = zeitraumUrlaub.ende.addDay(1).addMinute(-1);
			addButton(y, button, start, ende);
		}
	}

	private void createEinsaetze(final int y,
			Set<PersonaleinsatzSerializable> personaleinsaetze) {

		// Only assignments that overlap the visible calendar range and are not temporary get a
		// button.
		personaleinsaetze.stream()
				.filter(p -> DateUtil.zeitraumUeberlappend(p.getStartdatum(), p.getEnddatum(),
						pep.getPanelKalender().getStart(),
						pep.getPanelKalender().getEnde()))
				.filter(p -> !p.isTemp())
				.forEach(personaleinsatzSerializable -> {
					// The lookup matches with gleichesObject, so a reloaded copy of an assignment
					// reuses its old button and selection state.
					ButtonEinsatz button = map.get(personaleinsatzSerializable);
					if (button == null) {
						button = new ButtonEinsatz(launcher, pep, personaleinsatzSerializable);
						map.put(personaleinsatzSerializable, button);
					}
					final DateUtil start = personaleinsatzSerializable.getStartdatum();
					final DateUtil ende = personaleinsatzSerializable.getEnddatum();
					addButton(y, button, start, ende);
				});
	}

	private void addButton(int y, final Button button, final DateUtil start, final DateUtil ende) {
		// Places the button from its start to its end on the time axis. Example: row top 40 gives
		// y = 45. If a button already covers 45 to 62 at that x range, 45 overlaps, then 63 is
		// tested and chosen.
		int x = panelKalender.getX(start);
		int width = panelKalender.getX(ende) - x;

		// Button so weit nach unten schieben, bis er keinen anderen ueberlappt
		y += BUTTON_MARGIN_V;
		// The overlap test covers every child of the panel, not just those in this row, and the
		// row height does not limit how far down a button can move.
		while (overlapping(x, y, width, BUTTON_HEIGHT))
			y += BUTTON_HEIGHT;
		// The left edge is clamped to 0 only after the overlap test, and the width is shortened
		// by the cut-off part, so the button still ends at the real end.
		if (x < 0) {
			// Example: x = -30 and width 100 become x = 0 and width 70.
			width += x;
			x = 0;
		}

		button.setBounds(x, y, width, BUTTON_HEIGHT);
		add(button);
	}

	boolean overlapping(double x, double y, double w, double h) {
		// Linear scan over all current children, with the bounds tested as doubles.
		for (Component component : getComponents()) {
			final Rectangle bounds = component.getBounds();
			if (bounds.intersects(x, y, w, h)) {
				return true;
			}
		}
		return false;
	}

	public void setStandort(Location standort) {
		// Only triggers a repaint, because the site affects backgrounds and not button positions.
		this.standort = standort;
		repaint();
	}

	public void setSelected(List<PersonaleinsatzSerializable> selectedObjects) {
		if (selectedObjects != null && !selectedObjects.isEmpty()) {
			selected = selectedObjects.get(0);
			// Buttons are marked by List.contains on the given list, which relies on equals and
			// not gleichesObject.
			map.values().forEach(b -> b.setSelected(selectedObjects.contains(b.getPersonaleinsatzSerializable())));
		} else {
			selected = null;
			map.values().forEach(b -> b.setSelected(false));
		}
	}

	@Override
	public String getToolTipText(final MouseEvent event) {
		// The row is found from the event's y and the day from its x. The day is cut to the date
		// alone to serve as the key in the load maps.
		final Object object = pep.getTreeTable().getObject(new Point(0, event.getY()));
		final String propertyString = propertiesForModule.getProperty(Pep.AuslastungNurPersonaleinsaetze,
				Pep.AuslastungNurPersonaleinsaetze_Default + "");
		final boolean auslastungsAnzeigeVariante = Boolean.parseBoolean(propertyString);

		final DateUtil d = pep.getPanelKalender().getDatum(event.getX());
		final DateUtil onlyDate = d.getOnlyDate();

		Auslastung auslastung = null;
		String name = null;
		if (object instanceof TreeNodeTeam) {
			final TreeNodeTeam treeNodeTeam = (TreeNodeTeam) object;
			final Map<DateUtil, Auslastung> mapTeamAuslastungWithPep = pep.getPersonaleinsatzplanDaten()
					.getMapTeamAuslastungWithPep(
							treeNodeTeam.getUserObject().getId(), auslastungsAnzeigeVariante,
							pep.getPanelKalender().getStart(), pep.getPanelKalender().getEnde());
			auslastung = mapTeamAuslastungWithPep
					.get(onlyDate);
			if (auslastung == null) {
				// A day with no entry shows the NULL_OBJECT load, so the tooltip still appears for
				// any team or person row.
				auslastung = Auslastung.NULL_OBJECT;
			}
			name = treeNodeTeam.getUserObject().getTreeNodeName() + "";
		} else if (object instanceof IPepPerson) {
			final IPepPerson node = (IPepPerson) object;
			final Map<DateUtil, Auslastung> mapPersonAuslastungWithPep = pep.getPersonaleinsatzplanDaten()
					.getMapPersonAuslastungWithPep(
							node.getId(), auslastungsAnzeigeVariante);
			auslastung = mapPersonAuslastungWithPep.get(onlyDate);
			if (auslastung == null) {
				auslastung = Auslastung.NULL_OBJECT;
			}
			name = node.getName() + "";
		}

		if (auslastung != null) {
			// The template is translated first and then filled in. The load is divided by 100
			// because the percent format expects a fraction, for example 85 becomes 0.85.
			return String.format(launcher.getTranslator().translate("%s ist am %s zu %s Ausgelastet."),
					name, FormatUtils.DATE_FORMAT_DMY.format(onlyDate),
					FormatUtils.PERCENTFORMAT.format(auslastung.getAuslastung() / 100D));
		}

		// Any other row falls back to the standard tooltip.
		return super.getToolTipText(event);
	}

	private final ActionPaste actionPaste;

	/**
	 * Menu action that pastes at the point where the context menu was last opened. Nothing happens
	 * until a point has been set.
	 */
	class ActionPaste extends DefaultMabAction {

		private Point point;

		public ActionPaste() {
			super(PanelEinsaetze.this.pep.getFrame(), PanelEinsaetze.this.pep, PanelEinsaetze.this.launcher);
			String title = translate("Einfügen");
			putValue(Action.NAME, title);
			putValue(ACCELERATOR_KEY, PanelEinsaetze.keyPaste);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if (point != null) {
				paste(point);
			}
		}

		@Override
		public boolean hasEllipsis() {
			return false;
		}

		public void setPoint(Point point) {
			this.point = point;
		}
	}

	/**
	 * Reads an assignment from the system clipboard and copies it into the row under location,
	 * starting at the date under x as rounded by runden. The copy keeps the original duration.
	 * Non-writable or empty rows, a failed planning check and any clipboard error leave everything
	 * unchanged.
	 */
	public void paste(Point location) {
		final Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
		if (contents != null) {
			try {
				Object o = contents.getTransferData(new DataFlavor(
						PersonaleinsatzSerializable.getTransferDataMimeType()));
				if (o instanceof PersonaleinsatzSerializable) {
					final PersonaleinsatzSerializable personaleinsatzSerializable = (PersonaleinsatzSerializable) o;

					int x = location.x;
					DateUtil start = pep.getPanelKalender().getDatum(x);
					start = pep.getPanelKalender().runden(start, false);

					Point pointInTable = new Point(0, location.y);
					Object object = pep.getTreeTable().getObject(pointInTable);

					IPersonalEinsatzRessource ressource = null;

					if (object instanceof TreeNodeTeam) {
						TreeNodeTeam treeNodeTeam = (TreeNodeTeam) object;
						if (treeNodeTeam.getRecht() != ReadWriteState.WRITEABLE) {
							return;
						}
						ressource = (IPersonalEinsatzRessource) treeNodeTeam.getUserObject()
								.getRealObject();
					} else if (object instanceof IPepPerson) {
						IPepPerson iPepPerson = (IPepPerson) object;
						if (iPepPerson.getRecht() != ReadWriteState.WRITEABLE) {
							return;
						}
						ressource = iPepPerson.getPerson();
					} else {
						return;
					}

					if (pep.getButtonPlanungszustand().checkPlanung()) {
						PersonaleinsatzSerializable personaleinsatzSerializable2 = new PersonaleinsatzSerializable();
						personaleinsatzSerializable2.setName(personaleinsatzSerializable.getName());
						personaleinsatzSerializable2.setBeschreibung(personaleinsatzSerializable.getBeschreibung());
						personaleinsatzSerializable2.setRessource(ressource);
						personaleinsatzSerializable2.setStartdatum(start);
						// Shifts the end by the same amount as the start. Example: the original
						// runs from the 3rd at 08:00 to the 5th at 16:00 and is pasted at the 10th
						// at 08:00, so the shift is 7 days and the end becomes the 12th at 16:00.
						Duration durationVerschiebung = new Duration(personaleinsatzSerializable.getStartdatum(), start);
						DateUtil neuesEndDatum = personaleinsatzSerializable.getEnddatum().addDuration(durationVerschiebung);
						personaleinsatzSerializable2.setEnddatum(neuesEndDatum);
						personaleinsatzSerializable2.setAufwand(personaleinsatzSerializable.getAufwand());
						personaleinsatzSerializable2.setAussendienst(personaleinsatzSerializable.isAussendienst());
						// The assignment link is resolved through the data server before it is
						// copied to the new assignment.
						personaleinsatzSerializable2.setZuordnung(personaleinsatzSerializable.getZuordnung(launcher.getDataserver()));

						final UndoActionPersonaleinsatzAnlegen undoActionPersonaleinsatzAnlegen;
						undoActionPersonaleinsatzAnlegen = new UndoActionPersonaleinsatzAnlegen(
								launcher, pep, personaleinsatzSerializable2);
						// redo performs the creation now. The action is then pushed onto the undo
						// stack so the user can undo it.
						undoActionPersonaleinsatzAnlegen.redo();
						pep.getUndoStack().addUndoAction(
								undoActionPersonaleinsatzAnlegen);
					}
				}
			} catch (ClassNotFoundException | UnsupportedFlavorException
					| IOException e) {
			}
		}
	}

	/**
	 * Updates only the label of the existing button found through gleichesObject. Position and
	 * size change only on the next update. A button must already exist for the assignment.
	 */
	public void updateEinsatz(PersonaleinsatzSerializable personaleinsatzSerializable) {
		final ButtonEinsatz buttonEinsatz = map.get(personaleinsatzSerializable);
		buttonEinsatz.setText(personaleinsatzSerializable.getName());
		buttonEinsatz.repaint();
	}

	/**
	 * Returns the live map itself, with its gleichesObject-based get and put.
	 */
	public Map<PersonaleinsatzSerializable, ButtonEinsatz> getMap() {
		return map;
	}


}
