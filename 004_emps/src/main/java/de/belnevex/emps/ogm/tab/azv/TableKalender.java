/*
 * Shows one person's days as a scrollable calendar table, one row per date, with columns for the
 * date, hours to book, unbooked hours, virtual work package hours and absences. Selecting a row
 * hands that date to the owning TabPersonAZV. The context menu and a double-click on the to-book
 * column open booking actions, limited by the day's lock, a work contract and how many days ahead
 * may be booked. While the list scrolls, a floating label near the pointer shows the visible month
 * range, and a background thread hides it once scrolling stops. setPerson and "existVap" attribute
 * events decide whether the VAP column is shown; the jump methods hide the pane, select and
 * scroll, then show it again on the event thread.
 */
package de.belnevex.emps.ogm.tab.azv;

import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.base.multilingual.Translator;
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
import de.belnevex.emps.ogm.dialog.ManuelleBuchungDialog;
import de.belnevex.emps.ogm.model.AZVKalenderTableModell;
import de.belnevex.emps.ogm.tab.TabPersonAZV;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.Workingtimemodel;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

@SuppressWarnings(value = {"SE_BAD_FIELD", "EQ_COMPARETO_USE_OBJECT_EQUALS", "IA_AMBIGUOUS_INVOCATION_OF_INHERITED_OR_OUTER_METHOD"})

public class TableKalender extends JScrollPane implements EMPSObjectListener, UIKonstanten {

	// Builds the range label on the first scroll event that arrives while the pane is showing.
	// Each later event updates the label text from the first and last visible rows and moves the
	// label next to the mouse pointer.
	class ScrollbarListener implements AdjustmentListener {

		/**
		 * Hides the label after scrolling stops. Each trigger() pushes the deadline one second
		 * ahead, and the loop checks it once a second. A trigger at 10.0 s sets the deadline to
		 * 11.0 s, so the first check after that hides the label, about one to two seconds after
		 * the last scroll.
		 */
		class CloserThread extends Thread {

			/**
			 * Holds 0 until the first trigger, so every check before then passes the deadline
			 * test.
			 */
			private long lastTime;

			@Override
			public void run() {
				// Swing components may only be changed on the event thread, so the hide is posted
				// with invokeLater rather than done here.
				while (true) {
					try {
						Thread.sleep(1000);
					}
					catch (InterruptedException e2) {
					}
					// Once the deadline has passed, a hide is posted on every check, even when the
					// label is already invisible.
					if (System.currentTimeMillis() > lastTime) {
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								label.setVisible(false);
							}
						});
					}
				}
			}

			/**
			 * Called on the event thread each time the label is placed, which restarts the
			 * one-second countdown.
			 */
			void trigger() {
				this.lastTime = System.currentTimeMillis() + 1000;
			}
		}

		/**
		 * Created together with the label on first use and started at once, so trigger() can
		 * always reach it once the label exists.
		 */
		private CloserThread closerThread = null;
		private JLabel label;
		private Point thePoint;
		/**
		 * Has one worker, so scroll events that arrive in a burst place the label in the order
		 * they came.
		 */
		private final ExecutorService executorService = Executors.newFixedThreadPool(1);

		@Override
		public void adjustmentValueChanged(AdjustmentEvent e) {
			// Nicht zu früh anzeigen, sondern nur wenn komponente wirklich angezeigt wird
			if (!TableKalender.this.isShowing() || null == TableKalender.this.getRootPane()) {
				// Without a root pane there is no layered pane to put the label on, and a pane
				// that isn't showing should not pop anything up.
				return;
			}
			if (label == null) {
				label = new JLabel();
				label.setOpaque(true);
				label.setBackground(SystemColor.info);
				label.setForeground(SystemColor.infoText);
				label.setBorder(BorderFactory.createLineBorder(SystemColor.infoText));
				// A null layout keeps the label at the bounds set below with setSize and
				// setLocation, with no layout manager to move it.
				TableKalender.this.getRootPane().getLayeredPane().setLayout(null);
				// The drag layer sits above the normal layers, so the label floats over the table
				// and any neighbouring components.
				TableKalender.this.getRootPane().getLayeredPane().add(label, JLayeredPane.DRAG_LAYER);
				closerThread = new CloserThread();
				closerThread.setName("AZV Kalender Popup cleaner");
				closerThread.start();
			}

			// The first and last visible rows are found at the top-left and bottom-left corners of
			// the view rectangle. If the model gives no date for either row, the label text is
			// emptied.
			Rectangle sichtbar = TableKalender.this.getViewport().getViewRect();
			Point obenLinks = sichtbar.getLocation();
			int rowObenLinks = TableKalender.this.tablekalender.rowAtPoint(obenLinks);
			Date dateObenLinksDate = TableKalender.this.tableModellAZVKalender.getDate(rowObenLinks);

			// The bottom edge is y + height - 1, the last pixel row inside the view: y = 200 and
			// height = 300 give 499.
			Point untenLinks = new Point(0, (int) (sichtbar.getY() + sichtbar.getHeight() - 1));
			int rowUntenLinks = TableKalender.this.tablekalender.rowAtPoint(untenLinks);
			Date dateUntenLinksDate = TableKalender.this.tableModellAZVKalender.getDate(rowUntenLinks);
			if (dateObenLinksDate != null && dateUntenLinksDate != null) {
				DateUtil dateObenLinks = new DateUtil(dateObenLinksDate);
				DateUtil dateUntenLinks = new DateUtil(dateUntenLinksDate);
				// "MMMM yyyy" prints the month name and year, so a view that stays inside one
				// month shows the same text on both sides of the dash.
				label.setText(
						datumsbereich_Formater.format(dateObenLinks) + "  -  " + datumsbereich_Formater.format(dateUntenLinks));
			}
			else {
				label.setText("");
			}

			// Under a null layout nothing sizes the label, so it gets its preferred size here
			// after every text change.
			label.setSize(label.getPreferredSize().width, label.getPreferredSize().height);

			// The popup is positioned via a single worker that hands the work to the event thread,
			// so bursts of scroll events queue and run one at a time in order.
			executorService.submit(new Runnable() {
				@Override
				public void run() {
					Thread.currentThread().setName("AZV Kalender Popup");
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							// The pointer's screen position is converted into pane coordinates and
							// moved 20 px right so the label doesn't sit under the cursor. It is
							// then converted into layered-pane coordinates. A pointer at x = 100
							// in the pane puts the label at pane x = 120.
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

	private static final Dimension scrollPanePrefSize = new Dimension(100, 5);
	// SimpleDateFormat is not thread-safe. This shared instance is used only inside
	// adjustmentValueChanged.
	private static final SimpleDateFormat datumsbereich_Formater = new SimpleDateFormat("MMMM yyyy");
	// Handed to the renderer for the date column; it gives day.month followed by the short weekday
	// name.
	protected SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM - E");

	// These view indices set the column widths and choose the red/gray colouring and the
	// double-click action, so they must match the model's column order. Because of that,
	// reordering is switched off below.
	public static final int SPALTE_DATUM = 0;
	public static final int SPALTZE_ZUVERBUCHEN = 1;
	public static final int SPALTE_NICHTVERBUCHT = 2;
	public static final int SPALTE_VAP = 3;
	public static final int SPALTE_ABWESENHEITEN = 4;

	private static final int WIDTH_SPALTE_DATUM = 80;
	private static final int WIDTH_SPALTE_MITDURATION = 40;
	private static final int WIDTH_SPALTE_ZU_VERBUCHEN = WIDTH_SPALTE_MITDURATION;
	// The unbooked column is 5 px wider than the other duration columns: 45 px instead of 40.
	private static final int WIDTH_SPALTE_NOCH_ZU_VERBUCHEN = WIDTH_SPALTE_MITDURATION + 5;
	private static final int WIDTH_SPALTE_VAP_VERBUCHT = WIDTH_SPALTE_MITDURATION;
	private static final int WIDTH_SPALTE_ABWESENHEITEN = 30;

	private final AZVKalenderTableModell tableModellAZVKalender;
	final JxTable<Date> tablekalender;
	private final LauncherInterface launcher;
	private final DataServer dataserver;
	private final AZVKalenderTableRenderer pVZeitkontoTableRenderer;

	// Written only by setPerson. The menu and double-click handlers read it without a null check.
	Person person;
	private final TabPersonAZV tabPersonAZV;

	// True when at least one virtual work package of the person has a booking; it decides whether
	// the VAP column is visible.
	private boolean existVap;
	private final Translator dict;
	private final ModuleInterface moduleInterface;

	// Builds the model, the table subclass and the renderer, then wires selection, context menu
	// and double-click. Only at the end does it make the table the viewport view.
	public TableKalender(ModuleInterface moduleInterface, final LauncherInterface launcher, final TabPersonAZV tabPersonAZV) {
		this.moduleInterface = moduleInterface;

		this.launcher = launcher;
		this.tabPersonAZV = tabPersonAZV;
		dataserver = launcher.getDataserver();
		dict = launcher.getTranslator();

		setPreferredSize(scrollPanePrefSize);
		// The jump methods change the view position while this pane is invisible. The scroll
		// events this causes fail the isShowing check, so jumps don't pop up the range label.
		getVerticalScrollBar().addAdjustmentListener(new ScrollbarListener());

		tableModellAZVKalender = new AZVKalenderTableModell(launcher, tabPersonAZV);
		tablekalender = new JxTable<Date>(launcher, tableModellAZVKalender, false, false, TableKalender.class.getCanonicalName() + "2") {
			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				// In the unbooked column, the text is gray on the server's current day and red on
				// every other day.
				Component component = super.prepareRenderer(renderer, row, column);
				DateUtil datum = new DateUtil(tableModellAZVKalender.getDate(row));
				if (column == SPALTE_NICHTVERBUCHT) {
					if (DateUtil.equals(datum, TableKalender.this.dataserver.getServerDate())) {
						component.setForeground(Color.GRAY);
					}
					else {
						component.setForeground(Color.RED);
					}
				}
				return component;
			}

			@Override
			public Date getSelectedObject() {
				// Maps the selected view row to its date through the model. With no selection the
				// row is -1, and the result depends on what the model's getDate returns for it.
				int selected = tablekalender.getSelectedRow();
				return tableModellAZVKalender.getDate(selected);
			}

			@Override
			public List<Date> getSelectedObjects() {
				List<Date> l = new LinkedList<Date>();
				// getSelectedRows is in ascending row order, so the dates come back in table
				// order.
				for (int row : tablekalender.getSelectedRows()) {
					l.add(tableModellAZVKalender.getDate(row));
				}
				return l;
			}

			@Override
			public JToolTip createToolTip() {
				// Passing true also counts the pointer when it is over a child component. A null
				// result means the pointer is outside the table, and the default tooltip is used.
				Point mousePosition = getMousePosition(true);
				if (null == mousePosition) {
					return super.createToolTip();
				}
				int rowAtPoint = rowAtPoint(mousePosition);
				int columnAtPoint = columnAtPoint(mousePosition);

				if (rowAtPoint != -1 && columnAtPoint != -1) {
					Object valueAt = tableModellAZVKalender.getValueAt(rowAtPoint, columnAtPoint);

					// Only cells whose model value is a Tageszeitbuchung get the image tooltip
					// drawn by TooltipKalenderPanelAZV; every other cell falls back to the default
					// tooltip.
					if (valueAt != null && valueAt instanceof Tageszeitbuchung) {
						Tageszeitbuchung tzb = (Tageszeitbuchung) valueAt;
						Image image = new TooltipKalenderPanelAZV(tzb, launcher).getImage();
						ImageTooltip lastTooltip = new ImageTooltip(image);
						return lastTooltip;
					}
				}
				return super.createToolTip();
			};
		};
		// Automatic width calculation and auto-resize are switched off so that the fixed pixel
		// widths set below stay as set.
		tablekalender.setColumnWidthAutomaticSetDisable(true);
		tablekalender.setManualSelection(true);

		tablekalender.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tablekalender.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		pVZeitkontoTableRenderer = new AZVKalenderTableRenderer(launcher, tableModellAZVKalender, simpleDateFormat);

		// A single renderer serves every column through the Object.class default and reads dates
		// from the model itself.
		tablekalender.setDefaultRenderer(Object.class, pVZeitkontoTableRenderer);
		tablekalender.getTableHeader().setReorderingAllowed(false);
		tablekalender.setColumnWidth(SPALTE_DATUM, WIDTH_SPALTE_DATUM);
		tablekalender.setColumnWidth(SPALTZE_ZUVERBUCHEN, WIDTH_SPALTE_ZU_VERBUCHEN);
		tablekalender.setColumnWidth(SPALTE_NICHTVERBUCHT, WIDTH_SPALTE_NOCH_ZU_VERBUCHEN);
		tablekalender.setColumnWidth(TableKalender.SPALTE_VAP, WIDTH_SPALTE_VAP_VERBUCHT);
		tablekalender.setColumnWidth(SPALTE_ABWESENHEITEN, WIDTH_SPALTE_ABWESENHEITEN);

		tablekalender.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Skips the intermediate events fired while the mouse is dragging, so the date
				// moves only once the selection is final.
				if (e.getValueIsAdjusting()) {
					return;
				}
				// Nur reagieren, wenn diese Tabelle die aktive Komponente ist oder den Fokus hat
				if (tabPersonAZV.comp == TableKalender.this.tablekalender || TableKalender.this.tablekalender.isFocusOwner()) {

					// With several rows selected, the minimum index is the topmost row, so the
					// earliest selected date becomes the tab's date.
					ListSelectionModel lsm = (ListSelectionModel) e.getSource();
					if (!lsm.isSelectionEmpty()) {
						// Find out which indexes are selected.

						int selectedRow = lsm.getMinSelectionIndex();
						if (tableModellAZVKalender.getDate(selectedRow) != null) {
							DateUtil datum = new DateUtil(tableModellAZVKalender.getDate(selectedRow));
							setNewDate(datum);
						}
					}
				}
			}

		});
		// Builds the menu afresh each time it opens, from the state of the selected day. "Select
		// in time account" appears only for days before the server date. Manual booking items need
		// a work contract, an unlocked day and a date no later than the server date plus the
		// bookable-ahead days. With 3 such days and server day D, D+3 qualifies and D+4 does not.
		tablekalender.setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {

			private JMABMenuItem zeitkonto;

			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				DateUtil selectedDate = TableKalender.this.getSelectedObject();
				Tageszeitbuchung tageszeitbuchung = person.getTageszeitbuchung(selectedDate);
				BalanceDay balanceDay = tageszeitbuchung.getBalanceDay();

				if (dataserver.getServerDate().after(new DateUtil(selectedDate))) {
					add(getZeitkonto());
				}

				boolean tagSperren = tageszeitbuchung.isGesperrt();

				Workcontract workcontract = null;
				if (tabPersonAZV.getPerson() != null) {
					workcontract = tabPersonAZV.getPerson().getWorkContract(selectedDate);
				}

				if (workcontract != null) {
					Date inDieZunkunftBuchbarerTag = new DateUtil(dataserver.getServerDate())
							.addDay(tabPersonAZV.getInDieZunkunftBuchbareTage());

					boolean manuelleBuchungStundenErlaub = tabPersonAZV.isManuellerBucherStunden
							&& !selectedDate.afterDate(inDieZunkunftBuchbarerTag);
					boolean manuelleBuchungZeitErlaub = tabPersonAZV.isManuellerBucherZeit()
							&& !selectedDate.afterDate(inDieZunkunftBuchbarerTag);

					if (!tagSperren) {

						if (manuelleBuchungStundenErlaub) {
							add(getManuelleBuchungStunden());
						}

						if (manuelleBuchungZeitErlaub) {
							add(getManuelleBuchungZeit());
						}
					}
					// Monthly time entry depends only on the hours permission and the date limit,
					// not on the lock, and opens for the tab's current date rather than for
					// selectedDate.
					if (manuelleBuchungStundenErlaub) {
						add(getZeiterfassungSchnelleingabe(person, tabPersonAZV.getDate()));
					}

				}

				this.addSeparator();

				add(getGesperrt(tageszeitbuchung));

				// The developer items (delete, inspect, log book) appear only when a balance day
				// exists and developer mode is on.
				if (balanceDay != null) {
					if (launcher.getDeveloperMode()) {
						add(getLoeschen(balanceDay));
						add(getKontextmenueErweiterungDeveloper().getInspect(balanceDay));

						add(getKontextmenueErweiterungDeveloper().getLogbuch(balanceDay, true));
					}
				}

				// Every time the menu is built, one more listener is added to the table. When the
				// table leaves its hierarchy, the listener calls setVisible(false), which binds to
				// the nearest enclosing class that declares setVisible.
				TableKalender.this.tablekalender.addAncestorListener(new AncestorListener() {
					@Override
					public void ancestorAdded(AncestorEvent event) {
					}

					@Override
					public void ancestorRemoved(AncestorEvent event) {
						setVisible(false);
					}

					@Override
					public void ancestorMoved(AncestorEvent event) {
					}
				});
			}

			// The checkbox is enabled only when the day is already locked or developer mode is on,
			// so outside developer mode it can only unlock a day. If saving fails, the exception
			// is logged together with the booking.
			private Component getGesperrt(final Tageszeitbuchung tageszeitbuchung) {
				JMABCheckBoxMenuItem item = new JMABCheckBoxMenuItem(launcher, dict.translate("Gesperrt"));
				item.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.A_Aktionen.A_Entsperren");
				item.setToolTipText(dict.translate("Wurde an ERP-System Übertragen"));
				item.setEnabled(tageszeitbuchung.isGesperrt() || launcher.getDeveloperMode());
				item.setSelected(tageszeitbuchung.isGesperrt());
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						if (!(event.getSource() instanceof JMABCheckBoxMenuItem)) {
							return;
						}
						JMABCheckBoxMenuItem checkbox = (JMABCheckBoxMenuItem) event.getSource();
						try {
							tageszeitbuchung.setGesperrt(checkbox.isSelected());
						}
						catch (Exception e1) {
							launcher.getDataModelLogger().logException(e1, "Die Tageszeitbuchung kann gerade nicht gespeichert werden. ",
									tageszeitbuchung);
						}
					}
				});
				return item;
			}

			// Creates a balance day for the date through person.createBalanceDay and fills in
			// credited hours, target hours and both daily models. The inside-service daily model
			// stays null when the person has no working time model for that date.
			final BalanceDay createBalanceDay(final Date datum) {
				DateUtil dateUtil = new DateUtil(datum);

				Duration angerechneteStunden = person.getAngerechneteStunden(dateUtil, false);

				Duration sollStunden = person.getSollStunden(dateUtil, true);

				Duration saldo = angerechneteStunden;
				if (saldo == null) {
					saldo = Duration.ZERO_DURATION;
				}
				saldo = saldo.minus(sollStunden);

				person.getGeleisteteStunden(dateUtil);

				Dailymodel tagesModell = null;
				Workingtimemodel workingtimeModel = person.getWorkingtimeModel(dateUtil);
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

			// A developer-only item. If removing the balance day from the person fails, the
			// exception is logged instead of shown.
			private Component getLoeschen(final BalanceDay balanceDay) {
				JMenuItem loeschen = new JMABMenuItemDeveloper(launcher, dict.translate("Balance Day löschen"));
				loeschen.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						try {
							person.remove(balanceDay);
						}
						catch (Exception e1) {
							launcher.getDataModelLogger().logException(e1, "BalanceDay kann nicht gelöscht werden.");
						}

					}
				});
				return loeschen;
			}

			// Uses the first selected row that has a date. It sets that date on the tab and
			// switches to the time account view; the break stops it after that one date.
			private JMABMenuItem getZeitkonto() {
				Icon icon = graphic.getIconsForPerson().getTimeBooking();

				zeitkonto = new JMABMenuItem(launcher, dict.translate("selektiere in Zeitkonto"), icon);
				zeitkonto.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						for (int row : tablekalender.getSelectedRows()) {
							Date objectAtRow = tableModellAZVKalender.getDate(row);
							if (objectAtRow != null) {
								DateUtil d = new DateUtil(objectAtRow);

								tabPersonAZV.setDate(d);
								tabPersonAZV.clickKontingent();
								break;
							}
						}
					}
				});
				return zeitkonto;
			}

			// JTable.getSelectedRow returns the lowest selected index, so with several rows
			// selected the manual booking opens for the earliest one.
			private JMABMenuItem getManuelleBuchungStunden() {
				JMABMenuItem item = new JMABMenuItemLesenGleichKeinRechtDoppelKlick(launcher,
						dict.translate("manuelle Stundenerfassung"), graphic.getIconsForAnything().getHand());

				item.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.A_Aktionen.A_ManuelleBuchung");
				item.setToolTipText(dict.translate("Dialog für manuelle Buchung öffnen"));
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						int selectedRow = tablekalender.getSelectedRow();
						Date selected = tableModellAZVKalender.getDate(selectedRow);

						tabPersonAZV.setDate(new DateUtil(selected));
						tabPersonAZV.manuelleBuchung();
					}
				});
				return item;
			}

			// Person and date are captured when the menu is built, so the dialog opens for them
			// even if the selection changes before the click.
			private JMenuItem getZeiterfassungSchnelleingabe(final Person person, final DateUtil datum) {
				JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Monatsweise Zeiterfassung") + "...");
				item.setToolTipText(dict.translate("Monatsweise Zeiterfassung"),
						dict.translate("Kommt/geht-Zeiten und Arbeitszeitkorrekturen für den ganzen Monat erfassen"));
				item.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.A_Aktionen.A_ManuelleBuchung");
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						new ZeiterfassungsSchnelleingabeDialog(moduleInterface, launcher, person, datum);
					}
				});
				return item;
			}

			// Follows the same pattern as the manual hours item but starts manuelleZeitBuchung on
			// the tab.
			private JMABMenuItem getManuelleBuchungZeit() {
				JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("manuelle Zeiterfassung"), null);
				item.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.A_Aktionen.A_ManuelleZeiterfassung");
				item.setToolTipText(dict.translate("Dialog für manuelle Zeiterfassung öffnen"));
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						int selectedRow = tablekalender.getSelectedRow();
						Date selected = tableModellAZVKalender.getDate(selectedRow);

						tabPersonAZV.setDate(new DateUtil(selected));
						tabPersonAZV.manuelleZeitBuchung();
					}
				});

				return item;
			}
		});

		// A left double-click in the to-book column opens the manual booking dialog directly,
		// under the same lock, contract and date-limit rules as the menu's hours item.
		// Double-clicks in other columns do nothing.
		tablekalender.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
					int columnAtPoint = tablekalender.columnAtPoint(e.getPoint());

					switch (columnAtPoint) {
						case SPALTZE_ZUVERBUCHEN:
							// Relies on the first click of the double-click having already
							// selected the row under the pointer.
							DateUtil selectedDate = getSelectedObject();
							Tageszeitbuchung tageszeitbuchung = person.getTageszeitbuchung(selectedDate);
							boolean tagSperren = tageszeitbuchung.isGesperrt();

							Workcontract workcontract = null;
							if (tabPersonAZV.getPerson() != null) {
								workcontract = tabPersonAZV.getPerson().getWorkContract(selectedDate);
							}

							if (workcontract != null) {
								Date inDieZunkunftBuchbarerTag = new DateUtil(dataserver.getServerDate())
										.addDay(tabPersonAZV.getInDieZunkunftBuchbareTage());

								boolean manuelleBuchungStundenErlaub = tabPersonAZV.isManuellerBucherStunden
										&& !selectedDate.afterDate(inDieZunkunftBuchbarerTag);
								if (!tagSperren && manuelleBuchungStundenErlaub) {
									new ManuelleBuchungDialog(moduleInterface, launcher, tageszeitbuchung.getDate(), tabPersonAZV.getPerson(),
											tabPersonAZV.getParentWindow());
								}
							}
							break;
					}
				}
			}
		});
		// Gives the double-click component the same permission id as the manual booking menu
		// items.
		tablekalender.getDoubleClickComponent().setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.A_Aktionen.A_ManuelleBuchung");
		setViewportView(tablekalender);
	}

	// Wraps the table's selected date in a DateUtil, or returns null when no row has a date.
	public DateUtil getSelectedObject() {
		Date selectedObject = tablekalender.getSelectedObject();
		if (selectedObject != null) {
			return new DateUtil(selectedObject);
		}
		return null;
	}

	// Wraps each selected date in order; an empty selection gives an empty list.
	public List<DateUtil> getSelectedObjects() {
		List<Date> selectedObjects = tablekalender.getSelectedObjects();

		List<DateUtil> ret = new LinkedList<DateUtil>();
		for (Date date : selectedObjects) {
			ret.add(new DateUtil(date));
		}
		return ret;
	}

	// Hides the pane, selects today's row and scrolls so that the row sits 14 rows below the top
	// edge. Afterwards, on the event thread, it applies the scroll, passes today to the tab and
	// shows the pane. Row 40 gives a top row of 26; row 10 gives top row 0.
	public void kalenderSpringeZuHeute() {
		setVisible(false);
		int rowOben;
		final DateUtil heute = new DateUtil(launcher.getDataserver().getServerDate());

		tableModellAZVKalender.setSelectedDate(heute);
		Integer rowSelection = tableModellAZVKalender.getRow(heute);
		int rowMax = tableModellAZVKalender.getRowCount();
		if (rowSelection != null) {

			if (rowSelection < 0) {
				rowSelection = 0;
			}
			else if (rowSelection > rowMax) {
				rowSelection = rowMax;
			}

			tablekalender.setSelectionInterval(rowSelection, rowSelection);

			rowOben = 0;
			if (rowSelection - 14 > 0) {
				rowOben = rowSelection - 14;
			}
			// The target position is computed now but applied in invokeLater, after the selection
			// change has been handled.
			Point location = tablekalender.getCellRect(rowOben, 0, true).getLocation();
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					getViewport().setViewPosition(location);
					setNewDate(heute);
					setVisible(true);
				}
			});
		}
		else {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					setVisible(true);
				}
			});
		}

	}

	// Cuts the time of day from the date. If that day is already selected, the pane is only shown
	// again and setNewDate is not called. Otherwise the row is selected and the view scrolls only
	// when the row lies outside the visible area.
	public void kalenderSpringe(Date date) {
		PerformanceMeter pm = new PerformanceMeter("kalenderSpringe");
		boolean pmOut = false;

		final DateUtil datum = new DateUtil(date);
		datum.makeOnlyDate();
		int selectedRow = tablekalender.getSelectedRow();
		Date selected = tableModellAZVKalender.getDate(selectedRow);
		setVisible(false);
		if (!datum.equals(selected)) {
			tableModellAZVKalender.setSelectedDate(datum);
			Integer rowSelection = tableModellAZVKalender.getRow(new DateUtil(datum));
			int rowMax = tableModellAZVKalender.getRowCount();
			if (rowSelection != null) {

				if (rowSelection < 0) {
					rowSelection = 0;
				}
				else if (rowSelection > rowMax) {
					rowSelection = rowMax;
				}

				tablekalender.setSelectionInterval(rowSelection, rowSelection);

				Rectangle rectSelection = tablekalender.getCellRect(rowSelection, 0, true);
				Rectangle rectVisible = getViewport().getViewRect();
				// Ausgewählte Zeile liegt außerhalb des sichtbaren Bereichs
				if (!rectSelection.intersects(rectVisible)) {
					// Here the target row is placed at the very top of the view, unlike the 14-row
					// offset used in kalenderSpringeZuHeute.
					int rowOben = rowSelection;
					Point location = tablekalender.getCellRect(rowOben, 0, true).getLocation();
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							getViewport().setViewPosition(location);
							setVisible(true);

						}
					});
				}
				else {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							setVisible(true);

						}
					});
				}

				pm.finished(pmOut);
				// Runs before the queued runnable makes the pane visible, so the tab already has
				// the new date when the table reappears.
				setNewDate(datum);
				pm.finished(pmOut);
			}
			else {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						setVisible(true);
					}
				});
			}
		}
		else {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					setVisible(true);
				}
			});
		}
	}

	// Acts only when the person instance changes. It moves the listener registration to the new
	// person, so the old one's events no longer arrive, and updates model and renderer. It then
	// recomputes existVap, which stays false for a null person or when no virtual work package has
	// a booking.
	public void setPerson(Person person) {
		if (this.person != person) {
			if (this.person != null) {
				this.person.removeEMPSObjectListener(this);
			}
			this.person = person;

			if (person != null) {
				person.addEMPSObjectListener(this);
			}
			tableModellAZVKalender.setPerson(person);
			pVZeitkontoTableRenderer.setPerson(person);

			existVap = false;
			if (person != null) {
				List<VirtuellesArbeitspaket> allVirtuelleArbeitspakete = person.getAllVirtuelleArbeitspakete();
				for (VirtuellesArbeitspaket virtuellesArbeitspaket : allVirtuelleArbeitspakete) {
					if (virtuellesArbeitspaket.getBuchungen() != null && !virtuellesArbeitspaket.getBuchungen().isEmpty()) {
						existVap = true;
						break;
					}
				}
			}
			handleExistVap();
		}
	}

	// Resets stored user widths below 10 px to the defaults for the absences and VAP columns, so a
	// column shown again has a usable width. It then applies VAP visibility. Once laid out, it
	// moves the split divider to table width + scrollbar width + 3: 245 + 15 gives 263.
	final void handleExistVap() {

		if (this.tablekalender.getAnwenderColWidth() != null && this.tablekalender.getAnwenderColWidth().get(
				TableKalender.SPALTE_ABWESENHEITEN) < 10) {
			this.tablekalender.getAnwenderColWidth().set(TableKalender.SPALTE_ABWESENHEITEN, WIDTH_SPALTE_ABWESENHEITEN);
		}
		if (this.tablekalender.getAnwenderColWidth() != null && this.tablekalender.getAnwenderColWidth().get(
				TableKalender.SPALTE_VAP) < 10) {
			this.tablekalender.getAnwenderColWidth().set(TableKalender.SPALTE_VAP, WIDTH_SPALTE_VAP_VERBUCHT);
		}
		tablekalender.setColumnVisible(SPALTE_VAP, existVap);

		if (existVap && tablekalender.getColumnModel().getColumn(3).getWidth() < 10) {
			tablekalender.setColumnWidth(SPALTE_VAP, WIDTH_SPALTE_VAP_VERBUCHT);
		}
		if (existVap) {

			tablekalender.setAnwenderColWidth(true);
		}

		// Without a root pane the table isn't laid out yet, so its width would be meaningless for
		// the divider.
		if (tablekalender.getRootPane() != null) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					tabPersonAZV.getSplitKalenderRechts().setDividerLocation(
							tablekalender.getWidth() + getVerticalScrollBar().getWidth() + 3);
				}
			});
		}
	}

	private void setNewDate(DateUtil datum) {
		tabPersonAZV.setDate(datum);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {

		// Only the "existVap" attribute matters; the value arrives as a boxed Boolean and is
		// unboxed here.
		if ("existVap".equals(attribute)) {
			existVap = (boolean) obj;
			handleExistVap();
		}
	}

	// Creation and deletion events don't affect the calendar and are ignored.
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	// The first date replaces the current selection and every later one adds its row: for [d1,
	// d2], row(d1) is selected and then row(d2) is added. An empty list leaves the selection as it
	// was.
	public void setSelection(List<DateUtil> createBuchung) {
		for (int i = 0; i < createBuchung.size(); i++) {
			DateUtil dateUtil = createBuchung.get(i);
			Integer row = tableModellAZVKalender.getRow(dateUtil);
			if (i == 0) {
				tablekalender.setRowSelectionInterval(row, row);
			}
			else {
				tablekalender.addRowSelectionInterval(row, row);
			}
		}
	}
}
