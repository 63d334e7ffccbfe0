/*
 * Shows a scrollable day-by-day calendar table for the person chosen in the AZV tab, with data
 * from AZVKalenderTableModell and cells drawn by AZVKalenderTableRenderer. Selecting a row sends
 * that day to TabPersonAZV through setDate. kalenderSpringe and kalenderSpringeZuHeute work the
 * other way: they hide the table, select and scroll to a given day, and show it again on the event
 * dispatch thread. While the user scrolls, a floating label gives the visible month range, and a
 * background thread hides it about a second after the last scroll. A context menu and double
 * clicks open booking dialogs, gated by tab permissions, the day's lock state and a limit on
 * future days.
 */
package de.belnevex.emps.ogm.tab.azv;

import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.ImageTooltip;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesenGleichKeinRechtDoppelKlick;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.rrm.JMABMenuItemDeveloper;
import de.belnevex.emps.ogm.dialog.EntsperrenFehlerdialog;
import de.belnevex.emps.ogm.dialog.ManuelleBuchungDialog;
import de.belnevex.emps.ogm.dialog.ManuelleZeiterfassung;
import de.belnevex.emps.ogm.model.AZVKalenderTableModell;
import de.belnevex.emps.ogm.tab.TabPersonAZV;
import de.belnevex.emps.orga.dialog.monatsweiseZeiterfassung.ZeiterfassungSchnelleingabe;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.Workingtimemodel;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolTip;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

/**
 * Scroll pane holding the calendar table; it also registers as a listener on the current person so
 * that "existVap" changes can show or hide the VAP column.
 */
@SuppressWarnings("serial")
public class TableKalender extends JScrollPane implements EMPSObjectListener, UIKonstanten {
/**
 * Column indices used both for the model and for view lookups such as columnAtPoint; this only
 * holds because header reordering is disabled in the constructor.
 */
public static final int SPALTE_DATUM = 0;
public static final int SPALTZE_ZUVERBUCHEN = 1;
public static final int SPALTE_NICHTVERBUCHT = 2;
public static final int SPALTE_VAP = 3;
public static final int SPALTE_ABWESENHEITEN = 4;
/**
 * Default pixel widths, applied in the constructor and reused by handleExistVap when a stored user
 * width has collapsed below 10 pixels.
 */
private static final int WIDTH_SPALTE_DATUM = 80;
private static final int WIDTH_SPALTE_MITDURATION = 40;
private final static int WIDTH_SPALTE_ZU_VERBUCHEN = 40;
private final static int WIDTH_SPALTE_NOCH_ZU_VERBUCHEN = 45;
private final static int WIDTH_SPALTE_VAP_VERBUCHT = 40;
private static final int WIDTH_SPALTE_ABWESENHEITEN = 30;

	/**
	 * Shows a month-range label next to the mouse pointer while the vertical scroll bar moves.
	 */
	class ScrollbarListener implements AdjustmentListener {

		/**
		 * Runs forever once started, checking every second whether the last trigger has expired;
		 * if it has, it hides the label on the event dispatch thread.
		 */
		class CloserThread extends Thread {
			/**
			 * Deadline in epoch milliseconds; 0 until the first trigger, so the label is hidden on
			 * every check until it is first shown.
			 */
			private long lastTime = 0;
			@Override public void run() {
				while(true) {
					try {Thread.sleep(1000);} catch (InterruptedException ex) {}
					// Because trigger sets the deadline one second ahead and checks come once a
					// second, the label stays visible for roughly one to two seconds after the
					// last scroll.
					if (System.currentTimeMillis() > lastTime)
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								label.setVisible(false);
							}
						});
					}
			}

			/**
			 * Pushes the hide deadline one second past now; called each time the label is
			 * repositioned.
			 */
			void trigger() {
				lastTime = System.currentTimeMillis() + 1000;
			}

		}
		private CloserThread closerThread = null;
		private JLabel label;
		private Point thePoint;
		/**
		 * A single worker thread, so queued repositioning tasks run one at a time in submit order.
		 */
		private final ExecutorService executorService = Executors.newFixedThreadPool(1);

		@Override
		public void adjustmentValueChanged(final AdjustmentEvent e) {
			// The label lives on the root pane's layered pane, so nothing happens while the table
			// is not on screen or has no root pane yet.
			if (TableKalender.this.isShowing() && TableKalender.this.getRootPane() != null) {
				// The label and its closer thread are created once, on the first scroll event that
				// passes the check above, and then reused.
				if (label == null) {
					label = new JLabel();
					label.setOpaque(true);
					label.setBackground(SystemColor.info);
					label.setForeground(SystemColor.infoText);
					label.setBorder( BorderFactory.createLineBorder(SystemColor.infoText) );
					// The label is placed by setLocation and setSize, which only take effect while
					// the layered pane has no layout manager.
					TableKalender.this.getRootPane().getLayeredPane().setLayout(null);
					TableKalender.this.getRootPane().getLayeredPane().add(label, JLayeredPane.DRAG_LAYER);
					closerThread = new CloserThread();
					closerThread.setName("AZV Kalender Popup cleaner");
					closerThread.start();
				}

				// Finds the first and last visible rows by probing the top-left corner and the
				// bottom-left pixel of the view rectangle. For example, a view at y 200 with
				// height 300 probes y 200 and y 499.
				final Rectangle sichtbar = TableKalender.this.getViewport().getViewRect();
				final Point obenLinks = sichtbar.getLocation();
				final int rowObenLinks = TableKalender.this.tablekalender.rowAtPoint(obenLinks);
				final Date dateObenLinksDate = tableModellAZVKalender.getDate(rowObenLinks);
				final Point untenLinks = new Point(0, (int)(sichtbar.getY() + sichtbar.getHeight() - 1));
				final int rowUntenLinks = TableKalender.this.tablekalender.rowAtPoint(untenLinks);
				final Date dateUntenLinksDate = tableModellAZVKalender.getDate(rowUntenLinks);

				// If either edge has no date, the label is blanked rather than showing half a
				// range.
				if (dateObenLinksDate != null && dateUntenLinksDate != null) {
					final DateUtil dateObenLinks = new DateUtil(dateObenLinksDate);
					final DateUtil dateUntenLinks = new DateUtil(dateUntenLinksDate);
					// Uses the shared "MMMM yyyy" format, so a view that spans two months shows
					// both month names with their years.
					label.setText(datumsbereich_Formater.format(dateObenLinks) + "  -  " + datumsbereich_Formater.format(dateUntenLinks));
				} else {
					label.setText("");
				}
				// With no layout manager the label keeps a zero size unless it is sized
				// explicitly.
				label.setSize(label.getPreferredSize().width, label.getPreferredSize().height);

				// Rapid scroll events queue up in order on a single pooled worker thread, which
				// hands the pointer reading and the label move to the event dispatch thread.
				executorService.submit(new Runnable() {
					public void run() {
						Thread.currentThread().setName("AZV Kalender Popup");
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								// Reads the screen pointer position, converts it into table
								// coordinates, moves it 20 pixels right so it is not under the
								// cursor, and then converts it into layered-pane coordinates.
								Point p = MouseInfo.getPointerInfo().getLocation();
								SwingUtilities.convertPointFromScreen(p, TableKalender.this);
								p.x += 20;
								thePoint = SwingUtilities.convertPoint(TableKalender.this, p, TableKalender.this.getRootPane().getLayeredPane());
								label.setLocation(thePoint);
								label.setVisible(true);
								closerThread.trigger();
							}
						});
					}
				});
			}
		}
	}

	/**
	 * Fixed small preferred size for the scroll pane, 100 by 5 pixels, instead of the size of the
	 * whole table.
	 */
	private static final Dimension scrollPanePrefSize = new Dimension(100, 5);
	private static final SimpleDateFormat datumsbereich_Formater = new SimpleDateFormat("MMMM yyyy");

	/**
	 * Day, month and short weekday name; handed to the renderer for the date column.
	 */
	protected SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM - E");

	private final AZVKalenderTableModell tableModellAZVKalender;
	/**
	 * Package-private so that TabPersonAZV code in the same package can reach the table directly.
	 */
	final JxTable<Date> tablekalender;
	private final LauncherInterface launcher;
	private final DataServer dataserver;
	private final AZVKalenderTableRenderer pVZeitkontoTableRenderer;
	/**
	 * Current person; this instance is registered as its object listener while it is set.
	 */
	Person person;
	private final TabPersonAZV tabPersonAZV;
	/**
	 * True when any virtual work package of the person has bookings; it controls whether the
	 * SPALTE_VAP column is visible.
	 */
	private boolean existVap = false;
	private final Translator dict;
	private final ModuleInterface moduleInterface;

	/**
	 * The model must exist before the table, because the table's anonymous subclass and the
	 * renderer read it. The table is put into the viewport last, after all listeners are attached.
	 */
	public TableKalender(final ModuleInterface moduleInterface, final LauncherInterface launcher,
			final TabPersonAZV tabPersonAZV) {
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.tabPersonAZV = tabPersonAZV;
		this.dataserver = launcher.getDataserver();
		this.dict = launcher.getTranslator();
		setPreferredSize(scrollPanePrefSize);
		this.getVerticalScrollBar().addAdjustmentListener(new ScrollbarListener());

		this.tableModellAZVKalender = new AZVKalenderTableModell(launcher, tabPersonAZV);

		this.tablekalender = new JxTable<Date>(launcher, tableModellAZVKalender, false, false, TableKalender.class.getCanonicalName() + "2"){

			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int row,
							int column) {
					Component component  = super.prepareRenderer(renderer, row, column);
					// The row's date is wrapped for every cell, but only the not-booked column
					// uses it.
					final DateUtil datum = new DateUtil(tableModellAZVKalender.getDate(row));
					// The not-booked column shows in gray for the server's current day and in red
					// for every other day.
					if(column == SPALTE_NICHTVERBUCHT){
							if(DateUtil.equals(datum, dataserver.getServerDate())){
									component.setForeground(Color.GRAY);
							}else{
									component.setForeground(Color.RED);
							}
					}
					return component;
			}

			@Override
			public Date getSelectedObject() {
			    int selected = tablekalender.getSelectedRow();
			    return tableModellAZVKalender.getDate(selected);
			}

			@Override
			public List<Date> getSelectedObjects() {
			    List<Date> l = new LinkedList<Date>();
			    for (int row : tablekalender.getSelectedRows()) {
                    l.add(tableModellAZVKalender.getDate(row));
                }
			    return l;
			}

            @Override
            public JToolTip createToolTip() {
                // Returns null when the pointer is not over the table or its children, and then
                // the default tooltip is used.
                Point pos = getMousePosition(true);
                if(pos == null) {
                	return super.createToolTip();
                }
                int rowAtPoint = rowAtPoint(pos);
                int columnAtPoint = columnAtPoint(pos);
                if (rowAtPoint != -1 && columnAtPoint != -1 ) {
                    Object valueAt = tableModellAZVKalender.getValueAt(rowAtPoint, columnAtPoint);
                    // Only cells whose model value is a Tageszeitbuchung get an image tooltip,
                    // drawn by TooltipKalenderPanelAZV; all other cells fall back to the default
                    // tooltip.
                    if (valueAt != null && valueAt instanceof Tageszeitbuchung) {
                        Tageszeitbuchung tzb = (Tageszeitbuchung) valueAt;
                        Image image = new TooltipKalenderPanelAZV(tzb, launcher).getImage();
                        ImageTooltip lastTooltip = new ImageTooltip(image);
                        return lastTooltip;
                    }
                }
                return super.createToolTip();
            }
		};
		this.tablekalender.setColumnWidthAutomaticSetDisable(true);
		this.tablekalender.setManualSelection(true);
		// With auto-resize off the fixed widths below stay as set, and a horizontal scroll bar
		// appears when the columns are wider than the view.
		this.tablekalender.setAutoResizeMode(JxTable.AUTO_RESIZE_OFF);
		this.tablekalender.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		pVZeitkontoTableRenderer = new AZVKalenderTableRenderer(launcher, tableModellAZVKalender, simpleDateFormat);
		// Registered for Object.class, the fallback for any column class that has no more specific
		// renderer.
		this.tablekalender.setDefaultRenderer(Object.class, pVZeitkontoTableRenderer);

		// Reordering stays off so that view column indices keep matching the SPALTE_* constants
		// used in prepareRenderer and the double-click switch.
		this.tablekalender.getTableHeader().setReorderingAllowed(false);

		tablekalender.setColumnWidth(SPALTE_DATUM, WIDTH_SPALTE_DATUM);
		tablekalender.setColumnWidth(SPALTZE_ZUVERBUCHEN, WIDTH_SPALTE_ZU_VERBUCHEN);
		tablekalender.setColumnWidth(SPALTE_NICHTVERBUCHT, WIDTH_SPALTE_NOCH_ZU_VERBUCHEN);
		tablekalender.setColumnWidth(SPALTE_VAP, WIDTH_SPALTE_VAP_VERBUCHT);
		tablekalender.setColumnWidth(SPALTE_ABWESENHEITEN, WIDTH_SPALTE_ABWESENHEITEN);

		this.tablekalender.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
			    // Skips intermediate events during a drag, so the tab's date is set once when the
			    // selection settles.
			    if (e.getValueIsAdjusting()) {
			        return;
			    }
				// Only reacts when the tab's active component is this table or the table has
				// focus, so selections made by code while another component is active do not send
				// a date back to the tab.
				if (tabPersonAZV.comp == tablekalender || tablekalender.isFocusOwner()) {
					ListSelectionModel lsm = (ListSelectionModel) e.getSource();
					if (!lsm.isSelectionEmpty()) {
						// With several rows selected, the earliest selected row decides the date
						// sent to the tab.
						int selectedRow = lsm.getMinSelectionIndex();
						if (tableModellAZVKalender.getDate(selectedRow) != null) {
							DateUtil datum = new DateUtil(tableModellAZVKalender.getDate(selectedRow));
							TableKalender.this.setNewDate(datum);
						}
					}
				}
			}
		});

		this.tablekalender.setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {

			private JMABMenuItem zeitkonto;

			// Builds the menu fresh for each open, adding items based on the selected day's
			// Tageszeitbuchung, the person's work contract and the tab's permission flags.
			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				DateUtil selectedDate = getSelectedObject();
				Tageszeitbuchung tageszeitbuchung = person.getTageszeitbuchung(selectedDate);
				BalanceDay balanceDay = tageszeitbuchung.getBalanceDay();
				// The Zeitkonto item appears only for days strictly before the server date.
				if (dataserver.getServerDate().after(new DateUtil(selectedDate))) {
					add(getZeitkonto());
				}

				boolean tagSperren = tageszeitbuchung.isGesperrt();
				Workcontract workcontract = null;
				if (tabPersonAZV.getPerson() != null) {
					workcontract = tabPersonAZV.getPerson().getWorkContract(selectedDate);
				}
				if (workcontract != null) {
					// The last bookable day is the server date plus the tab's allowed future days.
					// For example, with a limit of 3, the server day and the next three days are
					// allowed, and any later day fails afterDate.
					Date inDieZunkunftBuchbarerTag = new DateUtil(dataserver.getServerDate()).addDay(tabPersonAZV.getInDieZunkunftBuchbareTage());
					// Hours use the isManuellerBucherStunden field while time entry uses the
					// isManuellerBucherZeit method; both share the same future-day limit.
					boolean manuelleBuchungStundenErlaub = tabPersonAZV.isManuellerBucherStunden && !selectedDate.afterDate(inDieZunkunftBuchbarerTag);
					boolean manuelleBuchungZeitErlaub = tabPersonAZV.isManuellerBucherZeit() && !selectedDate.afterDate(inDieZunkunftBuchbarerTag);

					// A locked day gets no manual booking items, but the monthly entry item below
					// still appears when hour booking is allowed.
					if (!tagSperren) {
						if (manuelleBuchungStundenErlaub) {
							add(getManuelleBuchungStunden());
						}
						if (manuelleBuchungZeitErlaub) {
							add(getManuelleBuchungZeit());
						}
					}

					if(manuelleBuchungStundenErlaub) {
						add(getZeiterfassungSchnelleingabe(person, tabPersonAZV.getDate()));
					}
				}
				addSeparator();
				// The lock checkbox is always added, whatever the contract and permissions.
				add(getGesperrt(tageszeitbuchung));

				// The delete, inspect and log items need an existing balance day and developer
				// mode.
				if (balanceDay != null && launcher.getDeveloperMode()) {
					add(getLoeschen(balanceDay));
					add(getKontextmenueErweiterungDeveloper().getInspect(balanceDay));
					add(getKontextmenueErweiterungDeveloper().getLogbuch(balanceDay, true));
				}

                // Each menu build registers another ancestor listener, which reruns handleExistVap
                // when the table is added to a new ancestor.
                tablekalender.addAncestorListener(new AncestorAdapter() {
                    public void ancestorAdded(AncestorEvent event) {
                        handleExistVap();
                    }
                });

			}

			// Enabled only when the day is locked or developer mode is on, so outside developer
			// mode the user can only unlock. For example, an unlocked day with developer mode off
			// shows a disabled, unchecked item.
			private Component getGesperrt(final Tageszeitbuchung tageszeitbuchung) {
				final JMABCheckBoxMenuItem item = new JMABCheckBoxMenuItem(launcher, dict.translate("Gesperrt"));
				item.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.A_Aktionen.A_Entsperren");
				item.setToolTipText(dict.translate("Wurde an ERP-System \u00dcbertragen"));
				item.setEnabled(tageszeitbuchung.isGesperrt() || launcher.getDeveloperMode());
				item.setSelected(tageszeitbuchung.isGesperrt());
				item.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						boolean selected = item.isSelected();

						// A balance day is created first if the day has none, before any storno
						// bookings are made for that date.
						if (tageszeitbuchung.getBalanceDay() == null) {
							createBalanceDay(tageszeitbuchung.getDate());
						}

						// Unchecking means unlocking: storno bookings are created on behalf of the
						// logged-in person, and any returned bookings that failed are listed in
						// EntsperrenFehlerdialog.
						if (!selected) {
							Set<Stundenbuchung> fehler = person.createStornoBuchungen(tageszeitbuchung.getDate(),
									(Person) launcher.getLoginPerson());
							if (!fehler.isEmpty()) {
								new EntsperrenFehlerdialog(moduleInterface, launcher, fehler, tabPersonAZV.getParentWindow());
							}
						}
					}
				});
				return item;
			}

			// Builds a balance day for the date with credited hours, target hours and both daily
			// models. When the person has no working time model for that day, the inside daily
			// model stays null.
			final private BalanceDay createBalanceDay(Date datum) {
				DateUtil dateUtil = new DateUtil(datum);
				Duration angerechneteStunden = person.getAngerechneteStunden(dateUtil, false);
				Duration sollStunden = person.getSollStunden(dateUtil, true);
				Duration saldo = angerechneteStunden;
				// Credited hours may be null, and they are then treated as zero for the difference
				// against target hours.
				if(saldo == null) {
					saldo = Duration.ZERO_DURATION;
				}
				saldo = saldo.minus(sollStunden);
				person.getGeleisteteStunden(dateUtil);
				Workingtimemodel workingtimeModel = person.getWorkingtimeModel(dateUtil);
				Dailymodel tagesModell = null;
				if (workingtimeModel != null) {
					tagesModell = workingtimeModel.getTagesModell(dateUtil);
				}

				IDailymodel dailymodelAussendienst = person.getDailymodelAussendienst(dateUtil);
				BalanceDay createBalanceDay = person.createBalanceDay(dateUtil);
				createBalanceDay.setAngerechnet(angerechneteStunden);
				createBalanceDay.setSoll(sollStunden);
				createBalanceDay.setDailymodelInnendienst(tagesModell);
				createBalanceDay.setDailymodelAussendienst(dailymodelAussendienst);
				return createBalanceDay;
			}

			// Developer item that removes the balance day captured when the menu was built.
			private Component getLoeschen(final BalanceDay balanceDay) {
				JMenuItem loeschen = new JMABMenuItemDeveloper(launcher, dict.translate("Balance Day l\u00f6schen"));
				loeschen.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						if (balanceDay != null) {
							balanceDay.removeFromSystem();
						}
					}
				});
				return loeschen;
			}

            // Switches to the Zeitkonto tab on the selected day. The person is set on that tab
            // before the date is selected, and the tab's parent must be a JTabbedPane or the cast
            // fails.
            private JMABMenuItem getZeitkonto() {
				Icon icon = graphic.getIconsForPerson().getTimeBooking();
				zeitkonto = new JMABMenuItem(launcher, dict.translate("selektiere in Zeitkonto"), icon);
				zeitkonto.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						tabPersonAZV.tabPersonZeitkonto.setPerson(tabPersonAZV.getPerson());

						JTabbedPane tabbedPane = (JTabbedPane) tabPersonAZV.getParent();
						tabPersonAZV.tabPersonZeitkonto.selectDate(new DateUtil( tablekalender.getSelectedObject()));
						tabbedPane.setSelectedComponent(tabPersonAZV.tabPersonZeitkonto);
					}
				});

				return zeitkonto;
			}

			// Opens the manual hours dialog for the tab's current date, which row selection keeps
			// in sync through setNewDate.
			private JMABMenuItem getManuelleBuchungStunden() {
				JMABMenuItem item = new JMABMenuItemLesenGleichKeinRechtDoppelKlick(launcher, dict.translate("manuelle Stundenerfassung"), graphic.getIconsForAnything().getHand());
				item.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.A_Aktionen.A_ManuelleBuchung");
				item.setToolTipText(dict.translate("Dialog f\u00fcr manuelle Buchung \u00f6ffnen"));

				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						new ManuelleBuchungDialog(moduleInterface, launcher, tabPersonAZV.getDate(), tabPersonAZV.getPerson(), tabPersonAZV.getParentWindow());
					}
				});
				return item;
			}

			// The person and date are captured when the menu is built, not when the item is
			// clicked.
			private JMenuItem getZeiterfassungSchnelleingabe(final Person person, final DateUtil datum) {
				JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Monatsweise Zeiterfassung") + "...");
				item.setToolTipText(dict.translate("Monatsweise Zeiterfassung"),	dict.translate("Kommt/geht-Zeiten und Arbeitszeitkorrekturen f\u00fcr den ganzen Monat erfassen"));
				item.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.A_Aktionen.A_ManuelleBuchung");
                item.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        new ZeiterfassungSchnelleingabe(moduleInterface, launcher, person, datum, parentWindow, true);
                    }
                });
				return item;
			}

			// Opens manual time entry for the tab's current date and person.
			private JMABMenuItem getManuelleBuchungZeit() {
				JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("manuelle Zeiterfassung"), null);
				item.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.A_Aktionen.A_ManuelleZeiterfassung");
				item.setToolTipText(dict.translate("Dialog f\u00fcr manuelle Zeiterfassung \u00f6ffnen"));
				item.addActionListener(new ActionListener() {
					@Override public void actionPerformed(ActionEvent e) {
						new ManuelleZeiterfassung(moduleInterface, launcher, tabPersonAZV.getDate(), tabPersonAZV.getPerson());
					}
				});
				return item;
			}

		});

		// A left double click on the to-book column repeats the context menu's checks for
		// contract, lock state, permission and future-day limit, then opens the manual hours
		// dialog for that day.
		this.tablekalender.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
					int columnAtPoint = tablekalender.columnAtPoint(e.getPoint());
					// Compares the view column index with model constants; only
					// SPALTZE_ZUVERBUCHEN has a case, so double clicks on other columns do
					// nothing.
					switch (columnAtPoint) {
					case SPALTZE_ZUVERBUCHEN:
						DateUtil selectedDate = getSelectedObject();
						Tageszeitbuchung tageszeitbuchung = person.getTageszeitbuchung(selectedDate);
						boolean tagSperren = tageszeitbuchung.isGesperrt();
						Workcontract workcontract = null;
						if (tabPersonAZV.getPerson() != null) {
							workcontract = tabPersonAZV.getPerson().getWorkContract(selectedDate);
						}
						if (workcontract != null) {
							Date inDieZunkunftBuchbarerTag = new DateUtil(dataserver.getServerDate()).addDay(tabPersonAZV.getInDieZunkunftBuchbareTage());
							boolean manuelleBuchungStundenErlaub = tabPersonAZV.isManuellerBucherStunden && !selectedDate.afterDate(inDieZunkunftBuchbarerTag);

							if (!tagSperren) {
								if (manuelleBuchungStundenErlaub) {
									new ManuelleBuchungDialog(moduleInterface, launcher, tageszeitbuchung.getDate(), tabPersonAZV.getPerson(), tabPersonAZV.getParentWindow());
								}
							}
						}
					}
				}
			}
		});
		// Ties the table's double-click action to the same rights id as the manual booking menu
		// item.
		this.tablekalender.getDoubleClickComponent().setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.A_Aktionen.A_ManuelleBuchung");

		setViewportView(tablekalender);
	}

	/**
	 * Wraps the table's selected date, or returns null when nothing is selected.
	 */
	public DateUtil getSelectedObject() {
		Date selectedObject = this.tablekalender.getSelectedObject();
		if(selectedObject != null) {
			return new DateUtil(selectedObject);
		}else {
			return null;
		}
	}

	/**
	 * Keeps the order of the table's selected rows, which JTable reports in ascending order.
	 */
	public List<DateUtil> getSelectedObjects() {
	    List<Date> selectedObjects = this.tablekalender.getSelectedObjects();
	    List<DateUtil> ret = new LinkedList<DateUtil>();
        for (Date date : selectedObjects) {
            ret.add(new DateUtil(date));
        }
	    return ret;
	}

	/**
	 * Hides the table, selects the server's current day and scrolls so that day sits 14 rows below
	 * the top edge when possible. It then pushes the day to the tab and shows the table again on
	 * the event dispatch thread.
	 */
	public void kalenderSpringeZuHeute() {
	    setVisible(false);
	    final DateUtil heute = new DateUtil(launcher.getDataserver().getServerDate());
		tableModellAZVKalender.setSelectedDate(heute);

		Integer rowSelection = tableModellAZVKalender.getRow(heute);
		int rowMax = tableModellAZVKalender.getRowCount();

		if (rowSelection != null) {
			// Clamps the row between 0 and the model's row count before selecting it.
			if (rowSelection < 0) {
				rowSelection = 0;
			} else if (rowSelection > rowMax) {
				rowSelection = rowMax;
			}

			tablekalender.setSelectionInterval(rowSelection, rowSelection);
			Integer rowOben = 0;
			// For example, today's row 40 puts row 26 at the top, while row 10 puts row 0 at the
			// top.
			if (rowSelection - 14 > 0) {
				rowOben = rowSelection - 14;
			}
			final Point location = tablekalender.getCellRect(rowOben, 0, true).getLocation();

			// The view position, the tab date and visibility are applied in a later event-dispatch
			// pass, after the selection change has been processed.
			SwingUtilities.invokeLater(new Runnable(){
                @Override
                public void run() {
                    getViewport().setViewPosition(location);
                    setNewDate(heute);
                    setVisible(true);
                }
			});
		} else {
		    SwingUtilities.invokeLater(new Runnable(){
		        @Override
		        public void run() {
		            setVisible(true);
		        }
		    });
		}

	}

	/**
	 * Reduces the date to its day part and does nothing except show the table again if that day is
	 * already selected. Otherwise it selects the day, scrolls only when the row is off screen, and
	 * then sets the tab date.
	 */
	public void kalenderSpringe(Date date) {
		PerformanceMeter pm = new PerformanceMeter("kalenderSpringe");
		boolean pmOut = false;

		final DateUtil datum = new DateUtil(date);
		datum.makeOnlyDate();
		int selectedRow = tablekalender.getSelectedRow();
		Date selected = tableModellAZVKalender.getDate(selectedRow);
		setVisible(false);
		// Compares against the currently selected row's date, so repeated jumps to the same day
		// skip the model update and scrolling.
		if (!datum.equals(selected)) {
			tableModellAZVKalender.setSelectedDate(datum);
			Integer rowSelection = tableModellAZVKalender.getRow(new DateUtil(datum));
			int rowMax = tableModellAZVKalender.getRowCount();
			if (rowSelection != null) {
				if (rowSelection < 0) {
					rowSelection = 0;
				} else if (rowSelection > rowMax) {
					rowSelection = rowMax;
				}
				tablekalender.setSelectionInterval(rowSelection, rowSelection);

				Rectangle rectSelection = tablekalender.getCellRect(rowSelection, 0, true);
				Rectangle rectVisible = getViewport().getViewRect();
				// The target row is moved to the top of the view only when it lies wholly outside
				// the visible area; a row that is already visible stays where it is.
				if (!rectSelection.intersects(rectVisible)) {
					Integer rowOben = rowSelection;
					final Point location = tablekalender.getCellRect(rowOben, 0, true).getLocation();
					SwingUtilities.invokeLater(new Runnable(){
				          @Override
				          public void run() {
				              getViewport().setViewPosition(location);
				              setVisible(true);
				          }
		          });
		        } else {
                    SwingUtilities.invokeLater(new Runnable(){
                        @Override
                        public void run() {
                            setVisible(true);
                        }
                    });
		        }

				pm.finished(pmOut);

				// Unlike kalenderSpringeZuHeute, the tab date is set right away, before the
				// deferred position change runs.
				setNewDate(datum);

				pm.finished(pmOut);
			} else {
				SwingUtilities.invokeLater(new Runnable(){
					@Override
					public void run() {
						setVisible(true);
					}
				});
			}
		} else {
            SwingUtilities.invokeLater(new Runnable(){
                @Override
                public void run() {
                    setVisible(true);
                }
            });
		}
	}

	/**
	 * Does nothing when the same person instance is passed again. Otherwise it moves the listener
	 * registration, updates the model and renderer, and recomputes existVap from the person's
	 * virtual work packages.
	 */
	public void setPerson(Person person) {
		if (this.person != person) {
			if (this.person != null) {
				this.person.removeEMPSObjectListener(this);
			}
			this.person = person;
			if (this.person != null) {
				this.person.addEMPSObjectListener(this);
			}
			tableModellAZVKalender.setPerson(person);
			pVZeitkontoTableRenderer.setPerson(person);
			existVap = false;
			if (person != null) {
				List<VirtuellesArbeitspaket> allVirtuelleArbeitspakete = person.getAllVirtuelleArbeitspakete();
				// Stops at the first package with a non-empty booking collection; packages with
				// null or empty bookings do not count.
				for (VirtuellesArbeitspaket virtuellesArbeitspaket : allVirtuelleArbeitspakete) {
					if (virtuellesArbeitspaket.getBuchungen() != null && !virtuellesArbeitspaket.getBuchungen().isEmpty()) {
						existVap = true;
						break;
					}
				}
			}

			// Runs even when the new person is null, which hides the VAP column because existVap
			// is false.
			handleExistVap();
		}
	}

	/**
	 * Restores stored user widths below 10 pixels for the absence and VAP columns, shows or hides
	 * the VAP column, and makes sure a visible VAP column is not collapsed. It then moves the
	 * split divider just past the table.
	 */
	final void handleExistVap() {
		if (tablekalender.getAnwenderColWidth() != null && tablekalender.getAnwenderColWidth().get(SPALTE_ABWESENHEITEN) < 10) {
			tablekalender.getAnwenderColWidth().set(SPALTE_ABWESENHEITEN, WIDTH_SPALTE_ABWESENHEITEN);
		}
		if (tablekalender.getAnwenderColWidth() != null && tablekalender.getAnwenderColWidth().get(SPALTE_VAP) < 10) {
			tablekalender.getAnwenderColWidth().set(SPALTE_VAP, WIDTH_SPALTE_VAP_VERBUCHT);
		}

		tablekalender.setColumnVisible(SPALTE_VAP, existVap);
		if (existVap && tablekalender.getColumnModel().getColumn(SPALTE_VAP).getWidth() < 10) {
			tablekalender.setColumnWidth(SPALTE_VAP, WIDTH_SPALTE_VAP_VERBUCHT);
		}

		if (existVap) {
			tablekalender.setAnwenderColWidth(true);
		}
		// The divider goes to the table width plus the scroll bar width plus 3 pixels after the
		// layout pass. For example, a table of 235 pixels and a scroll bar of 17 pixels give 255.
		// It is skipped while the table has no root pane.
		if (tablekalender.getRootPane() != null) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					tabPersonAZV.getSplitKalenderRechts().setDividerLocation(tablekalender.getWidth() + getVerticalScrollBar().getWidth() + 3);
				}
			});
		}
	}

	private void setNewDate(DateUtil datum) {
		tabPersonAZV.setDate(datum);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Reacts only to the "existVap" attribute, whose value must be a non-null Boolean for the
		// cast and unboxing to work.
		if ("existVap".equals(attribute)) {
			existVap = (Boolean) obj;
			handleExistVap();
		}

	}

	/**
	 * Creation and deletion events from the person are ignored.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

    /**
     * The first date replaces the selection and each later date adds its row, so an empty list
     * leaves the selection unchanged. Every date must map to a row, because a null row fails when
     * it is unboxed.
     */
    public void setSelection(List<DateUtil> createBuchung) {
        for (int i = 0; i < createBuchung.size(); i++) {
            DateUtil dateUtil = createBuchung.get(i);
            Integer row = tableModellAZVKalender.getRow(dateUtil);
            if (i == 0) {
                tablekalender.setRowSelectionInterval(row, row);
            } else {
                tablekalender.addRowSelectionInterval(row, row);
            }
        }
    }


}
