package de.belnevex.emps.orga.kalender;

import de.belnevex.base.util.DateRange;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kalender.abwesenheitenKalender.HolidayInformationHandler;
import de.belnevex.emps.base.ui.kalender.abwesenheitenKalender.RMKalender;
import de.belnevex.emps.base.ui.kalender.model.KalenderObject;
import de.belnevex.emps.orga.action.kalender.AbstractBereichAction;
import de.belnevex.emps.orga.action.kalender.ActionAbwesenheitEintragen;
import de.belnevex.emps.orga.action.kalender.ActionAbwesenheitHinzufuegen;
import de.belnevex.emps.orga.action.kalender.ActionAbwesenheitLoeschen;
import de.belnevex.emps.orga.action.kalender.ActionAusnahmeHinzufuegen;
import de.belnevex.emps.orga.action.kalender.ActionAusnahmeLoeschen;
import de.belnevex.emps.orga.action.kalender.ActionGleitzeitBeantragen;
import de.belnevex.emps.orga.action.kalender.ActionGleitzeitEintragen;
import de.belnevex.emps.orga.action.kalender.ActionInspectUrlaub;
import de.belnevex.emps.orga.action.kalender.ActionKalenderWiedervorlageAnlegen;
import de.belnevex.emps.orga.action.kalender.ActionKalenderWiedervorlagen;
import de.belnevex.emps.orga.action.kalender.ActionSelbstEintragen;
import de.belnevex.emps.orga.action.kalender.ActionStornierungBeantragen;
import de.belnevex.emps.orga.action.kalender.ActionStornierungZurueckziehen;
import de.belnevex.emps.orga.action.kalender.ActionUrlaubBeantragen;
import de.belnevex.emps.orga.action.kalender.ActionUrlaubBearbeiten;
import de.belnevex.emps.orga.action.kalender.ActionUrlaubEintragen;
import de.belnevex.emps.orga.action.kalender.ActionUrlaubPlanen;
import de.belnevex.emps.orga.action.kalender.ActionUrlaubWandeln;
import de.belnevex.emps.orga.action.kalender.ActionWorkflowDokumentation;
import de.belnevex.emps.orga.action.kalender.BereichSelektionListener;
import de.belnevex.emps.server.dataModel.Holiday;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Year calendar of a person's day bookings with their absences. Days are selected in ranges with
 * the mouse (Ctrl adds further ranges); every selection change is passed to the registered
 * listeners, among them the actions of the context menu. School holidays can be shown as well.
 */
public class Abwesenheitskalender extends JMABPanel implements HolidayInformationHandler, RMKalender {
	private static final long serialVersionUID = 1L;

	/** Cell size of the calendar. */
	public enum Kalendersize {
		SMALL, BIG
	}

	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	/** Component the calendar is shown in; used as owner of messages. */
	private final Component owner;

	private final TableKalender tableKalender;
	private TableModelkalender tableModel;
	private final List<BereichSelektionListener> bereichSelektionListeners = new ArrayList<BereichSelektionListener>();

	private Person person;
	private int year;
	private boolean showAuslastung;
	private Double schwellwert = 0.5;
	private boolean crazyView;
	private boolean verticalView = true;
	private Kalendersize groese = Kalendersize.BIG;
	private List<Holiday> holidays = Collections.emptyList();

	/** Ranges of the current selection as dates, for drawing the range borders. */
	private List<DateRange> selektierteBereiche = Collections.emptyList();
	/** Range being drawn with the mouse, and the cell it started in. */
	private Bereich aktuellerBereich;
	private int startRow;
	private int startColumn;

	public Abwesenheitskalender(LauncherInterface launcher, ModuleInterface moduleInterface, Component owner) {
		super(launcher, new BorderLayout());
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		this.owner = owner;
		// The year starts at the server's date, not the local clock.
		this.year = launcher.getDataserver().getServerDate().getYear();

		tableKalender = new TableKalender(launcher, this);
		tableModel = new TableModelkalender();
		tableKalender.setModel(tableModel);
		// The day renderer is installed only after the model is set; reload keeps the same order.
		updateRenderer();
		addSelectionHandling();

		// Each action is registered as a selection listener, and the context menu gets the same
		// instances, so a menu entry always works on the last reported selection.
		HashMap<KontextmenueAction, AbstractBereichAction> actions = createActions();
		for (AbstractBereichAction action : actions.values()) {
			addBereichSelectionListener(action);
		}
		new KontextmenueAbwesenheitskalender(moduleInterface, launcher, tableKalender, actions).setParent(tableKalender);

		add(tableKalender, BorderLayout.CENTER);
	}

	/** The actions of the context menu, keyed by their menu entry. */
	private HashMap<KontextmenueAction, AbstractBereichAction> createActions() {
		Window window = moduleInterface.getFrame();
		HashMap<KontextmenueAction, AbstractBereichAction> map = new HashMap<KontextmenueAction, AbstractBereichAction>();
		map.put(KontextmenueAction.URLAUB_PLANEN, new ActionUrlaubPlanen(window, moduleInterface, launcher));
		map.put(KontextmenueAction.URLAUB_BEANTRAGEN, new ActionUrlaubBeantragen(window, moduleInterface, launcher));
		map.put(KontextmenueAction.URLAUB_WANDELN, new ActionUrlaubWandeln(window, moduleInterface, launcher));
		map.put(KontextmenueAction.ABWESENHEIT_HINZUFUEGEN, new ActionAbwesenheitHinzufuegen(window, moduleInterface, launcher));
		map.put(KontextmenueAction.GLEITZEIT_BEANTRAGEN, new ActionGleitzeitBeantragen(window, moduleInterface, launcher));
		map.put(KontextmenueAction.SELBST_EINTRAGEN, new ActionSelbstEintragen(window, moduleInterface, launcher));
		map.put(KontextmenueAction.BEARBEITUNG_AUSNAHME_HINZUFUEGEN, new ActionAusnahmeHinzufuegen(window, moduleInterface, launcher));
		map.put(KontextmenueAction.BEARBEITUNG_AUSNAHME_LOESCHEN, new ActionAusnahmeLoeschen(window, moduleInterface, launcher));
		map.put(KontextmenueAction.BEARBEITUNG_URLAUB_EINTRAGEN, new ActionUrlaubEintragen(window, moduleInterface, launcher));
		map.put(KontextmenueAction.BEARBEITUNG_GLEITZEIT_EINTRAGEN, new ActionGleitzeitEintragen(window, moduleInterface, launcher));
		map.put(KontextmenueAction.BEARBEITUNG_ABWESENHEIT_EINTRAGEN, new ActionAbwesenheitEintragen(window, moduleInterface, launcher));
		map.put(KontextmenueAction.BEARBEITUNG_ABWESENHEIT_LOESCHEN, new ActionAbwesenheitLoeschen(window, moduleInterface, launcher));
		map.put(KontextmenueAction.BEARBEITEN, new ActionUrlaubBearbeiten(window, moduleInterface, launcher));
		map.put(KontextmenueAction.STORNIERUNG_BEANTRAGEN, new ActionStornierungBeantragen(window, moduleInterface, launcher));
		map.put(KontextmenueAction.STORNIERUNG_ZURUECKZIEHEN, new ActionStornierungZurueckziehen(window, moduleInterface, launcher));
		map.put(KontextmenueAction.WOKRFLOW_DOKUMENTATION, new ActionWorkflowDokumentation(window, moduleInterface, launcher));
		map.put(KontextmenueAction.INSPECT_URLAUB, new ActionInspectUrlaub(window, moduleInterface, launcher));
		map.put(KontextmenueAction.NEUE_WIEDERVORLAGE, new ActionKalenderWiedervorlageAnlegen(window, moduleInterface, launcher));
		map.put(KontextmenueAction.WIEDERVORLAGEN, new ActionKalenderWiedervorlagen(window, moduleInterface, launcher));
		return map;
	}

	/**
	 * Mouse selection: a press starts a new range (Ctrl keeps the others), dragging extends it and
	 * the release reports the selection. A right click on an unselected day selects that day.
	 */
	private void addSelectionHandling() {
		MouseAdapter mouseAdapter = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				int row = tableKalender.rowAtPoint(e.getPoint());
				int column = tableKalender.columnAtPoint(e.getPoint());
				// A press outside every cell starts no range.
				if (row < 0 || column < 0) {
					return;
				}
				// A right click on a day that is already selected keeps the selection, so the
				// context menu acts on it. On any other day it selects just that day and reports
				// it at once, because mouseReleased reports only left-button releases.
				if (SwingUtilities.isRightMouseButton(e)) {
					if (!tableKalender.isCellSelected(row, column)) {
						starteBereich(row, column, false);
						fireBereichSelection();
					}
					return;
				}
				// Without Ctrl the existing ranges are dropped.
				starteBereich(row, column, (e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0);
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				// Only a left-button drag of a range in progress changes the range.
				if (aktuellerBereich == null || !SwingUtilities.isLeftMouseButton(e)) {
					return;
				}
				int row = tableKalender.rowAtPoint(e.getPoint());
				int column = tableKalender.columnAtPoint(e.getPoint());
				// Dragging outside the table keeps the range as it was last drawn.
				if (row < 0 || column < 0) {
					return;
				}
				// The range always spans from the press cell to the current cell, so dragging back
				// shrinks it again.
				aktuellerBereich.setPoints(startRow, startColumn, row, column);
				tableKalender.repaint();
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (aktuellerBereich != null && SwingUtilities.isLeftMouseButton(e)) {
					// The range is finished before the listeners are called, so later drags cannot
					// change it.
					aktuellerBereich = null;
					fireBereichSelection();
				}
			}
		};
		tableKalender.addMouseListener(mouseAdapter);
		tableKalender.addMouseMotionListener(mouseAdapter);
	}

	private void starteBereich(int row, int column, boolean hinzufuegen) {
		if (!hinzufuegen) {
			tableKalender.clearSelektion();
		}
		startRow = row;
		startColumn = column;
		// A later layout change reloads the table and clears all ranges, so a range never outlives
		// the orientation it was drawn in.
		aktuellerBereich = new Bereich(row, column, row, column, verticalView);
		tableKalender.addBereich(aktuellerBereich);
		tableKalender.repaint();
	}

	/** Passes the selected day bookings (days without booking left out) to all listeners. */
	private void fireBereichSelection() {
		List<Tageszeitbuchung> selected = new ArrayList<Tageszeitbuchung>();
		for (Tageszeitbuchung tzb : tableKalender.getSelectedObjects()) {
			if (tzb != null) {
				selected.add(tzb);
			}
		}
		// The helper and every listener get their own copy of the list, so none of them can change
		// what the others see.
		selektierteBereiche = Tageszeitbuchung.getTageszeitbuchungenInBereichen(new ArrayList<Tageszeitbuchung>(selected));
		// The loop runs over a copy, so a listener may add or remove listeners while it is called.
		for (BereichSelektionListener listener : new ArrayList<BereichSelektionListener>(bereichSelektionListeners)) {
			listener.bereichSelectionPerformed(new ArrayList<Tageszeitbuchung>(selected));
		}
		tableKalender.repaint();
	}

	private void clearSelection() {
		aktuellerBereich = null;
		tableKalender.clearSelektion();
		// Clearing is reported like any other selection change, so the listeners see the empty
		// selection.
		fireBereichSelection();
	}

	public void addBereichSelectionListener(BereichSelektionListener listener) {
		// A listener that is added twice is still called only once per change.
		if (!bereichSelektionListeners.contains(listener)) {
			bereichSelektionListeners.add(listener);
		}
	}

	public void removeBereichSelectionListener(BereichSelektionListener listener) {
		bereichSelektionListeners.remove(listener);
	}

	/** Where the day lies within its selected range; MITTE for days outside any range. */
	public SelektionsPosition getSelektionsPosition(Tageszeitbuchung tzb) {
		if (tzb == null) {
			return SelektionsPosition.MITTE;
		}
		DateUtil datum = tzb.getDate();
		// The first range that starts or ends on the day decides. A one-day range gives
		// START_UND_ENDE.
		for (DateRange range : selektierteBereiche) {
			boolean start = DateUtil.equals(datum, range.getStartDate());
			boolean ende = DateUtil.equals(datum, range.getEndDate());
			if (start && ende) {
				return SelektionsPosition.START_UND_ENDE;
			} else if (start) {
				return SelektionsPosition.START;
			} else if (ende) {
				return SelektionsPosition.ENDE;
			}
		}
		return SelektionsPosition.MITTE;
	}

	/** Shows the person's calendar; null empties it. */
	public void setPerson(Person person) {
		this.person = person;
		reload();
	}

	public Person getPerson() {
		return person;
	}

	public void setYear(int year) {
		this.year = year;
		reload();
	}

	public int getYear() {
		return year;
	}

	/**
	 * Rebuilds the table from the person's day bookings of the year; the selection is cleared.
	 */
	private void reload() {
		// A new model is built each time, so every setting has to be copied into it here.
		tableModel = new TableModelkalender();
		tableModel.setYear(year);
		tableModel.setSchwellwert(schwellwert);
		tableModel.setShowAuslastung(showAuslastung);
		if (person != null) {
			tableModel.setPerson(person);
			List<Tageszeitbuchung> tage = person.getTageszeitBuchungen(year);
			// Without bookings for the year, setTage is not called and the table shows an empty
			// model of that year.
			if (tage != null && !tage.isEmpty()) {
				if (showAuslastung) {
					// The utilisation is only fetched while it is shown.
					tableModel.setAuslastung(person.getAuslastung(year, true));
				}
				tableModel.setTage(tage, crazyView, verticalView);
			}
		}
		tableKalender.setModel(tableModel);
		updateRenderer();
		// The old selection refers to cells of the previous model, so it is cleared and the empty
		// selection is reported.
		clearSelection();
		revalidate();
		repaint();
	}

	/** The day renderer keeps view and size, so it is replaced when they change. */
	private void updateRenderer() {
		tableKalender.setDefaultRenderer(KalenderObject.class, new PanelKalendertagAbwesenheiten(launcher, this));
	}

	public JTable getKalenderTable() {
		return tableKalender;
	}

	public boolean isShowAuslastung() {
		return showAuslastung;
	}

	public void setShowAuslastung(boolean showAuslastung) {
		// These setters reload only on a real change, because reloading clears the selection.
		if (this.showAuslastung != showAuslastung) {
			this.showAuslastung = showAuslastung;
			reload();
		}
	}

	/** Utilisation share from which a day is marked as highly utilised. */
	public Double getSchwellwert() {
		return schwellwert;
	}

	public void setSchwellwert(Double schwellwert) {
		this.schwellwert = schwellwert;
		// A new threshold only changes how days are drawn, so the model is updated in place and
		// the selection is kept.
		tableModel.setSchwellwert(schwellwert);
		tableKalender.repaint();
	}

	/** Whether every month starts at its weekday, so the weekdays line up. */
	public boolean isCrazyView() {
		return crazyView;
	}

	public void setCrazyView(boolean crazyView) {
		if (this.crazyView != crazyView) {
			this.crazyView = crazyView;
			reload();
		}
	}

	/** Whether the days run downwards with one column per month. */
	public boolean isVerticalView() {
		return verticalView;
	}

	public void setVerticalView(boolean verticalView) {
		if (this.verticalView != verticalView) {
			this.verticalView = verticalView;
			reload();
		}
	}

	public Kalendersize getGroese() {
		return groese;
	}

	public void setGroese(Kalendersize groese) {
		// null is ignored and the current size stays.
		if (groese != null && this.groese != groese) {
			this.groese = groese;
			reload();
		}
	}

	/** Sets the school holidays to show; null shows none. */
	public void setHolidays(List<Holiday> holidays, boolean repaint) {
		// The list is copied, so later changes by the caller do not reach the calendar.
		this.holidays = holidays == null ? Collections.<Holiday>emptyList() : new ArrayList<Holiday>(holidays);
		if (repaint) {
			tableKalender.repaint();
		}
	}

	/** The states whose school holidays are shown. */
	public Set<State> getStates() {
		Set<State> states = new LinkedHashSet<State>();
		for (Holiday holiday : holidays) {
			// Holidays without a state are skipped. Each state appears once, in the order it is
			// first met.
			if (holiday.getState() != null) {
				states.add(holiday.getState());
			}
		}
		return states;
	}

	@Override
	public boolean isFerientag(DateUtil date) {
		return !getHoliday(date).isEmpty();
	}

	@Override
	public List<Holiday> getHoliday(DateUtil date) {
		List<Holiday> ret = new ArrayList<Holiday>();
		if (date == null) {
			return ret;
		}
		for (Holiday holiday : holidays) {
			DateUtil von = holiday.getVon();
			// A holiday without an end date counts as its start day only. Start and end both count
			// as holiday, and a holiday without a start never matches.
			DateUtil bis = holiday.getBis() != null ? holiday.getBis() : von;
			if (von != null && !date.beforeDate(von) && !date.afterDate(bis)) {
				ret.add(holiday);
			}
		}
		return ret;
	}

	/**
	 * Absence types are shown with their real colours only in the login person's own calendar.
	 */
	@Override
	public boolean isSolveAnonymisierung() {
		// With no person shown this is always false.
		return person != null && person.equals(launcher.getLoginPerson());
	}

	/** Component the calendar is shown in. */
	public Component getOwner() {
		return owner;
	}
}
