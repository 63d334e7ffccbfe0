/*
 * Builds the booking tab in which one person's hours are booked on work packages, day by day. A
 * calendar on the left selects the day. The right side stacks three parts: the package chooser,
 * the table of that day's bookings and the booking panel. This class connects them: setPerson and
 * setDate push the person and the day into every child, and setButtonStatus recomputes what the
 * booking panel may allow. Changes to the person, the edited booking and the day's balance come
 * back through the persistent-object listener methods. A counter of running operations turns the
 * wait cursor on at its first increment and off when it returns to zero, so increments and
 * decrements must pair up.
 */
package de.belnevex.emps.ogm.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.TextComponentMenuEventQueue;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ControlleableThread;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.LongUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.ogm.tab.azv.DialogPflichtKommentarEingeben;
import de.belnevex.emps.ogm.tab.azv.PaneArbeitspaketauswahl;
import de.belnevex.emps.ogm.tab.azv.PanelBuchung;
import de.belnevex.emps.ogm.tab.azv.SelectionChecker;
import de.belnevex.emps.ogm.tab.azv.TableBuchungenDatum2;
import de.belnevex.emps.ogm.tab.azv.TableKalender;
import de.belnevex.emps.orga.tab.zeitkonto.TabPersonZeitkonto;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Geschaeftsjahr;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.interfaces.DayChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar.TYP;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * Acts both as the visible tab and as a listener on persistent objects: it registers itself on the
 * current person, the edited booking and the selected day's balance, and the registration moves
 * whenever one of these is replaced.
 */
public class TabPersonAZV extends JMABScrollPane implements EMPSObjectListener, IPersonPanel, UIKonstanten {

	/**
	 * Deepest component under the most recent mouse press seen by AZVEventQueue; public so that
	 * the booking components given this tab can read it.
	 */
	public Component comp;
	/**
	 * Nesting depth of running operations, changed only in the synchronized increment and
	 * decrement methods; only the steps from 0 to 1 and from 1 to 0 touch the cursor.
	 */
	private int operationProcesses = 0;
	/**
	 * Lower bound in pixels for the stored divider position of the vertical split, so that even
	 * the default value 1 still leaves the package chooser 100 pixels tall.
	 */
	private static final int SPLIT_OBEN_MIN_SIZE = 100;
	private static final long serialVersionUID = -5061202931982483664L;
	private JSplitPane splitOben;
	private JPanel panelMain = null;
	private final Translator dict;
	private final MeisGraphic graphic;
	private Person person;
	/**
	 * Booking currently edited in the booking panel; assigned only through setStundenbuchung,
	 * which keeps this tab registered as listener on exactly this booking.
	 */
	private Stundenbuchung stundenbuchung;
	private final LauncherInterface launcher;
	private final DataServer dataserver;
	private final ModuleInterface moduleInterface;
	/**
	 * Status object for finished packages, fetched once; setButtonStatus compares a package's
	 * status with it by identity.
	 */
	private final APStatus apStatusErledigt;
	/**
	 * Module properties: the split builders read divider positions from it, and close writes them
	 * back under the same keys.
	 */
	public final Properties properties;
	public TabPersonZeitkonto tabPersonZeitkonto;
	/**
	 * Number of days ahead on which booking is allowed, read from configuration once and passed to
	 * the booking panel's button logic.
	 */
	private int inDieZunkunftBuchbareTage;
	/**
	 * Daily cap for manual bookers, built from an hour count and 3,600,000, the number of
	 * milliseconds in one hour.
	 */
	public Duration manuellerBucherMaxStundenAmTag;
	public boolean isManuellerBucherStunden = false;
	private final SelectionChecker selectionChecker;
	/**
	 * When its boolean is true, a locked day no longer locks the booking buttons; it is evaluated
	 * in every setButtonStatus call.
	 */
	private final Konfiguration konfigOrgaEinzelneStundenbuchungenEntsperren;
	private final BuchungLoeschenAction buchungLoeschenAction;
	private final Window parentWindow;
	


	public BuchungLoeschenAction getBuchungLoeschenAction() {
		return buchungLoeschenAction;
	}

	/**
	 * Reads data server, translator and configuration from the launcher, builds the whole UI and
	 * starts the selection checker. The configuration fields and buchungLoeschenAction are
	 * assigned before getPanelMain creates the child panels, which receive this tab as an
	 * argument, and the selection checker is created only after the UI exists.
	 */
	public TabPersonAZV(ModuleInterface moduleInterface, final LauncherInterface launcher, TabPersonZeitkonto tabPersonZeitkonto, Window parentWindow) {
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.parentWindow = parentWindow;
		graphic = this.launcher.getGraphic();
		dict = this.launcher.getTranslator();
		dataserver = launcher.getDataserver();
		this.tabPersonZeitkonto = tabPersonZeitkonto;

		properties = launcher.getPropertiesForModule(moduleInterface.getModuleName());

		// bei Tageswechsel die Person neu setzen, damit alle Anzeigen aktualisiert werden
		dataserver.addDayChangeListener(new DayChangeListener(){
			@Override
			public void dayChanged(DateUtil newDate) {
				// On a day change the current person is captured, then cleared and set again on
				// the event thread. The null step is needed because setPerson does nothing when
				// handed the person it already holds, so without it no display would refresh.
				final Person currentPerson = getPerson();
				SwingUtilities.invokeLater(new Runnable(){
					@Override
					public void run() {
						setPerson(null);
						setPerson(currentPerson);
					}});				
			}});
		apStatusErledigt = dataserver.getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT);

		// When no value is configured, 7 is stored into the configuration object and used;
		// otherwise the stored number is truncated to an int.
		Konfiguration inDieZunkunftBuchbareTageKonfig = dataserver.getOrCreateKonfig("inDieZunkunftBuchbareTage");
		if (inDieZunkunftBuchbareTageKonfig.getZahl() == null) {
			inDieZunkunftBuchbareTageKonfig.setZahl(7L);
			inDieZunkunftBuchbareTage = 7;
		} else {
			inDieZunkunftBuchbareTage = inDieZunkunftBuchbareTageKonfig.getZahl().intValue();
		}

		Konfiguration manuellerBucherMaxStundenAmTagKonfig = dataserver.getOrCreateKonfig("manuellerBucherMaxStundenAmTag");
		if (manuellerBucherMaxStundenAmTagKonfig.getZahl() == null) {
			manuellerBucherMaxStundenAmTagKonfig.setZahl(16L);
			// Default of 16 hours when the configuration is empty, stored back into the
			// configuration object just as the look-ahead days above are.
			manuellerBucherMaxStundenAmTag = new Duration(16L, 3600000L);
		} else {
			manuellerBucherMaxStundenAmTag = new Duration(manuellerBucherMaxStundenAmTagKonfig.getZahl().intValue(), 3600000L);
		}

		// Looked up with false as its default argument.
		konfigOrgaEinzelneStundenbuchungenEntsperren = dataserver.getKonfig("orga.einzelne.stundenbuchungen.entsperren", new Object[]{false});

		buchungLoeschenAction = new BuchungLoeschenAction();
		// The local variable shadows the field, but getPanelMain has already stored the same panel
		// in the field. Its minimum size was computed by calculateMinSize while the split was
		// being built.
		JPanel panelMain = getPanelMain();
		setViewportView(panelMain);
		setMinimumSize(panelMain.getMinimumSize());

		// Registers AZVEventQueue from the event thread, so that every mouse press seen by the
		// shared queue updates comp.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				TextComponentMenuEventQueue.getInstance().addAWTEventListener(new AZVEventQueue());
			}
		});
		setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.L_Azv");
		selectionChecker = new SelectionChecker(this);
		// One checker thread is started per tab instance, with 2000 passed as its third argument.
		new ControlleableThread("AZV SelectionChecker", selectionChecker,
				2000).start();
	}



	protected static final DateFormat df = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);
	private static final boolean merkeDatum = false;
	private PaneArbeitspaketauswahl paneArbeitspaketAuswahl;
	public JxPanelSingleDate datePanelSuche;
	private JMABButton buttonSpringeZuHeute;
	private JSplitPane splitKalenderRechts;
	private JPanel panelApAuswahlBuchungenBuchung;
	/**
	 * Swing action that deletes the booking held in its public buchung field; whoever fires it
	 * sets that field first.
	 */
	public class BuchungLoeschenAction extends AbstractAction {
		public Stundenbuchung buchung;
		@Override
		public void actionPerformed(ActionEvent e) {
			// A booking on a package assignment on which booking is currently not allowed is not
			// deleted; the user gets a message instead.
			if (buchung.getZuordnung() instanceof IAbstractBuchbareAPZuordnung && ! buchung.getZuordnung().isBuchungErlaubt()) {
				UiUtils.showMessageDialog(parentWindow, dict.translate("Auf dieses Arbeitspaket darf zur Zeit nicht gebucht werden."), dict);
			} else {
				deleteStundenbuchung(buchung);
			}
		}
		
	}
	private JPanel paneDatumsAuswahl;
	private JPanel paneKalenderNorden;
	/**
	 * Booking just created by createBuchung for a single day, kept until objectCreated recognises
	 * it; null otherwise.
	 */
	private Stundenbuchung createdBuchung;
	private boolean isManuellerBucherZeit;
	/**
	 * Balance of the selected day, on which this tab listens; setDate moves the registration to
	 * the new day.
	 */
	private BalanceDay balanceDay;
	/**
	 * Fixed holder inside the right side of the split; setSplitOben swaps its only child between
	 * the booking area and the waiting panel, so the split pane itself never changes.
	 */
	private JPanel panelWartenOderPanelApAuswahlBuchungenBuchung;
	private JPanel panelWartenRight;
	private JLabel labelOperationProcesses;
	private PanelBuchung panelBuchung;
	private TableKalender tableKalender;

	public TableBuchungenDatum2 tableBuchungenDatum;
	
	/**
	 * Merkt sich die Komponente, auf die zuletzt mit der Maus gedrückt wurde.
	 */
	public class AZVEventQueue implements AWTEventListener {

		/**
		 * Ignores everything except mouse presses. For a press it resolves the innermost component
		 * at the press point, so comp names the actual widget, such as a text field, rather than
		 * its container.
		 */
		@Override
		public void eventDispatched(AWTEvent event) {
			MouseEvent me;
			if (!(event instanceof MouseEvent)) {
				return;
			}
			me = (MouseEvent) event;
			if (me.getID() != MouseEvent.MOUSE_PRESSED) {
				return;
			}
			comp = SwingUtilities.getDeepestComponentAt(me.getComponent(), me.getX(), me.getY());
		}
	}

	/**
	 * Replaces the edited booking and moves the listener registration from the old booking to the
	 * new one. The panel fields are not touched here; that is the additional work of
	 * setStundenbuchungObject.
	 */
	void setStundenbuchung(Stundenbuchung newStundenbuchung) {
		if (stundenbuchung != null) {
			stundenbuchung.removeEMPSObjectListener(this);
		}
		stundenbuchung = newStundenbuchung;
		if (stundenbuchung != null) {
			stundenbuchung.addEMPSObjectListener(this);
		}
	}

	/**
	 * Switches the whole tab to another person and chooses a start day. When the same person is
	 * passed, only the increment and decrement of the counter happen. Meanwhile the right side
	 * shows the waiting panel, which holeTageszeitBuchungenFertig replaces at the end. The package
	 * selected before the switch is remembered, and the new person's assignment to the same
	 * package on the start day is selected again.
	 */
	@Override
	public void setPerson(Person newPerson) {
		incOperationProcesses();
		if (person != newPerson) {

			holeTageszeitBuchungen();
			setStundenbuchungObject(null);
			IAbstractBuchbar buchbar = getBuchbar();
			Date selectedObject = null;
			DateUtil selectedDate = null;
			if (selectedObject != null) {
				selectedDate = new DateUtil(selectedObject);
			} else if (newPerson != null && newPerson.getEinsatzCompany() != null) {
				// Starttag: erster Tag mit nicht gebuchter Zeit, frühestens ab Beginn des (ggf. vorherigen) Geschäftsjahres
				if (selectedDate == null) {
					selectedDate = dataserver.getServerDate();
				}
				// Two months before the server date is the fallback lower bound; it is used only
				// when no fiscal year is valid on the server date.
				DateUtil vorlaufMonate = new DateUtil(selectedDate.addMonth(-2));
				DateUtil vorlaufMonateTmp = vorlaufMonate;
				Geschaeftsjahr geschaeftsjahreGueltig = newPerson.getEinsatzCompany().getGeschaeftsjahreGueltig(selectedDate);
				if (geschaeftsjahreGueltig != null) {
					DateUtil beginnAktuellesGeschaeftsjahr = geschaeftsjahreGueltig.getBeginn();
					DateUtil tagAbWannNurNochAktuellesGeschaeftsjahr = new DateUtil(geschaeftsjahreGueltig.getBeginn().addMonth(1));
					// During the first month of the current fiscal year, the previous one is still
					// offered. Example: three weeks after the year began, the cut-off one month
					// after the begin is still ahead, so the search starts at the previous year's
					// begin, or at the current begin if no previous year exists; five weeks in, it
					// starts at the current begin.
					boolean blendeNochLetztesGeschaeftsjahrEin = dataserver.getServerDate().before(tagAbWannNurNochAktuellesGeschaeftsjahr);
					if (blendeNochLetztesGeschaeftsjahrEin) {
						Geschaeftsjahr geschaeftsjahreGueltig2 = newPerson.getEinsatzCompany().getGeschaeftsjahreGueltig(
								beginnAktuellesGeschaeftsjahr.addDay(-1));
						if (geschaeftsjahreGueltig2 != null) {
							vorlaufMonateTmp = geschaeftsjahreGueltig2.getBeginn();
						} else {
							vorlaufMonateTmp = beginnAktuellesGeschaeftsjahr;
						}
					} else {
						vorlaufMonateTmp = beginnAktuellesGeschaeftsjahr;
					}
					// Searches from that bound for the first day that still has unbooked time; if
					// there is none, the server date is used. The max keeps the result at or after
					// the bound.
					DateUtil nextDayMitNichtGebuchterZeit = newPerson.getNextDayMitNichtGebuchterZeit(vorlaufMonateTmp);
					if (nextDayMitNichtGebuchterZeit == null) {
						nextDayMitNichtGebuchterZeit = selectedDate;
					}
					vorlaufMonateTmp = new DateUtil(DateUtil.max(vorlaufMonateTmp, nextDayMitNichtGebuchterZeit));
				}
				// The start day is never before the person's first valid date. A person without a
				// company keeps selectedDate null.
				selectedDate = new DateUtil(DateUtil.max(newPerson.getFirstValidFrom(), vorlaufMonateTmp));
			}

			boolean lastPersonIsNull = person == null;

			// The old person stops notifying this tab before the field is replaced.
			if (!lastPersonIsNull) {
				person.removeEMPSObjectListener(this);
			}

			// buchbar was read at the start, before any child received the new person, so the
			// package it names is still the old person's choice.
			Arbeitspaket arbeitspaket = null;
			if (buchbar != null && buchbar instanceof IAbstractBuchbareAPZuordnung) {
				arbeitspaket = ((IAbstractBuchbareAPZuordnung) buchbar).getArbeitspaket();
			}

			person = newPerson;
			if (person != null) {
				person.addEMPSObjectListener(this);
			}

			setStundenbuchung(null);

			// Manual-booking flags are reset and then, if the calendar has a selected day, read
			// from the new person for that day.
			isManuellerBucherStunden = false;
			setManuellerBucherZeit(false);


			if (tableKalender.getSelectedObject() != null && getPerson() != null) {
				isManuellerBucherStunden = person.getManuellBuchenStunden(tableKalender.getSelectedObject());
				setManuellerBucherZeit(person.getManuellBuchenZeit(tableKalender.getSelectedObject()));
			}

			getPaneArbeitspaketAuswahl().getTreeRenderer().setPerson(person);

			tableKalender.setPerson(person);
			getPaneArbeitspaketAuswahl().setPerson(person);
			getTableBuchungenDatum().setPerson(person);
			getPanelBuchung().getTableWerte().setPerson(person);

			// Zuordnung der neuen Person zum bisher gewählten Arbeitspaket suchen
			IAbstractBuchbar buchbarNeuePerson = null;
			// Candidates are the person's own assignments and team assignments from the start
			// day's day-time booking, collected in that order; the first whose package equals the
			// remembered one wins.
			if (arbeitspaket != null && person != null) {
				Tageszeitbuchung tageszeitbuchung = person.getTageszeitbuchung(selectedDate);

				List<IAbstractBuchbareAPZuordnung> pakete = new LinkedList<IAbstractBuchbareAPZuordnung>();

				List<IAbstractBuchbareAPZuordnung> mitarbeiterArbeitspakete = tageszeitbuchung.getPersonenZuordnungen();
				if (mitarbeiterArbeitspakete != null) {
					pakete.addAll(mitarbeiterArbeitspakete);
				}
				List<APZuordnungTeam> teamArbeitspakete = tageszeitbuchung.getTeamZuordnungen();
				if (teamArbeitspakete != null) {
					pakete.addAll(teamArbeitspakete);
				}

				Arbeitspaket arbeitspaket2;
				for (IAbstractBuchbareAPZuordnung buchbareAPZuordnung : pakete) {
					arbeitspaket2 = buchbareAPZuordnung.getArbeitspaket();
					if (arbeitspaket2.equals(arbeitspaket)) {
						buchbarNeuePerson = buchbareAPZuordnung;
						break;
					}
				}
			}
			// Without a match, setButtonStatus falls back to the chooser's current selection.
			setButtonStatus(buchbarNeuePerson);

			if (person != null) {
				DateUtil startDate = person.getFirstValidFrom();
				DateUtil heute = launcher.getDataserver().getServerDate();
				// Selectable range in the date field: from the person's first valid date to one
				// year after the server date.
				DateUtil endDate = new DateUtil(new DateUtil(heute).addYear(1).getTime());
				datePanelSuche.setFirstSelectableDate(startDate);
				datePanelSuche.setLastSelectableDate(endDate);
				datePanelSuche.setWorkingDayModel(person.getGueltigeLocation()); 

				Date date = tableKalender.getSelectedObject();
				if (date != null) {
					// The manual-booking button is shown if either manual flag holds for the
					// selected day.
					panelBuchung.getButtonManuell().setVisible(isManuellerBucherZeit() || isManuellerBucherStunden);
				}
				// A person without a company has no start day: the calendar stays where it is.
				if (selectedDate != null) {
					tableKalender.kalenderSpringe(selectedDate);
					getTableBuchungenDatum().setDate(selectedDate);
				}
				if (buchbarNeuePerson != null) {
					setBuchbar(buchbarNeuePerson);
				}
			}
			// Also passed when null, so the value table never keeps an assignment from the
			// previous person.
			getPanelBuchung().getTableWerte().setBuchbar(buchbarNeuePerson);
			// Puts the booking area back where holeTageszeitBuchungen placed the waiting panel at
			// the start.
			holeTageszeitBuchungenFertig();
		}
		// Runs even when the person did not change, balancing the increment at the top.
		decOperationProcesses();
	}

	/**
	 * Builds the root panel once; in developer mode a label at the bottom shows the operation
	 * counter.
	 */
	private JPanel getPanelMain() {
		if (panelMain == null) {
			panelMain = new JPanel();
			panelMain.setLayout(new BorderLayout());
			panelMain.add(getSplitKalenderRechts(), BorderLayout.CENTER);
			if (launcher.getDeveloperMode()) {
				panelMain.add(getLabelOperationProcesses(), BorderLayout.SOUTH);
			}
			panelMain.setMinimumSize(getSplitKalenderRechts().getMinimumSize());
		}
		return panelMain;
	}

	private JLabel getLabelOperationProcesses() {
		if (labelOperationProcesses == null) {
			labelOperationProcesses = new JLabel();
		}
		return labelOperationProcesses;
	}

	/**
	 * Calendar on the left, booking area on the right; the divider starts at the stored position
	 * or at 250 pixels. A stored value that is not an integer makes parseInt throw at this point.
	 */
	public JSplitPane getSplitKalenderRechts() {
		if (splitKalenderRechts == null) {
			splitKalenderRechts = new JSplitPane(
					JSplitPane.HORIZONTAL_SPLIT);
			splitKalenderRechts.setPreferredSize(new Dimension(100, 100));
			int dividerLocation = Integer.parseInt(properties.getProperty(
					this.getClass().getSimpleName() + "KalenderDividerLocation", "250"));
			splitKalenderRechts.setOneTouchExpandable(true);
			splitKalenderRechts.setDividerLocation(dividerLocation);
			splitKalenderRechts.setLeftComponent(getPaneDatumsAuswahl());
			splitKalenderRechts.setRightComponent(getWartenOderPanelApAuswahlBuchungenBuchung());
			// splitKalenderRechts is already assigned at this point, which calculateMinSize needs
			// because it reads the field directly.
			calculateMinSize();
		}
		return splitKalenderRechts;
	}
	/**
	 * Minimum width is the calendar side's current width plus the divider size plus the booking
	 * area's minimum width. Example: 250 + 10 + 600 gives 860. Minimum height is the sum of the
	 * preferred heights of all components in the split pane. The result is passed up to panelMain
	 * and to this pane, and the resize listeners on both sides call it again.
	 */
	void calculateMinSize() {
		int prefHight = 0;
		int prefWidth = 0;
		Component[] components = splitKalenderRechts.getComponents();
		for (int i = 0; i < components.length ; i ++) {
			Component component = components[i];
			Dimension preferredSize = component.getPreferredSize();
	        prefHight += preferredSize.height;
			prefWidth = Math.max(prefWidth, preferredSize.width);
		}
		int width = 0;
		width += getPaneDatumsAuswahl().getSize().width;
		width += splitKalenderRechts.getDividerSize();
		width += this.getPanelApAuswahlBuchungenBuchung().getMinimumSize().width;
		splitKalenderRechts.setMinimumSize(new Dimension(width, prefHight));
		panelMain.setMinimumSize(getSplitKalenderRechts().getMinimumSize());
		setMinimumSize(panelMain.getMinimumSize());
	}
	private Component getPaneDatumsAuswahl() {
		if (paneDatumsAuswahl == null) {
			paneDatumsAuswahl = new JPanel();
			paneDatumsAuswahl.setLayout(new BorderLayout());
			paneDatumsAuswahl.add(getPaneKalenderNorden(), BorderLayout.NORTH);
			paneDatumsAuswahl.add(getTableKalender(), BorderLayout.CENTER);
			paneDatumsAuswahl.addComponentListener(new ComponentAdapter() {
				@Override
					public void componentResized(ComponentEvent e) {
					calculateMinSize();
				}
			});
		}
		return paneDatumsAuswahl;
	}

	/**
	 * Header row: column 1 holds the 125-pixel date field, and column 2 holds the button at its
	 * preferred width. A filling column and a 23-pixel column follow; the two zero-width columns
	 * at the edges stay empty.
	 */
	private Component getPaneKalenderNorden() {
		if (paneKalenderNorden == null) {
			paneKalenderNorden = new JPanel();
			 double[][] size = {{0, 125, TableLayout.PREFERRED, TableLayout.FILL, 23, 0},
		      	      {TableLayout.PREFERRED}};
		    TableLayout tableLayout = new JxTableLayout(size);
			paneKalenderNorden.setLayout(tableLayout);
			paneKalenderNorden.add(getDatePanelSuche(), "1,0");
			buttonSpringeZuHeute = new JMABButton(launcher, dict.translate("Heute"));
			buttonSpringeZuHeute.setToolTipText(dict.translate("<html>Markiert das aktuelle Datum</html>"));
			buttonSpringeZuHeute.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					tableKalender.kalenderSpringeZuHeute();
				}});
			paneKalenderNorden.add(buttonSpringeZuHeute, "2,0");

		}
		return paneKalenderNorden;
	}

	/**
	 * Date field above the calendar. Null is not allowed, and any chosen date moves the calendar.
	 * setDate writes the day selected in the calendar back into this field, so the two stay in
	 * step.
	 */
	private JxPanelSingleDate getDatePanelSuche() {
		if (datePanelSuche == null) {
			datePanelSuche = new JxPanelSingleDate(null , launcher);
			datePanelSuche.setNullAllowed(false);
			datePanelSuche.setToolTipJButton(dict.translate("<html>Öffne Kalender, um ein gewünschtes Datum auszuwählen und anzeigen zu lassen</html>"));
			datePanelSuche.setToolTipText(dict.translate("<html>Springe zu Datum</html>"));
			datePanelSuche.setVertauschePfeile(true);
			datePanelSuche.addChangeListener(new DateListener() {

				@Override
				public void itemDateSelected(DateUtil date) {
					if (date != null) {
						tableKalender.kalenderSpringe(new DateUtil(date));
					}
				}

				@Override
				public void itemDateSelected(DateUtil from, DateUtil to) {
					// A range selection jumps to the first day of the range.
					itemDateSelected(from);
				}
			});
		}
		return datePanelSuche;
	}

	public TableKalender getTableKalender() {
		if (tableKalender == null) {
			tableKalender = new TableKalender(moduleInterface, launcher, this);
		}
		return tableKalender;
	}

	/**
	 * Starts out holding the booking area; its minimum size is the preferred size at creation, and
	 * resizing it recomputes the outer minimum size.
	 */
	private JPanel getWartenOderPanelApAuswahlBuchungenBuchung() {
		if (panelWartenOderPanelApAuswahlBuchungenBuchung == null) {
			panelWartenOderPanelApAuswahlBuchungenBuchung = new JPanel();
			panelWartenOderPanelApAuswahlBuchungenBuchung.setLayout(new BorderLayout());
			panelWartenOderPanelApAuswahlBuchungenBuchung.add(getPanelApAuswahlBuchungenBuchung(), BorderLayout.CENTER);
			panelWartenOderPanelApAuswahlBuchungenBuchung.setMinimumSize(panelWartenOderPanelApAuswahlBuchungenBuchung.getPreferredSize());
			panelWartenOderPanelApAuswahlBuchungenBuchung.addComponentListener(new ComponentAdapter() {
				@Override
					public void componentResized(ComponentEvent e) {
					calculateMinSize();
				}
			});
		}
		return panelWartenOderPanelApAuswahlBuchungenBuchung;
	}

	/**
	 * Replaces the holder's content with the given panel; the new panel is then revalidated and
	 * repainted so that it is laid out and drawn.
	 */
	private void setSplitOben(JPanel panel) {
		panelWartenOderPanelApAuswahlBuchungenBuchung.removeAll();
		panelWartenOderPanelApAuswahlBuchungenBuchung.add(panel, BorderLayout.CENTER);
		panel.revalidate();
		panel.repaint();
	}

	/**
	 * The top of the vertical split is the package chooser, the bottom the day's bookings, and the
	 * booking panel sits below the split in a row of its preferred height. A resize weight of 1.0
	 * gives all extra height to the chooser.
	 */
	private JPanel getPanelApAuswahlBuchungenBuchung() {
		if (panelApAuswahlBuchungenBuchung == null) {
			panelApAuswahlBuchungenBuchung = new JPanel();
			splitOben = new JSplitPane();
			splitOben.setOrientation(JSplitPane.VERTICAL_SPLIT);
			splitOben.setResizeWeight(1.0);
			splitOben.setTopComponent(getPaneArbeitspaketAuswahl());
			splitOben.setBottomComponent(getTableBuchungenDatum());
			int dividerLocation = Integer.parseInt(properties.getProperty(
					this.getClass().getSimpleName() + "MitteDividerLocation", "1"));
			// Example: the default stored value 1 becomes 100, and 340 stays 340.
			if (dividerLocation < SPLIT_OBEN_MIN_SIZE) {
				dividerLocation = SPLIT_OBEN_MIN_SIZE;
			}
			splitOben.setDividerLocation(dividerLocation);
			splitOben.setMinimumSize(splitOben.getPreferredSize());
			 double size[][] =
		      {{TableLayout.FILL},
		      {TableLayout.FILL, TableLayout.PREFERRED}};
		      TableLayout tableLayout = new TableLayout(size);
			panelApAuswahlBuchungenBuchung.setLayout(tableLayout);
			panelApAuswahlBuchungenBuchung.add(splitOben, "0,0");
			panelApAuswahlBuchungenBuchung.add(getPanelBuchung(), "0,1");
			panelApAuswahlBuchungenBuchung.setMinimumSize(panelApAuswahlBuchungenBuchung.getPreferredSize());

		}
		return panelApAuswahlBuchungenBuchung;
	}

	public PaneArbeitspaketauswahl getPaneArbeitspaketAuswahl() {
		if (paneArbeitspaketAuswahl == null) {
			paneArbeitspaketAuswahl = new PaneArbeitspaketauswahl(moduleInterface, this.launcher, this);
			paneArbeitspaketAuswahl.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.L_Azv");
		}

		return paneArbeitspaketAuswahl;
	}

	public TableBuchungenDatum2 getTableBuchungenDatum() {
		if (tableBuchungenDatum == null) {
			tableBuchungenDatum = new TableBuchungenDatum2(moduleInterface, launcher, this);
		}
		return tableBuchungenDatum;
	}

	public PanelBuchung getPanelBuchung() {
		if (panelBuchung == null) {
			panelBuchung = new PanelBuchung(moduleInterface, this.launcher, this);
			panelBuchung.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.L_Azv");
		}
		return panelBuchung;
	}
	/**
	 * Called when another assignment is chosen. An edited booking of another assignment is
	 * dropped. If the booking belongs to this assignment, its hours are passed to setDurationMax
	 * as arbeitszeit.
	 */
	public void setMitarbeiterArbeitspaket(IAbstractBuchbar iAbstractBuchbar) {
		incOperationProcesses();
		Duration arbeitszeit = null;
		if (stundenbuchung != null) {
			// Compared by identity, so a different object for the same assignment also drops the
			// booking.
			if (stundenbuchung.getAbstractBuchbar() != iAbstractBuchbar) {
				setStundenbuchungObject(null);
				setButtonStatus(iAbstractBuchbar);
			} else {
				arbeitszeit = stundenbuchung.getArbeitszeit();
			}
		}
		getPanelBuchung().setDurationMax(iAbstractBuchbar, arbeitszeit);
		if (stundenbuchung != null) {
			getPanelBuchung().getDurationSpinnerDauer().setDuration(stundenbuchung.getArbeitszeit());
		} else {
			getPanelBuchung().getDurationSpinnerDauer().setDuration((Duration)null);
		}
		// A table row that belongs to another assignment is deselected and the fields cleared, so
		// the panel never shows a booking of a package other than the chosen one.
		if (getTableBuchungenDatum().getSelectedObject() != null
			&& getTableBuchungenDatum().getSelectedObject().getAbstractBuchbar()
				!= iAbstractBuchbar) {
			getTableBuchungenDatum().clearSelection();
			clearBuchungsFelder();
		}
		getTableBuchungenDatum().setBuchbar(iAbstractBuchbar);

		setButtonStatus(iAbstractBuchbar);
		decOperationProcesses();
	}

	/**
	 * Gathers the state the booking panel needs and passes it in a single call. Without an edited
	 * booking, the table's selected booking is adopted. Without currBuchbar, the chooser's
	 * selection is used. It synchronizes on this tab, like createBuchung and the counter methods.
	 */
	public synchronized void setButtonStatus(IAbstractBuchbar currBuchbar) {
		Stundenbuchung currentStundenbuchung = stundenbuchung;
		if (stundenbuchung == null) {
			currentStundenbuchung = getTableBuchungenDatum().getSelectedObject();
		}
		setStundenbuchungObject(currentStundenbuchung);

		DateUtil datum = null;
		if (tableKalender.getSelectedObject() != null) {
			datum = new DateUtil(tableKalender.getSelectedObject());
		}
		IAbstractBuchbar buchbar = currBuchbar;
		if (buchbar == null) {
			buchbar = getBuchbar();
		}
		Arbeitspaket arbeitspaket = null;
		if (buchbar instanceof IAbstractAPZuordnung) {
			arbeitspaket = ((IAbstractAPZuordnung) buchbar).getArbeitspaket();
		}
		boolean hasZuwenigVerbucht = false;
		// True only when the selected day still has more than zero open hours; false when there is
		// no person, no day or no day-time booking.
		if (getNochZuVerbuchen() != null) {
			hasZuwenigVerbucht = getNochZuVerbuchen().greaterThan(
					Duration.ZERO_DURATION);
		}

		boolean erledigt = (buchbar instanceof IAbstractBuchbareAPZuordnung && ((IAbstractBuchbareAPZuordnung) buchbar).getAPStatus() == apStatusErledigt);

		// A finished package stays bookable if it is virtual or a task.
		boolean nichtErledigtOderVirtuelloderAufgabe = (!erledigt) || (buchbar.getTyp() == TYP.VIRTUELL) || (buchbar instanceof PaamAufgabe);
		// Locked by default; only a present person with a selected day can turn this to false,
		// through the day-time booking.
		boolean gesperrt = true;
		if (person != null) {
			if (datum != null) {
				gesperrt = person.getTageszeitbuchung(datum).isGesperrt();
			}
		}

		// Example: a locked day with the unlock option false gives true; with the option true, the
		// buttons stay usable.
		boolean tagSperren = gesperrt && !konfigOrgaEinzelneStundenbuchungenEntsperren.getBool();
		panelBuchung.setButtonStatus(buchbar, datum,
				hasZuwenigVerbucht, nichtErledigtOderVirtuelloderAufgabe, arbeitspaket, isManuellerBucherStunden,
				isManuellerBucherZeit(), inDieZunkunftBuchbareTage, tagSperren, erledigt);

	}

	/**
	 * Handles changes on objects this tab listens to. For the current person, the change is passed
	 * to setPerson unless the attribute name contains geleistet.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if( theObject instanceof Person && person == theObject ) {
			if(!attribute.contains("geleistet")) {
				Person newPerson = (Person)theObject;
				setPerson(newPerson);
			}
		}
		else if (theObject instanceof Stundenbuchung) {
			// A change to the edited booking refreshes the panel fields and the duration spinner
			// from it.
			if (stundenbuchung != null) {
				if (((Stundenbuchung) theObject).equals(stundenbuchung)) {
					getPanelBuchung().setStundenbuchung();
					getPanelBuchung().getDurationSpinnerDauer().setDuration((stundenbuchung.getArbeitszeit()));
				}
			}
		} else if (theObject instanceof TimeBooking || theObject instanceof ManuelleBuchung) {
		}
		// Any change of a booking on the selected day recomputes the buttons, since the day's open
		// hours feed into them.
		if (theObject instanceof Stundenbuchung) {
			Stundenbuchung s = (Stundenbuchung) theObject;
			if (DateUtil.equals(getDate(), s.getBuchungszeit())) {
				if (stundenbuchung != null) {
					setButtonStatus(stundenbuchung.getAbstractBuchbar());
				} else {
					setButtonStatus(null);
				}
			}
		}

	}

	/**
	 * Compares a new object with createdBuchung, set by createBuchung. On a match, the booking is
	 * selected, createdBuchung is cleared, the counter drops and the cursor returns to default.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		boolean setDefaultCursor = false;
		if (theObject instanceof Stundenbuchung) {
			if (((Stundenbuchung) theObject).equals(getCreatedBuchung())) {
				setCreatedBuchung(null);
				selectStundenBuchung((Stundenbuchung) theObject);
				setDefaultCursor = true;
				decOperationProcesses();
			}
		} else if (theObject instanceof TimeBooking || theObject instanceof ManuelleBuchung) {
		}
		person.getTageszeitbuchung(
				new DateUtil(tableKalender.getSelectedObject())).getNochZuVerbuchenStunden();
		if (theObject instanceof Stundenbuchung) {
			Stundenbuchung s = (Stundenbuchung) theObject;
			if (DateUtil.equals(getDate(), s.getBuchungszeit())) {
				if (stundenbuchung != null) {
					setButtonStatus(stundenbuchung.getAbstractBuchbar());
				} else {
					setButtonStatus(null);
				}
			}
		}

		if (setDefaultCursor) {
			setCursor(Cursor.DEFAULT_CURSOR);
		}
	}

	/**
	 * Drops the edited booking if it was the deleted one, then recomputes the buttons if the
	 * deleted booking lay on the selected day.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Stundenbuchung) {
			if (((Stundenbuchung) theObject).equals(stundenbuchung)) {
				setStundenbuchung(null);
			}
		} else if (theObject instanceof TimeBooking || theObject instanceof ManuelleBuchung) {
		}
		if (theObject instanceof Stundenbuchung) {
			Stundenbuchung s = (Stundenbuchung) theObject;
			if (DateUtil.equals(getDate(), s.getBuchungszeit())) {
				if (stundenbuchung != null) {
					setButtonStatus(stundenbuchung.getAbstractBuchbar());
				} else {
					setButtonStatus(null);
				}
			}
		}
	}

	/**
	 * Loads a booking into the panel fields. Bookings are compared by id, and two nulls count as
	 * equal. Only a change of id switches the booking and moves the calendar to its day, or clears
	 * the fields when null is passed. Example: passing the booking already shown only refills
	 * duration, maximum and comment.
	 */
	public void setStundenbuchungObject(Stundenbuchung newStundenbuchung) {
		Duration arbeitszeit = null;
		String kommentar = null;
		IAbstractBuchbar buchbar = null;
		// LongUtils compares the ids, which may be null, so a missing booking on either side is
		// handled here.
		if (!LongUtils.equals(stundenbuchung != null? stundenbuchung.getId() : null,
				newStundenbuchung != null ? newStundenbuchung.getId() : null)) {
			setStundenbuchung(newStundenbuchung);
			if (stundenbuchung != null) {
				arbeitszeit = stundenbuchung.getArbeitszeit();
				kommentar = stundenbuchung.getKommentar();
				buchbar = stundenbuchung.getAbstractBuchbar();
				panelBuchung.setStundenbuchung();
				tableKalender.kalenderSpringe(stundenbuchung.getBuchungszeit());
			} else {
				buchbar = getBuchbar();
				clearBuchungsFelder();
			}
		} else {
			if (stundenbuchung != null) {
				arbeitszeit = stundenbuchung.getArbeitszeit();
				kommentar = stundenbuchung.getKommentar();
			}
		}

		// Always refilled, so the spinner and comment match the current booking, or are emptied
		// when there is none.
		getPanelBuchung().getDurationSpinnerDauer().setDuration(arbeitszeit);
		getPanelBuchung().setDurationMax(getBuchbar(), arbeitszeit);
		getPanelBuchung().getTextStundenbuchungKommentar().setText(kommentar);

	}

	public void setBuchbar(IAbstractBuchbar abstractBuchbar) {
		getPaneArbeitspaketAuswahl().setBuchbar(abstractBuchbar);

	}

	public Person getPerson() {
		return person;
	}

	/**
	 * Null is ignored. A booking on an assignment on which booking is not allowed is kept, and a
	 * message is shown.
	 */
	public void deleteStundenbuchung(Stundenbuchung buchung) {
		if (buchung != null) {
			if (buchung.getZuordnung() instanceof IAbstractBuchbareAPZuordnung && ! buchung.getZuordnung().isBuchungErlaubt()) {
				UiUtils.showMessageDialog(parentWindow, dict.translate("Auf dieses Arbeitspaket darf zur Zeit nicht gebucht werden."), dict);
			} else {
				// Fields and table selection are cleared before removal, so no part of the panel
				// keeps pointing at the removed booking.
				clearBuchungsFelder();
				getTableBuchungenDatum().clearSelection();
				buchung.removeFromSystem();
			}
		}
	}

	public IAbstractBuchbar getBuchbar() {
		return getPaneArbeitspaketAuswahl().getBuchbar();
	}

	/**
	 * Saves both divider positions and the chooser's selected tab under keys prefixed with the
	 * class's simple name, the same keys the builders read. The split panes must already exist.
	 */
	public void close(){
		properties.setProperty(this.getClass().getSimpleName() + "KalenderDividerLocation", "" + splitKalenderRechts.getDividerLocation());
		properties.setProperty(this.getClass().getSimpleName() + "MitteDividerLocation", "" + splitOben.getDividerLocation());
		properties.setProperty(this.getClass().getSimpleName() + "MitarbeiterArbeitspaketeTab", "" + paneArbeitspaketAuswahl.getTabbedMitarbeiterArbeitspakete().getSelectedIndex());
		getPaneArbeitspaketAuswahl().close();
	}

	/**
	 * Books hours on the chooser's selection for the selected day or days. Every early return
	 * decrements the counter and resets the cursor, so callers must have incremented it first. It
	 * first asks the project model how much may still be booked, then books either one day or
	 * several days in one call. With restTaste set, the multi-day call passes null as its
	 * duration.
	 */
	public synchronized void createBuchung(boolean restTaste, Duration duration, String kommentar) {
		Boolean leistungsartHatStundensatz = ProjektUtils.getLeistungsartenHabenStundensaetze(dataserver);
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		IAbstractBuchbar buchbar = getBuchbar();
		// With nothing selected in the chooser, the spinner is emptied and no booking happens.
		if (buchbar == null) {
			getPanelBuchung().getDurationSpinnerDauer().setDuration((Duration) null);
			decOperationProcesses();
			setCursor(Cursor.DEFAULT_CURSOR);
			return;
		}
		
		if (buchbar.getTyp() == TYP.VIRTUELL) {
			VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket)buchbar;
			
			Konfiguration konfig = dataserver.getKonfig("orga.arbeitspakettyp_is_pflicht_bei_vap", new Object[] { "orga.arbeitspakettyp_is_pflicht_bei_vap" });
			// A missing boolean counts as false, so the type is then not required.
			boolean arbeitspakettypIsPflichtBeiVap = konfig.getBool() == null ? false : konfig.getBool();
			
			if (arbeitspakettypIsPflichtBeiVap && virtuellesArbeitspaket.getVirtuellesArbeitspaketTyp() == null) {
				UiUtils.showMessageDialog(parentWindow,
						dict.translate("Es kann erst auf das virtuelle Arbeitspaket gebucht werden, wenn ihm ein Typ zugewiesen ist."),
						JOptionPane.ERROR_MESSAGE, dict);
				
				decOperationProcesses();
				setCursor(Cursor.DEFAULT_CURSOR);
				return;
			}
		}

		IAbstractBuchbareAPZuordnung buchbareAPZuordnung = null;
		if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
			buchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) buchbar;
		}

		// Element 0 is cast to the project node whose limit applies, element 1 to the duration
		// still allowed under it.
		List<Object> projektKnotenMitBuchungslimitUndResultierendeDauer =
			dataserver.getPM().getProjektKnotenMitBuchungslimitUndResultierendeDauer(duration, buchbareAPZuordnung, true, getNochZuVerbuchen(), tableKalender.getSelectedObject());
		ProjektKnoten projektKnotenMitBuchungslimit = (ProjektKnoten) projektKnotenMitBuchungslimitUndResultierendeDauer.get(0);
		Duration dauer = (Duration) projektKnotenMitBuchungslimitUndResultierendeDauer.get(1);
		Arbeitspaket arbeitspaket = null;
		if (buchbareAPZuordnung != null) {
			arbeitspaket = buchbareAPZuordnung.getArbeitspaket();
			if (!buchbareAPZuordnung.isBuchungErlaubt()) {
				UiUtils.showMessageDialog(parentWindow, dict.translate("Auf dieses Arbeitspaket darf zur Zeit nicht gebucht werden."), dict);
				getPanelBuchung().getDurationSpinnerDauer().setDuration((Duration) null);
				decOperationProcesses();
				setCursor(Cursor.DEFAULT_CURSOR);
				return;
			}
			// Only a request above the allowed duration is checked. Example: 5 hours requested
			// with 3 allowed asks whether to book 3 instead. When restVerbuchenFrage shows no
			// dialog it returns 0, so 3 is used. With 0 allowed the more-than-zero message
			// appears; below zero, the no-hours-left message appears.
			if (duration != null && duration.greaterThan(dauer)) {
				if (dauer.greaterThan(Duration.ZERO_DURATION)) {
					int restVerbuchen = restVerbuchenFrage(true, dauer, projektKnotenMitBuchungslimit);
					if (restVerbuchen == JOptionPane.NO_OPTION) {
						decOperationProcesses();
						setCursor(Cursor.DEFAULT_CURSOR);
						return;
					} else {
						duration = dauer;
					}
				} else if (dauer.equals(Duration.ZERO_DURATION)) {
					stundenbuchungMussMehrAlsNullMinutenHabenInfo();
					decOperationProcesses();
					setCursor(Cursor.DEFAULT_CURSOR);
					return;
				} else if (dauer.lessThan(Duration.ZERO_DURATION)) {
					keineStundenMehrBuchbarInfo(projektKnotenMitBuchungslimit);
					decOperationProcesses();
					setCursor(Cursor.DEFAULT_CURSOR);
					return;
				}
			}
		}

		// With several days selected, a comment is required. A blank one opens the dialog. A
		// virtual package needs OK and a non-blank comment; for others, OK alone is enough.
		List<DateUtil> selectedObjects = tableKalender.getSelectedObjects();
		if (selectedObjects.size() > 1) {
			boolean wennVapKommentarExist = true;
			// A comment entered beforehand skips the dialog entirely.
			if (kommentar == null || kommentar.trim().isEmpty()) {
				DialogPflichtKommentarEingeben.KommentarEingabe kommentarEingabe = getKommentar(buchbar);

				kommentar = kommentarEingabe.getKommentar();
				if(buchbar.getTyp() == TYP.VIRTUELL){
					if(kommentar == null || kommentar.trim().isEmpty() || !kommentarEingabe.isOk()){
						wennVapKommentarExist = false;
					}
				}
				else{
					if(!kommentarEingabe.isOk()){
						wennVapKommentarExist = false;
					}
				}
			}
			if (wennVapKommentarExist) {
				List<DateUtil> nichtGebuchteTage = new ArrayList<DateUtil>();

				// Tage nach dem Ende der Zuordnung werden nicht gebucht
				for (Iterator<DateUtil> iterator = selectedObjects.iterator(); iterator.hasNext();) {
					DateUtil dateUtil = iterator.next();
					Duration nochZuVerbuchenStunden2 = person.getTageszeitbuchung(dateUtil).getNochZuVerbuchenStunden();
					// Only days with open hours are checked. A day after the assignment's real end
					// is removed from the selection and reported as not booked. Without a package
					// assignment, every day passes.
					if (nochZuVerbuchenStunden2.greaterThan(Duration.ZERO_DURATION)) {
						boolean terminErlaubt;
						if (buchbareAPZuordnung == null) {
							terminErlaubt = true;
						} else {
							DateUtil realDatumEnde = buchbareAPZuordnung.getRealDatumEnde();
							if (!dateUtil.after(realDatumEnde)) {
								terminErlaubt = true;
							} else {
								terminErlaubt = false;
							}
						}
						if (terminErlaubt) {
							continue;
						} else {
							iterator.remove();
							nichtGebuchteTage.add(dateUtil);
						}
					}
				}
				// The multi-day createBuchung returns the days it could not book, which are added
				// to those removed above.
				if (restTaste) {
					nichtGebuchteTage.addAll(buchbar.createBuchung(selectedObjects, null, person, kommentar));
				} else {
					nichtGebuchteTage.addAll(buchbar.createBuchung(selectedObjects, duration, person, kommentar));
				}
				// If every day was booked, the calendar jumps to the last selected day. Otherwise
				// it jumps to the first unbooked day and selects exactly the unbooked days, so the
				// user can retry them.
				if (nichtGebuchteTage.isEmpty()) {
					tableKalender.kalenderSpringe(selectedObjects.get(selectedObjects.size() - 1));
				} else {
					tableKalender.kalenderSpringe(nichtGebuchteTage.get(0));
					tableKalender.setSelection(nichtGebuchteTage);
					UiUtils.showMessageDialog(parentWindow, dict.translate("Es konnte nicht an allen Tagen die Zeit verbucht "
							+ "werden.\nEs sind noch die Tage selektiert, an denen die Zeit nicht verbucht werden konnte."), dict);
				}
			}
			decOperationProcesses();
		} else {
			// Single-day path. Package assignments need a valid activity type. When activity types
			// carry hourly rates, the type also needs a rate for this person on that day.
			DateUtil datum = new DateUtil(tableKalender.getSelectedObject());
			Activity gueltigeLeistungsart = buchbar.getGueltigeLeistungsart(person, datum);
			if (gueltigeLeistungsart == null) {
				if (buchbareAPZuordnung != null) {
					UiUtils.showMessageDialog(parentWindow, dict.translate("Es ist keine gültige Leistungsart definiert."), dict);
					getPanelBuchung().getDurationSpinnerDauer().setDuration(
							(Duration) null);
					decOperationProcesses();
					setCursor(Cursor.DEFAULT_CURSOR);
					return;
				}
			} else {
				// The text is formatted before translation, so the translator sees the filled-in
				// message.
				if (leistungsartHatStundensatz && gueltigeLeistungsart.getStundensatzAtDate(datum, person) == null) {
					UiUtils.showMessageDialog(parentWindow, dict.translate(String.format(
							"<html>Für die Leistungsart <b>%s</b> ist am %s kein Stundensatz definiert." + "</html>", gueltigeLeistungsart,
							df.format(datum))), dict);
					getPanelBuchung().getDurationSpinnerDauer().setDuration((Duration) null);
					decOperationProcesses();
					setCursor(Cursor.DEFAULT_CURSOR);
					return;
				}
			}
			boolean wennVapKommentarExist = true;
			// A virtual package needs a comment; a blank dialog result cancels the booking without
			// any message.
			if (buchbar.getTyp() == TYP.VIRTUELL && (kommentar == null || kommentar.trim().length() == 0)) {
				DialogPflichtKommentarEingeben.KommentarEingabe kommentarEingabe = getKommentar(buchbar);

				kommentar = kommentarEingabe.getKommentar();
				if(kommentar == null || kommentar.trim().isEmpty()){
					wennVapKommentarExist = false;
				}
			}
			if (wennVapKommentarExist) {
				// dauer, the duration after the limit check, is what gets booked; it can differ
				// from the raw request.
				if (dauer != null && !dauer.equals(Duration.ZERO_DURATION)) {
					
					// The selection must belong to this person. Accepted cases are a person
					// assignment for this person, the team the person is in on the selected day,
					// the person's own virtual package, or any task. Otherwise the user is asked
					// to repeat the booking later.
					boolean zuordnungOk = false;
					
					if (buchbar instanceof APZuordnungPerson) {
						APZuordnungPerson zuordnungPerson = (APZuordnungPerson) buchbar;
						if (zuordnungPerson.getPerson_2().equals(person)) {
							zuordnungOk = true;
						}
					} else if (buchbar instanceof APZuordnungTeam) {
						APZuordnungTeam apZuordnungTeam = (APZuordnungTeam) buchbar;
						Team teamAtDate = person.getTeamAtDate(getDate());
						if (apZuordnungTeam.getTeam().equals(teamAtDate)) {
							zuordnungOk = true;
						}
					} else if (buchbar.getTyp() == TYP.VIRTUELL) {
						VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket) buchbar;
						if (virtuellesArbeitspaket.getPerson_2().equals(person)) {
							zuordnungOk = true;
						}
					} else if (buchbar instanceof PaamAufgabe) {
						PaamAufgabe paamAufgabe = (PaamAufgabe) buchbar;
						zuordnungOk = true;
					}
					
					if (zuordnungOk) {
						// createdBuchung lets objectCreated recognise the new booking and select
						// it once it arrives.
						setCreatedBuchung(buchbar.createBuchung(datum, dauer, person, gueltigeLeistungsart, kommentar));
						setStundenbuchung(getCreatedBuchung());
					} else {
						String translate = dict.translate("<html>Der admileo-Client hat noch nicht alle nötigen Information vom Server zum Buchen erhalten."
								+ "<br>Bitte wiederholen Sie aus diesem Grund die Buchung zu einem späteren Zeitpunkt.<html>");
						UiUtils.showMessageDialog(moduleInterface.getFrame(), translate, JOptionPane.ERROR_MESSAGE, dict);
					}
				} else {
					stundenbuchungMussMehrAlsNullMinutenHabenInfo();
				}
			}
			setCursor(Cursor.DEFAULT_CURSOR);
			decOperationProcesses();
		}
	}

	/**
	 * Opens the mandatory-comment dialog for this person and selection, and returns the comment
	 * together with whether the dialog was confirmed.
	 */
	DialogPflichtKommentarEingeben.KommentarEingabe getKommentar(
			IAbstractBuchbar buchbar) {
		DialogPflichtKommentarEingeben dialogPflichtKommentarEingeben = new DialogPflichtKommentarEingeben(moduleInterface, launcher, person, buchbar, parentWindow);
		return dialogPflichtKommentarEingeben.getKommentar();
	}

	/**
	 * Asks whether the still-available dauer should be booked instead of the request, and returns
	 * the answer as a JOptionPane option. It asks only when dauer is below the day's open hours
	 * and restTaste is true. Otherwise it returns 0, equal to YES_OPTION, which createBuchung
	 * treats as consent. The wording depends on the kind of limiting node.
	 */
	public int restVerbuchenFrage(boolean restTaste, Duration dauer, ProjektKnoten projektKnotenMitBuchungslimit) {
		int restVerbuchen = 0;
		if (dauer.lessThan(getNochZuVerbuchen()) && restTaste) {
			if (projektKnotenMitBuchungslimit instanceof ProjektElement) {
				String projektKnotenNummer = "";
				Duration planStunden = null;
				if (projektKnotenMitBuchungslimit instanceof ProjektElement) {
					projektKnotenNummer = ((ProjektElement) projektKnotenMitBuchungslimit).getProjektNummerFull() + " ";
					planStunden = ((ProjektElement) projektKnotenMitBuchungslimit).getPlanStunden();
				} else if (projektKnotenMitBuchungslimit instanceof Arbeitspaket) {
					projektKnotenNummer = ((Arbeitspaket) projektKnotenMitBuchungslimit).getNummerFull() + " ";
					planStunden = ((Arbeitspaket) projektKnotenMitBuchungslimit).getPlanStunden();
				} else if (projektKnotenMitBuchungslimit instanceof IAbstractAPZuordnung) {
					projektKnotenNummer = "";
					planStunden = ((IAbstractAPZuordnung) projektKnotenMitBuchungslimit).getPlanStunden();
				}
				// Arguments fill placeholders 1 to 5: the number with a trailing space, the node
				// name, the plan hours, the actual hours and the hours still available.
				restVerbuchen = JOptionPane
						.showConfirmDialog(
								parentWindow,
								String
										.format(
												dict
														.translate("<html>Für das Projektelement <strong>%1$s"
																+ "%2$s</strong> ist die Buchungsbeschränkung eingeschaltet<br>und die Planstunden sind dort bereits erreicht."
																+ "<br><br>Wenn Sie mehr Stunden verbuchen möchten, erhöhen Sie die Planstunden"
																+ "<br>oder schalten Sie die Buchungsbeschränkung für das angegebene Projektelement aus."
																+ "<br><br>Planstunden: %3$s"
																+ "<br>Geleistete Stunden: %4$s"
																+ "<br><br>Es stehen nur noch <strong>%5$s</strong> Stunden zur Verfügung."
																+ "<br>Sollen sie verbucht werden?</html>"),
												projektKnotenNummer, projektKnotenMitBuchungslimit
														.getName(),
												planStunden,
												projektKnotenMitBuchungslimit
														.getIstStunden(),
												dauer), dict
										.translate("Meldung"),
								JOptionPane.YES_NO_OPTION);
			} else if (projektKnotenMitBuchungslimit instanceof Arbeitspaket) {
				restVerbuchen = JOptionPane
						.showConfirmDialog(
								parentWindow,
								String
										.format(
												dict
														.translate("<html>Für das Arbeitspaket stehen nur noch <strong>%1$s</strong> Stunden zur Verfügung."
																+ "<br>Sollen sie verbucht werden?</html>"),
												dauer), dict
										.translate("Meldung"),
								JOptionPane.YES_NO_OPTION);
			} else if (projektKnotenMitBuchungslimit instanceof APZuordnungPerson) {
				restVerbuchen = JOptionPane
						.showConfirmDialog(
								parentWindow,
								String
										.format(
												dict
														.translate("<html>Für die Personen-Zuordnung stehen nur noch <strong>%1$s</strong> Stunden zur Verfügung."
																+ "<br>Sollen sie verbucht werden?</html>"),
												dauer), dict
										.translate("Meldung"),
								JOptionPane.YES_NO_OPTION);
			} else if (projektKnotenMitBuchungslimit instanceof APZuordnungTeam) {
				restVerbuchen = JOptionPane
						.showConfirmDialog(
								parentWindow,
								String
										.format(
												dict
														.translate("<html>Für die Team-Zuordnung stehen nur noch <strong>%1$s</strong> Stunden zur Verfügung."
																+ "<br>Sollen sie verbucht werden?</html>"),
												dauer), dict
										.translate("Meldung"),
								JOptionPane.YES_NO_OPTION);
			}
		}
		return restVerbuchen;
	}

	public void stundenbuchungMussMehrAlsNullMinutenHabenInfo() {
		UiUtils.showMessageDialog(parentWindow, dict.translate("Eine Stundenbuchung muss einen Wert größer als 0 haben!"), dict);
	}

	/**
	 * With a node, the message names it, prefixed with its number for project elements and
	 * packages; without one, a generic package message is shown.
	 */
	public void keineStundenMehrBuchbarInfo(ProjektKnoten projektKnotenMitBuchungslimit) {
		if (projektKnotenMitBuchungslimit != null) {
			String projektKnotenNummer = "";
			if (projektKnotenMitBuchungslimit instanceof ProjektElement) {
				projektKnotenNummer = ((ProjektElement) projektKnotenMitBuchungslimit).getProjektNummerFull() + " ";
			} else if (projektKnotenMitBuchungslimit instanceof Arbeitspaket) {
				projektKnotenNummer = ((Arbeitspaket) projektKnotenMitBuchungslimit).getNummerFull() + " ";
			} else if (projektKnotenMitBuchungslimit instanceof IAbstractAPZuordnung) {
				projektKnotenNummer = "";
			}
			UiUtils.showMessageDialog(parentWindow, String.format(dict.translate("<html>Es sind keine Stunden mehr für das Projektelement <strong>%1$s"
					+ "%2$s</strong> verfügbar</html>"), projektKnotenNummer, projektKnotenMitBuchungslimit.getName()), dict);
		} else {
			UiUtils.showMessageDialog(parentWindow, dict.translate("Es sind keine Stunden mehr für das Arbeitspaket verfügbar"), dict);
		}
	}

	/**
	 * The selected day is owned by the calendar table; null when nothing is selected.
	 */
	public DateUtil getDate() {
		return tableKalender.getSelectedObject();
	}

	/**
	 * Switches the tab to another day. It clears the booking selection, moves the balance
	 * listener, refreshes the manual flags and informs the chooser's renderer. It then drops an
	 * edited booking from another day, recomputes the buttons, updates chooser, table and date
	 * field, and finally reselects the chooser's assignment.
	 */
	public void setDate(DateUtil datum) {
		PerformanceMeter pm = new PerformanceMeter("setDate");
		incOperationProcesses();

		selectStundenBuchung(null);

		boolean pmOut = false;
		if (balanceDay != null) {
			balanceDay.removeEMPSObjectListener(this);
		}
		Person person2 = getPerson();
		if(person2 != null){
			// The balance day and both manual flags are read while holding the person object's
			// lock.
			synchronized (person2) {
				if (person2 != null) {
					BalanceDay balanceDayNew = person2.getBalanceDay(datum);
					balanceDay = balanceDayNew;
					if (balanceDay != null) {
						balanceDay.addEMPSObjectListener(this);
					}
				}
				isManuellerBucherStunden = person2 != null ? person2.getManuellBuchenStunden(datum) : false;
				setManuellerBucherZeit(person2 != null ?person2.getManuellBuchenZeit(datum): null);

			}
		}else{
			isManuellerBucherStunden = false;
			setManuellerBucherZeit(false);
		}

		getPaneArbeitspaketAuswahl().getTreeRenderer().setDate(datum);

		// An edited booking on this day stays selected; one from another day is dropped.
		if (stundenbuchung == null || !stundenbuchung.getBuchungszeit().equals(datum)) {
			setStundenbuchungObject(null);
		}
		setButtonStatus(getBuchbar());
		getPaneArbeitspaketAuswahl().setDate(datum);

		getTableBuchungenDatum().setDate(datum);
		pm.finished(pmOut);
		// Keeps the search field showing the day the calendar selected.
		datePanelSuche.setDate(datum);
		IAbstractBuchbar buchbarNeu = getBuchbar();
		setBuchbar(buchbarNeu);
		decOperationProcesses();
	}

	public Stundenbuchung getStundenbuchung() {
		return stundenbuchung;
	}

	public void clearBuchungsFelder() {
		getTableBuchungenDatum().clearSelection();
		panelBuchung.clearBuchungsFelder();
	}

	public void setFieldsEnabled(boolean b) {
	}

	/**
	 * Selects the booking in the table, loads it into the panel and recomputes the buttons; null
	 * deselects and clears the fields.
	 */
	public void selectStundenBuchung(Stundenbuchung currentStudenBuchung) {
		getTableBuchungenDatum().selectObject(currentStudenBuchung);
		setStundenbuchungObject(currentStudenBuchung);
		setButtonStatus(getBuchbar());
	}

	/**
	 * Hours still open on the selected day for the current person; null when there is no person,
	 * no selected day or no day-time booking.
	 */
	public Duration getNochZuVerbuchen() {
		if (person != null) {
			DateUtil selectedObject = tableKalender.getSelectedObject();
			if (selectedObject != null) {
				Tageszeitbuchung tageszeitbuchung = person.getTageszeitbuchung(selectedObject);
				if (tageszeitbuchung != null) {
					return tageszeitbuchung.getNochZuVerbuchenStunden();
				}
			}
		}
		return null;
	}

	public int getInDieZunkunftBuchbareTage() {
		return inDieZunkunftBuchbareTage;
	}

	public void setManuellerBucherZeit(boolean isManuellerBucherZeit) {
		this.isManuellerBucherZeit = isManuellerBucherZeit;
	}

	public boolean isManuellerBucherZeit() {
		return isManuellerBucherZeit;
	}

	public Stundenbuchung getCreatedBuchung() {
		return createdBuchung;
	}

	public void setCreatedBuchung(Stundenbuchung createdBuchung) {
		this.createdBuchung = createdBuchung;
	}

	/**
	 * Applies the predefined cursor to the parent window, this pane and the booking panel.
	 */
	public void setCursor(int cursor) {
		parentWindow.setCursor(Cursor.getPredefinedCursor(cursor));
		// Resolves to the inherited Component overload that takes a Cursor, not to this int
		// overload, so there is no recursion.
		setCursor(Cursor.getPredefinedCursor(cursor));
		panelBuchung.setCursor(cursor);
	}

	/**
	 * Only the step from 0 to 1 sets the wait cursor and recomputes the buttons, so nested
	 * operations show one continuous wait state. Example: two nested operations raise the count to
	 * 2 and back to 1 without touching the cursor.
	 */
	public synchronized void incOperationProcesses() {
		operationProcesses++;
		setLabelOperationProcessesText();
		if (operationProcesses == 1) {
			setCursor(Cursor.WAIT_CURSOR);
			getPanelBuchung().setCursor(Cursor.WAIT_CURSOR);
			setButtonStatus(getBuchbar());
		}
	}

	/**
	 * Swing components should only be changed on the event thread, so other threads queue the
	 * update. The queued text reads the counter when it runs, not when it was queued.
	 */
	private void setLabelOperationProcessesText() {
		if (!EventQueue.isDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					getLabelOperationProcesses().setText("operationProcesses: " + operationProcesses);
				}});
		} else {
			getLabelOperationProcesses().setText("operationProcesses: " + operationProcesses);
		}
	}

	/**
	 * At zero, the default cursor returns and the buttons are recomputed with the final state.
	 */
	public synchronized void decOperationProcesses() {
		operationProcesses--;
		setLabelOperationProcessesText();
		if (operationProcesses == 0) {
			setCursor(Cursor.DEFAULT_CURSOR);
			getPanelBuchung().setCursor(Cursor.DEFAULT_CURSOR);
			setButtonStatus(getBuchbar());
		}
	}

	private JPanel getPanelWartenRight() {
		if (panelWartenRight == null) {
			panelWartenRight = new JPanel();
		}
		return panelWartenRight;
	}

	/**
	 * Shows an empty waiting panel, sized like the booking area, in its place;
	 * holeTageszeitBuchungenFertig swaps the booking area back. setPerson brackets its work with
	 * this pair.
	 */
	public void holeTageszeitBuchungen() {
		getPanelWartenRight().setSize(getPanelApAuswahlBuchungenBuchung().getSize());
		setSplitOben(getPanelWartenRight());
	}


	public void holeTageszeitBuchungenFertig() {
		setSplitOben(getPanelApAuswahlBuchungenBuchung());
	}



	/**
	 * Also passes the id to the package chooser, so the pane and the chooser carry the same module
	 * id.
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getPaneArbeitspaketAuswahl().setEMPSModulAbbildId(id, args);
	}
	
	public Window getParentWindow() {
		return parentWindow;
	}
}
