/*
 * Shows the bookings and workload of people and teams as a calendar grid whose rows line up with a
 * separate tree table and whose columns come from a PanelKalender. The three setters supply the
 * plan data, the tree table and the calendar, and painting and update do nothing until all three
 * are set. update rebuilds the booking and absence buttons row by row and stacks overlapping ones,
 * while paintComponent draws row stripes, greyed periods outside planning, weekends, holidays and
 * daily workload bars behind them. A map keeps one ButtonEinsatz per booking across rebuilds so
 * selection, scrolling and renaming find the same button. Pasting a copied booking from the
 * clipboard creates a new booking as an undoable action.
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
import de.belnevex.emps.pep.treeTable.TreeNodePepGruppe;
import de.belnevex.emps.pep.treeTable.TreeNodeTeam;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.kapa.Auslastung;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.ZeitraumUrlaub;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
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

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

/**
 *  Teilkomponente des Personaleinsatzplanung-Panels, auf dem die Einsätze und Kapazitäten der Personen und Teams angezeigt werden.
 *
 */
public class PanelEinsaetze extends AbstractPanelNonLayout {
	/**
	 * Inset in pixels of a workload bar from its day cell, applied on both sides, so a bar is 2 *
	 * 3 pixels narrower and lower than the cell.
	 */
	private static final int AUSLASTUNG_MARGIN_H = 3;
	private static final int AUSLASTUNG_MARGIN_V = 3;
    /**
     * Vertikaler Abstand zwischen dem Rand und den Buttons
     */
	public static final int BUTTON_MARGIN_V = 5;
    /**
     * Einheitliche Höhe der Buttons.
     */
	public static final int BUTTON_HEIGHT = 18;
	/**
	 * Light grey used in paintPepPerson for the days a person is not part of the staff planning.
	 */
	private static final Color COLOR_NO_PEP = new Color(240, 240, 240);
    private static final Color COLOR_RED = new Color(255, 128, 0);
    /**
     * Used for any workload above 100; values up to 100 are blended between COLOR_RED and white
     * instead.
     */
    private static final Color COLOR_RED_MEHR_ALS_100 = new Color(222, 33, 37);
	/**
	 * Zebra stripes: paintComponent picks the colour with row index & 1, so even rows are white
	 * and odd rows use the zebra background.
	 */
	private static final Color[] rowColors = {Color.WHITE, Colors.zebraBackground};
	private AscTable<Object> treeTable;
	private PanelKalender panelKalender;
    private PersonaleinsatzplanDaten personaleinsatzplanDaten;
    /**
     * Only get and put are overridden, and both match keys with gleichesObject instead of equals
     * and hashCode. get scans all entries for a matching key. put replaces the value under an
     * existing matching key and keeps that older key object, so two booking objects for the same
     * booking share one button. Both lock on the map itself.
     */
    private final Map<PersonaleinsatzSerializable, ButtonEinsatz> map = new HashMap<PersonaleinsatzSerializable, ButtonEinsatz>() {
        @Override
        public ButtonEinsatz get(Object key) {
            synchronized (this) {
                if(key instanceof PersonaleinsatzSerializable){
                    PersonaleinsatzSerializable ps = (PersonaleinsatzSerializable) key;
                    Optional<Entry<PersonaleinsatzSerializable, ButtonEinsatz>> optional = entrySet().parallelStream().filter(e -> e.getKey().gleichesObject(ps)).findAny();

                    if(optional.isPresent()){
                        final ButtonEinsatz buttonEinsatz = optional.get().getValue();
                        return buttonEinsatz;
                    }
                }
                return null;
            }
        }

        @Override
        public ButtonEinsatz put(PersonaleinsatzSerializable key, ButtonEinsatz value) {
            synchronized (this) {
                Optional<PersonaleinsatzSerializable> optional = keySet().parallelStream().filter(o -> o.gleichesObject(key)).findAny();
                if(optional.isPresent())
                    return super.put(optional.get(), value);
                else
                    return super.put(key, value);
            }
        }
    };
	private final Colors colors;
	private Location standort;
	private final Pep pep;
	private final Properties propertiesForModule;
	/**
	 * First of the selected bookings; update scrolls to its button after rebuilding.
	 */
	private PersonaleinsatzSerializable selected;
	/**
	 * Tracked by the mouse listener so Ctrl+V only pastes while the pointer is over this panel.
	 */
	private boolean mouseOver = false;
	/**
	 * Shared with ActionPaste, whose accelerator shows this key in the context menu.
	 */
	static KeyStroke keyPaste = KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK);
	private final ActionPaste actionPaste;

	/**
	 * Context menu paste action; the menu stores the click point here before the item is shown.
	 */
	class ActionPaste extends DefaultMabAction {
		private Point point;
		public ActionPaste() {
			super(pep.getFrame(), pep, launcher);
			String title = translate("Einfügen");
			putValue(AbstractAction.NAME, title);
			putValue(AbstractAction.ACCELERATOR_KEY, keyPaste);
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			// Without a stored point there is no target row or date, so nothing is pasted.
			if (point != null)
				paste(point);
		}
		public boolean hasEllipsis() {
			return false;
		}
		public void setPoint(Point point) {
			this.point = point;
		}
	}

	public PanelEinsaetze(LauncherInterface launcher, Pep pep) {
		super(launcher);
		this.pep = pep;
		colors = launcher.getColors();
		propertiesForModule = launcher.getPropertiesForModule(pep.getModuleName());
		this.actionPaste = new ActionPaste();
		// Registration is needed for getToolTipText below to be asked for the workload tooltip.
		ToolTipManager.sharedInstance().registerComponent(this);
		setAutoscrolls(true);

		setFocusable(true);
		// Taking focus on every mouse move lets the key listener receive Ctrl+V without a prior
		// click.
		addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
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
		addKeyListener(new KeyAdapter(){
			@Override
			public void keyPressed(KeyEvent e) {
				if (mouseOver && e.isControlDown() && e.getKeyCode() == KeyEvent.VK_V) {
					// The key event has no useful position, so the current pointer location is
					// converted from screen to panel coordinates and used as the paste target.
					Point location = MouseInfo.getPointerInfo().getLocation();
					SwingUtilities.convertPointFromScreen(location, PanelEinsaetze.this);

					paste(location);
				}
			}
		});

		// The paste item starts disabled and is enabled only if the clipboard holds a booking and
		// the row under the click is a team or person with write permission, the same checks paste
		// makes before creating anything.
		new AbstractKontextMenueEMPS<ButtonEinsatz>(pep.getFrame(), pep, launcher) {
			protected void kontextMenue(Object obj, int x, int y) {
				actionPaste.setPoint(new Point(x,y));
				JMABMenuItem add = add(actionPaste);

				add.setEnabled(false);
				Transferable transferable = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
				if (transferable != null) {
					try {
						Object o = transferable.getTransferData(new DataFlavor(PersonaleinsatzSerializable.getTransferDataMimeType()));
						if (o instanceof PersonaleinsatzSerializable) {
							// Only the y value matters for finding the row; x is fixed at 0 so the
							// lookup hits the tree table's first column.
							Point pointInTable = new Point(0, y);
							Object object = pep.getTreeTable().getObject(pointInTable);
							if (object instanceof TreeNodeTeam) {
								TreeNodeTeam treeNodeTeam = (TreeNodeTeam) object;
								if (treeNodeTeam.getRecht() == ReadWriteState.WRITEABLE) {
									add.setEnabled(true);
								}
							} else if (object instanceof IPepPerson) {
								IPepPerson iPepPerson = (IPepPerson) object;
								if(iPepPerson.getRecht() == ReadWriteState.WRITEABLE) {
									add.setEnabled(true);
								}
							}
						}
					} catch (ClassNotFoundException | UnsupportedFlavorException | IOException e) {
					}
				}
			}
		}.setParent(new HasKontextMenue<ButtonEinsatz>() {
			public JComponent getComponent() {
				return PanelEinsaetze.this;
			}
			public List<ButtonEinsatz> getSelectedObjects() {
				return Collections.emptyList();
			}
			@Override
			public ButtonEinsatz getObject(Point p) {
				return null;
			}
		});
	}

	@Override
    protected void paintComponent(Graphics g) {
		// The clip area is filled first so regions not covered by rows get the panel background.
		g.setColor(getBackground());
		Rectangle clip = g.getClipBounds();
		g.fillRect(clip.x, clip.y, clip.width, clip.height);

		if (treeTable != null) {
			// Hintergrundfarben der Zeilen zeichnen
			int y = 0;
			int rowCount = treeTable.getRowCount();
			for (int i = 0; i < rowCount; i++) {
				int rowHeight = treeTable.getRowHeight(i);
				g.setColor(rowColors[i & 1]);
				g.fillRect(0, y, getPreferredSize().width, rowHeight);
				y += rowHeight;
			}
		}

		// Both settings are read on every paint, so a changed module property takes effect on the
		// next repaint. A missing property falls back to the Pep default as a string.
		if (personaleinsatzplanDaten != null && treeTable != null && panelKalender != null) {
			String propertyStringAuslastungAnzeigen = propertiesForModule.getProperty(Pep.AuslastungAnzeigen,
					""+Pep.AuslastungAnzeigen_Default);
			boolean auslastungAnzeigen = Boolean.parseBoolean(propertyStringAuslastungAnzeigen);
			String propertyStringAuslastungsAnzeigeVariante = propertiesForModule.getProperty(Pep.AuslastungNurPersonaleinsaetze,
					""+Pep.AuslastungNurPersonaleinsaetze_Default);
			boolean auslastungsAnzeigeVariante = Boolean.parseBoolean(propertyStringAuslastungsAnzeigeVariante);

			// Auslastungen der Personen und Teams zeichnen
			int y = 0;
			int rowCount = treeTable.getRowCount();
			for(int row = 0; row < rowCount; row++) {
				// y is the running top edge of each row, the sum of all earlier row heights.
				int yTmp = y;
				int rowHeight = treeTable.getRowHeight(row);
				AbstractTreeNode objectAtRow = (AbstractTreeNode) treeTable.getObjectAtRow(row);
				if (objectAtRow.getTyp() != null) {
					switch (objectAtRow.getTyp()) {
					// PERSON and X_FLM_PERSON fall through to X_PEP_GRUPPE, so all three use
					// paintPepPerson.
					case PERSON:
						// nothing
					case X_FLM_PERSON:
						// nothing
					case X_PEP_GRUPPE:
						paintPepPerson(g, yTmp, rowHeight, objectAtRow, auslastungAnzeigen, auslastungsAnzeigeVariante);
						break;
					case TEAM:
						TreeNodeTeam treeNodeTeam = (TreeNodeTeam) objectAtRow;
						Long id = treeNodeTeam.getId();
						// Team and PEP group rows show the combined workload over the calendar's
						// current start and end.
						Map<DateUtil, Auslastung> map = personaleinsatzplanDaten.getMapTeamAuslastungWithPep(id,
								auslastungsAnzeigeVariante, pep.getPanelKalender().getStart(),
								pep.getPanelKalender().getEnde());
						drawAuslastung(g, yTmp, rowHeight, map, auslastungAnzeigen);
						break;
					case PEP_GRUPPE:
						TreeNodePepGruppe treeNodeTeam2 = (TreeNodePepGruppe) objectAtRow;
						Long id2 = treeNodeTeam2.getUserObject().getId();
						Map<DateUtil, Auslastung> map2 = personaleinsatzplanDaten.getMapTeamAuslastungWithPep(id2,
								auslastungsAnzeigeVariante, pep.getPanelKalender().getStart(),
								pep.getPanelKalender().getEnde());
						drawAuslastung(g, yTmp, rowHeight, map2, auslastungAnzeigen);
						break;
					default:
						break;
					}
				}
				y += rowHeight;
			}
		}
		// Opacity is turned off while the superclass paints, so a background fill tied to isOpaque
		// does not cover the stripes and bars drawn above, and is restored afterwards.
		setOpaque(false);
		super.paintComponent(g);
		setOpaque(true);
	}

	/**
	 * Paints one person row in layers, each later fill drawing over the earlier ones: grey periods
	 * outside planning, then weekend and holiday shading, then the workload bars. The shading uses
	 * the panel-wide location when one is set, otherwise the person's own location, and without
	 * either it falls back to the day sets precomputed per person in the plan data.
	 */
	public void paintPepPerson(Graphics g, int yTmp, int rowHeight, AbstractTreeNode objectAtRow,
			boolean auslastungAnzeigen, boolean auslastungsAnzeigeVariante) {
		// Zeiträume außerhalb der Personaleinsatzplanung grau zeichnen
		IPepPerson treeNode = (IPepPerson) objectAtRow;
		Long id = treeNode.getId();
		if(id != null){
			List<Zeitraum> zeitraeume2 = (List) personaleinsatzplanDaten.getMapPersonIdListZeitraumPep().get(id);

			if(zeitraeume2!= null){
				// The inverse of the person's planning periods within the calendar range are the
				// gaps to be greyed.
				List<Zeitraum> zeitraeume = Zeitraum.getZeitraumeUmgekehrt(panelKalender.getStart(), panelKalender.getEnde(), zeitraeume2);

				zeitraeume.forEach(zeitraum -> {
					// Each gap's end is moved to one minute before the next midnight so the last
					// day is filled completely, for example an end at 00:00 becomes 23:59 of the
					// same day. This changes the Zeitraum object in place.
					zeitraum.ende = zeitraum.ende.getOnlyDate().addDay(1).addMinute(-1);
					int x1 = panelKalender.getX(zeitraum.start);
					int width1 = panelKalender.getX(zeitraum.ende) - x1;

					g.setColor(COLOR_NO_PEP);
					g.fillRect(x1, yTmp, width1, rowHeight);
				});
			}


		}

		// Hintergrundfarben der Wochenendtage zeichnen
		Location location = treeNode.getStandort();

		// A location set through setStandort overrides the person's own location for all rows.
		if (standort != null || location != null) {
			if(standort != null)
				location = standort;
			// Steps one day at a time from the calendar start up to and including its end, testing
			// each day against the location's two weekend days and its holidays.
			for (DateUtil datum = pep.getPanelKalender().getStart(); !datum.after(pep.getPanelKalender().getEnde()); datum = datum.addDay(1)) {

				g.setColor(colors.getWochenendTag1());
				if(location.getWochenendTag1(datum) == datum.getDayOfWeek()){
					int x = panelKalender.getX(datum);
					int width = panelKalender.getX(datum.addDay(1).addMinute(-1)) - x;
					g.fillRect(x, yTmp, width, rowHeight);
				}

				g.setColor(colors.getWochenendTag2());
				if(location.getWochenendTag2(datum) == datum.getDayOfWeek()){
					int x = panelKalender.getX(datum);
					int width = panelKalender.getX(datum.addDay(1).addMinute(-1)) - x;
					g.fillRect(x, yTmp, width, rowHeight);
				}

				//				Feiertage
				g.setColor(colors.getFeiertag());
				// A day counts as a holiday when the location returns a non-empty list for the
				// single-day range.
				if(location.getBankHolidays(datum, datum) != null && !location.getBankHolidays(datum, datum).isEmpty()){
					int x = panelKalender.getX(datum);
					int width = panelKalender.getX(datum.addDay(1).addMinute(-1)) - x;
					g.fillRect(x, yTmp, width, rowHeight);
				}
			}
		} else {
			// Wochenendtag 1 (zB Samstag) zeichnen
			g.setColor(colors.getWochenendTag1());
			// These per-person sets are looked up by person id and used without a null check.
			Map<Long, Set<DateUtil>> mapPersonSamstag = personaleinsatzplanDaten.getMapPersonSamstag();
			Set<DateUtil> set = mapPersonSamstag.get(id);
			set.forEach(datum -> {
				int x = panelKalender.getX(datum);
				int width = panelKalender.getX(datum.addDay(1).addMinute(-1)) - x;
				g.fillRect(x, yTmp, width, rowHeight);
			});
			// Wochenendtag 2 (zB Sonntag) zeichnen
			g.setColor(colors.getWochenendTag2());
			Map<Long, Set<DateUtil>> mapPersonSonntag = personaleinsatzplanDaten.getMapPersonSonntag();
			Set<DateUtil> set2 = mapPersonSonntag.get(id);
			set2.forEach(datum -> {
				int x = panelKalender.getX(datum);
				int width = panelKalender.getX(datum.addDay(1).addMinute(-1)) - x;
				g.fillRect(x, yTmp, width, rowHeight);
			});
			// Feiertage zeichnen
			g.setColor(colors.getFeiertag());
			Map<Long, Set<DateUtil>> mapPersonFeiertag = personaleinsatzplanDaten.getMapPersonFeiertag();
			Set<DateUtil> set3 = mapPersonFeiertag.get(id);
			set3.forEach(datum -> {
				int x = panelKalender.getX(datum);
				int width = panelKalender.getX(datum.addDay(1).addMinute(-1)) - x;
				g.fillRect(x, yTmp, width, rowHeight);
			});
		}

		// The workload bars are drawn for every person row, whichever shading branch ran.
		Map<DateUtil, Auslastung> map = personaleinsatzplanDaten.getMapPersonAuslastungWithPep(id, auslastungsAnzeigeVariante);
		drawAuslastung(g, yTmp, rowHeight, map, auslastungAnzeigen);
	}

	/**
	 * Zeichnet die Auslastung ein
	 */
	private void drawAuslastung(Graphics g, int y, int rowHeight, Map<DateUtil, Auslastung> map, boolean auslastungAnzeigen) {
		// A missing map means no workload data for the row, so nothing is drawn.
		if(map == null) {
			return;
		}
		Rectangle sichtbarerBereich = g.getClipBounds();
		map.forEach((d,a) -> {
				if (a != null) {
					int x = panelKalender.getX(d);
					int rectX = x + AUSLASTUNG_MARGIN_H;
					int rectY = y + AUSLASTUNG_MARGIN_V;
					int rectHeight = rowHeight -  2 * AUSLASTUNG_MARGIN_V;
					// The visibility test uses a fixed width of two days in pixels rather than the
					// exact bar width, so bars just left of the clip area are also treated as
					// visible.
					int tmpWidth = (int) (
							panelKalender.getPixelWidthPerMillisekunde()
							* 
							Duration.DAY_DURATION.getMilliSekundenAbsolut()
							*
							2);
					Rectangle tmpRectangle = new Rectangle(rectX, rectY, tmpWidth, rectHeight);
					boolean sichtbar = sichtbarerBereich.intersects(tmpRectangle);
					if(sichtbar) {
						
						// Bar width is measured from the day's start to 23:59 of the same day,
						// then reduced by both margins. With a row height of 20 the bar is 14
						// pixels high, starting 3 pixels below the row top.
						int width = panelKalender.getX(d.addDay(1).addMinute(-1)) - x;
						Color color;
						if(auslastungAnzeigen) {
							if(a.getAuslastung() > 100) {
								color = COLOR_RED_MEHR_ALS_100;
							} else {
								// The workload is capped at 100 before blending between COLOR_RED
								// and white.
								color = ColorUtils.getColor(COLOR_RED, Color.WHITE, Math.min(a.getAuslastung(), 100d), null);
							}
						} else {
							// With the workload display switched off, days that have a value still
							// get a white bar.
							color = Color.WHITE;
						}
						g.setColor(color);
						g.fillRect(rectX, rectY, width - 2 * AUSLASTUNG_MARGIN_H, rectHeight);
					}
				}
			});
	}

	public void setPersonaleinsatzplanDaten(PersonaleinsatzplanDaten personaleinsatzplanDaten) {
		this.personaleinsatzplanDaten = personaleinsatzplanDaten;
	}

	public void setTreeTable(AscTable<Object> treeTable) {
		this.treeTable = treeTable;
	}

	public void setPanelKalender(PanelKalender panelKalender) {
		this.panelKalender = panelKalender;
	}

	/**
	 * Removes all buttons and rebuilds them from the current plan data. Nothing is added unless
	 * plan data, tree table and calendar are all set, and the panel is repainted either way.
	 */
	public void update() {
		removeAll();

		if (personaleinsatzplanDaten != null && treeTable != null && panelKalender != null) {
			int yTmp = 0;
			int rowCount = treeTable.getRowCount();
			// Despite its name this maps each row index to the row's top y. Heights of 20, 20 and
			// 30 give tops 0, 20 and 40.
			Map<Integer, Integer> rowHeights = new HashMap<>();
	
			for(int row = 0; row < rowCount; row++) {
				int rowHeight = treeTable.getRowHeight(row);
				rowHeights.put(row, yTmp);
				yTmp += rowHeight;
			}
	
			// Rows are processed one after another and each adds buttons to this container.
			// addButton's overlap check reads getComponents, so the vertical stacking of buttons
			// depends on the order the rows are processed.
			rowHeights.entrySet().forEach(e -> {
				Integer row = e.getKey();
				Integer y = e.getValue();
	
				AbstractTreeNode objectAtRow = (AbstractTreeNode) treeTable.getObjectAtRow(row);
				if (objectAtRow.getTyp() != null) {
					switch (objectAtRow.getTyp()) {
					case PERSON:
						// nothing
					case X_FLM_PERSON:
						// nothing
					case X_PEP_GRUPPE:
						// PEP group rows fall into the default case here, so they get no buttons,
						// although paintComponent draws workload for them.
						updatePepPerson(y, objectAtRow);
						break;
					case TEAM:
						TreeNodeTeam treeNodeTeam = (TreeNodeTeam) objectAtRow;
						Long teamId = treeNodeTeam.getId();
						Set<PersonaleinsatzSerializable> personaleinsaetze = personaleinsatzplanDaten.getPersonaleinsaetzeTeam(teamId);
						createEinsaetze(y, personaleinsaetze);
						break;
					default:
						break;
					}
				}
			
			});
		}

		repaint();
		scrollToVisible(selected);
	}


	/**
	 * Absences are added before bookings, so where they overlap in time the booking buttons stack
	 * below the absence buttons.
	 */
	public void updatePepPerson(int y, AbstractTreeNode objectAtRow) {
		IPepPerson treeNodePerson = (IPepPerson) objectAtRow;
		Long id = treeNodePerson.getId();

		List<ZeitraumUrlaub> abwesenheiten = (List) personaleinsatzplanDaten.getMapPersonUrlaube().get(id);

		if(abwesenheiten != null) {
			createAbwesenheiten(id, y, abwesenheiten);
		}

		Set<PersonaleinsatzSerializable> personaleinsaetze = personaleinsatzplanDaten.getPersonaleinsaetzePerson(id);
		createEinsaetze(y, personaleinsaetze);
	}

	/**
	 * Temporary bookings are skipped, and scrolling only happens when the button lies entirely
	 * outside the visible area.
	 */
	public void scrollToVisible(PersonaleinsatzSerializable personaleinsatzSerializable) {
		if (personaleinsatzSerializable != null && !personaleinsatzSerializable.isTemp()) {
			ButtonEinsatz buttonEinsatz = map.get(personaleinsatzSerializable);
			if (buttonEinsatz != null) {
				Rectangle boundsInPanel = buttonEinsatz.getBounds();
				if (boundsInPanel != null) {
				    Rectangle visibleRect = getVisibleRect();
					boolean scroll = !visibleRect.intersects(boundsInPanel);
					if (scroll) {
						super.scrollRectToVisible(boundsInPanel);
					}
				}
			}
		}
	}

	/**
	 * The end is moved to 23:59 of its last day so the button spans the whole final day.
	 */
	private void createAbwesenheiten(long teamId, int y, List<ZeitraumUrlaub> list) {
		for(ZeitraumUrlaub zeitraumUrlaub : list) {
			Button button = new ButtonUrlaub(launcher, zeitraumUrlaub, pep);

			DateUtil start = zeitraumUrlaub.start;
			DateUtil ende = zeitraumUrlaub.ende.addDay(1).addMinute(-1);
			addButton(y, button, start, ende);
		}
	}

	/**
	 * Only non-temporary bookings that overlap the calendar range get a button. An existing button
	 * is reused from the map so its identity and selection survive a rebuild, and a new one is
	 * registered for later lookups.
	 */
	private void createEinsaetze(int y, Set<PersonaleinsatzSerializable> personaleinsaetze) {
          personaleinsaetze.stream()
                  .filter((p) -> DateUtil.zeitraumUeberlappend(p.getStartdatum(), p.getEnddatum(), pep.getPanelKalender().getStart(), pep.getPanelKalender().getEnde()))
                  .filter((p) -> !p.isTemp())
                  .forEach((personaleinsatzSerializable) -> {
                      ButtonEinsatz button = map.get(personaleinsatzSerializable);
                      if (button == null) {
                          button = new ButtonEinsatz(launcher, pep, personaleinsatzSerializable);
                          map.put(personaleinsatzSerializable, button);
                      }
                      DateUtil start = personaleinsatzSerializable.getStartdatum();
                      DateUtil ende = personaleinsatzSerializable.getEnddatum();

                      addButton(y, button, start, ende);
              });
	}

	/**
	 * x and width come from the calendar's time-to-pixel mapping. Starting 5 pixels below the row
	 * top, the button moves down by one button height until it overlaps no existing component. Two
	 * overlapping bookings in a row whose top is 40 get y 45 and 63.
	 */
	private void addButton(int y, Button button, DateUtil start,
			DateUtil ende) {
		int x = panelKalender.getX(start);
		int width = panelKalender.getX(ende) - x;

		int yTmp = y + BUTTON_MARGIN_V;
		while (overlapping(x, yTmp, width, BUTTON_HEIGHT)) {
			yTmp += BUTTON_HEIGHT;
		}
		// Clamping happens after the overlap search. An Einsatz starting before the visible
		// range starts at x 0 and is shortened so that it still ends at its end date.
		if(x < 0) {
			width += x;
			x = 0;
		}
		button.setBounds(x, yTmp, width, BUTTON_HEIGHT);				
		add(button);
	}

	/**
	 * Checks against every component already added, including buttons of other rows. Rectangle's
	 * double-based intersects reports no overlap when w or h is zero or less, so a zero-width
	 * button never moves down.
	 */
	boolean overlapping(double x, double y, double w, double h) {
		Component[] components = getComponents();
		for (Component component : components) {
			Rectangle bounds = component.getBounds();

			if (bounds.intersects(x, y, w, h)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Repaints because the weekend and holiday shading of every person row depends on this
	 * location.
	 */
	public void setStandort(Location standort) {
		this.standort = standort;
		repaint();
	}

	/**
	 * Buttons are marked selected when the list contains their booking, which uses the list's
	 * equals check, not gleichesObject. An empty or null list clears every button's selection.
	 */
	public void setSelected(List<PersonaleinsatzSerializable> selectedObjects) {
		if (selectedObjects == null || selectedObjects.isEmpty()) {
			selected = null;
			map.values().forEach(b -> b.setSelected(false));
		} else {
			selected = selectedObjects.get(0);
			map.values().forEach(b -> b.setSelected(selectedObjects.contains(b.getPersonaleinsatzSerializable())));
		}
	}

	@Override
	public String getToolTipText(MouseEvent event) {

		// The row is found through the tree table at the mouse y, and the date at the mouse x is
		// truncated to the day to match the workload map keys.
		Object object = pep.getTreeTable().getObject(new Point(0, event.getY()));

		String propertyString = propertiesForModule.getProperty(Pep.AuslastungNurPersonaleinsaetze, ""+Pep.AuslastungNurPersonaleinsaetze_Default);
		boolean auslastungsAnzeigeVariante = Boolean.parseBoolean(propertyString);

		DateUtil datum = pep.getPanelKalender().getDatum(event.getX());
		DateUtil onlyDate = datum.getOnlyDate();

		Auslastung auslastung = null;
		String name = null;

		if (object instanceof TreeNodeTeam) {
			TreeNodeTeam treeNodeTeam = (TreeNodeTeam) object;
			Map<DateUtil, Auslastung> mapTeamAuslastungWithPep = pep.getPersonaleinsatzplanDaten().getMapTeamAuslastungWithPep(treeNodeTeam.getUserObject().getId(), auslastungsAnzeigeVariante, pep.getPanelKalender().getStart(), pep.getPanelKalender().getEnde());
			auslastung = mapTeamAuslastungWithPep.get(onlyDate);
			// A day without a value falls back to the null object, so team and person rows always
			// produce a tooltip; other rows use the default tooltip.
			if (auslastung == null) {
				auslastung = Auslastung.NULL_OBJECT;
			}
			name = ""+ treeNodeTeam.getUserObject().getTreeNodeName();
		} else if (object instanceof IPepPerson) {
			IPepPerson node = (IPepPerson) object;
			Map<DateUtil, Auslastung> mapPersonAuslastungWithPep = pep.getPersonaleinsatzplanDaten().getMapPersonAuslastungWithPep(node.getId(), auslastungsAnzeigeVariante);
			auslastung = mapPersonAuslastungWithPep.get(onlyDate);
			if (auslastung == null) {
				auslastung = Auslastung.NULL_OBJECT;
			}
			name = ""+node.getName();
		}

		if (auslastung != null) {
			return String.format(launcher.getTranslator().translate("%s ist am %s zu %s Ausgelastet."), 
					name, 
					FormatUtils.DATE_FORMAT_DMY.format(onlyDate), 
					FormatUtils.PERCENTFORMAT.format(auslastung.getAuslastung() / 100));
		}
		return super.getToolTipText(event);
	}

	/**
	 * Creates a copy of the clipboard booking in the row at location.y, starting at the date under
	 * location.x rounded by the calendar. The target must be a writable team or person and the
	 * planning state check must pass, otherwise nothing happens.
	 */
	public void paste(Point location) {
		Transferable transferable = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
		if (transferable != null) {
			try {
				Object o = transferable.getTransferData(new DataFlavor(PersonaleinsatzSerializable.getTransferDataMimeType()));
				if (o instanceof PersonaleinsatzSerializable) {
					PersonaleinsatzSerializable personaleinsatzSerializable = (PersonaleinsatzSerializable) o;
					DateUtil start = pep.getPanelKalender().getDatum(location.x);
					start = pep.getPanelKalender().runden(start, false);
					Point pointInTable = new Point(0, location.y);
					Object object = pep.getTreeTable().getObject(pointInTable);
					IPersonalEinsatzRessource ressource = null;
					if (object instanceof TreeNodeTeam) {
						TreeNodeTeam treeNodeTeam = (TreeNodeTeam) object;
						if (treeNodeTeam.getRecht() != ReadWriteState.WRITEABLE) {
							return;
						}
						ressource = (IPersonalEinsatzRessource) treeNodeTeam.getUserObject().getRealObject();
					} else if (object instanceof IPepPerson) {
						IPepPerson iPepPerson = (IPepPerson) object;
						if(iPepPerson.getRecht() != ReadWriteState.WRITEABLE) {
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

						// The end is shifted by the same amount as the start, keeping the length.
						// A booking from 08:00 to 16:00 two days later, pasted at 10:00, ends at
						// 18:00 two days after the new start.
						Duration durationVerschiebung = new Duration(personaleinsatzSerializable.getStartdatum(), start);
						DateUtil neuesEndDatum = personaleinsatzSerializable.getEnddatum().addDuration(durationVerschiebung);

						personaleinsatzSerializable2.setEnddatum(neuesEndDatum);
						personaleinsatzSerializable2.setAufwand(personaleinsatzSerializable.getAufwand());
						personaleinsatzSerializable2.setAussendienst(personaleinsatzSerializable.isAussendienst());
						personaleinsatzSerializable2.setZuordnung(personaleinsatzSerializable.getZuordnung(launcher.getDataserver()));

						UndoActionPersonaleinsatzAnlegen undoActionPersonaleinsatzAnlegen = new UndoActionPersonaleinsatzAnlegen(launcher, pep, personaleinsatzSerializable2);
						// redo performs the creation now; pushing the same action onto the undo
						// stack lets it be undone later.
						undoActionPersonaleinsatzAnlegen.redo();
						pep.getUndoStack().addUndoAction(undoActionPersonaleinsatzAnlegen);
					}
				}
			} catch (ClassNotFoundException | UnsupportedFlavorException | IOException e) {
			}
		}
	}

    /**
     * Finds the button through gleichesObject, so a different object for the same booking still
     * reaches it; the button must already exist.
     */
    public void updateEinsatz(PersonaleinsatzSerializable personaleinsatzSerializable) {
    	ButtonEinsatz buttonEinsatz = map.get(personaleinsatzSerializable);
    	buttonEinsatz.setText(personaleinsatzSerializable.getName());
    	buttonEinsatz.repaint();
    }

    /**
     * Returns the live map, so callers see and change the same entries this panel uses.
     */
    public Map<PersonaleinsatzSerializable, ButtonEinsatz> getMap() {
        return map;
    }

}
