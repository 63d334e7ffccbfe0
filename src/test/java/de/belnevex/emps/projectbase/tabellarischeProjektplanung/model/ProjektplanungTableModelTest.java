/*
 * JUnit builds a fresh instance for each test, so every test starts from the same model. The
 * constructor appends the rows in display order (project element; work package 10 with two
 * assignments; placeholders; work package 25; the new work package row), records each reported
 * error in fehler, and waits for the event thread. Tests edit cells through setValue or through
 * the program's JTable on this model, then check hours, numbers, row order and the errors attached
 * to date cells. ProjektplanungTableModel keeps the rows as a list, so get, indexOf, add and
 * stream address rows by position.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model;

import static de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.EntryArbeitspaketTest.NACH_STUNDEN;
import static de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.EntryArbeitspaketTest.h;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.TabellarischeProjektplanungGui;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.EntryZuordnungTest.Art;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Status.STATUS;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Symbol.TYP;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The table of the tabular project planning (project element, its work packages, their assignments):
 * a new work package gets the next free number in steps of ten, numbers are unique and rows follow them
 * in numeric order, an assignment's plan may use only what its work package has left (or, with
 * automatic sums, raises the work package's plan), the assigned hours add up upwards, and the dates
 * are checked against the enclosing element.
 */
class ProjektplanungTableModelTest {

	/**
	 * The same translator serves the model, the placeholder rows and the GUI.
	 */
	private final Translator translator = new Translator();
	/**
	 * The planning runs from 1 January to 31 December 2024 and plans by hours.
	 */
	private final ProjektplanungTableModel model = new ProjektplanungTableModel(null, translator, datum(2024, 1, 1),
			datum(2024, 12, 31), false, NACH_STUNDEN);
	private final List<Error> fehler = new ArrayList<>();

	/**
	 * Project element from 1 March to 30 June with plan 100 h. Its assigned 60 h equal the plans
	 * of its work packages, 40 + 20.
	 */
	private final EntryProjektElement projekt = new EntryProjektElement(NACH_STUNDEN, null, "Neubau", "P-1", datum(2024, 3, 1),
			datum(2024, 6, 30), false, h(100), h(60), h(0), 0, false, true, null, null, null, null, true, false, null, 0, 0, 0);
	/**
	 * Plan 40 h, 30 h assigned (Anna 10 + Bert 20), which leaves 10 h.
	 */
	private final EntryArbeitspaket ap10 = arbeitspaket("10", 40, 30);
	private final EntryZuordnung anna = zuordnung("Beispiel, Anna", 10, ap10, datum(2024, 3, 1), datum(2024, 4, 30));
	private final EntryZuordnung bert = zuordnung("Muster, Bert", 20, ap10, datum(2024, 3, 1), datum(2024, 4, 30));
	/**
	 * Plan 20 h with nothing assigned and no assignment rows.
	 */
	private final EntryArbeitspaket ap25 = arbeitspaket("25", 20, 0);
	/**
	 * Kept as a field because typing a name into this row makes a new work package.
	 */
	private final NewAPEntry neuesArbeitspaket = new NewAPEntry(translator);

	ProjektplanungTableModelTest() throws Exception {
		// The order sets the nesting: each work package is followed by its assignments and a
		// new-resource row, and these rows move with it.
		for (Entry zeile : List.of(projekt, ap10, anna, bert, new NewRessourceEntry(translator), ap25, new NewRessourceEntry(translator),
				neuesArbeitspaket)) {
			model.add(model.size(), zeile);
		}
		// Records errors only. Every interaction is confirmed, and undo mementos are dropped.
		model.addErrorListener(new ProjektplanungTableModel.InteractionListener() {
			@Override
			public void error(Entry entry, Error error) {
				fehler.add(error);
			}

			@Override
			public boolean interaction(List<Entry> entries, Interaction interaction) {
				return true;
			}

			@Override
			public void createMementoForUndo(String message) {
			}
		});
		// Lets any work queued on the event thread by add finish before a test runs.
		SwingUtilities.invokeAndWait(() -> { });
	}

	@Test
	void newWorkPackageGetsTheNextNumberInStepsOfTenAndARowForItsResources() {
		// The new package is inserted above a fresh new-resource row and the placeholder, so it is
		// third from the end. The highest number 25 gives 30, then 30 gives 40, and it starts on
		// the project's 1 March.
		neuesArbeitspaket.getName().setValue("Dokumentation");

		Entry neu = model.get(model.size() - 3);
		assertEquals("30", neu.getNummer().getNummer());
		assertEquals("Dokumentation", neu.getName().toString());
		assertEquals(STATUS.IN_PLANUNG, neu.getStatus().getStatus());
		assertEquals(projekt.getStartDate().getDatum(), neu.getStartDate().getDatum());
		assertTrue(model.get(model.size() - 2) instanceof NewRessourceEntry);
		assertTrue(model.get(model.size() - 1) instanceof NewAPEntry);

		neuesArbeitspaket.getName().setValue("Abnahme");
		assertEquals("40", model.get(model.size() - 3).getNummer().getNummer());
	}

	@Test
	void workPackageNumberMustBeFreeAndRowsFollowTheNumbersNumerically() {
		// "10" belongs to ap10: refused, reported once, and 25 stays.
		assertFalse(ap25.getNummer().setValue("10"));
		assertEquals(List.of(Error.AP_NR_SCHON_VERGEBEN), fehler);
		assertEquals("25", ap25.getNummer().getNummer());

		assertTrue(ap25.getNummer().setValue("5")); // 5 comes before 10, with the rows below it
		// As text "5" would sort after "10", so this order shows the numbers are compared as
		// numbers.
		assertEquals(List.of("Neubau", "Entwurf 25", "neue Ressource", "Entwurf 10", "Beispiel, Anna", "Muster, Bert", "neue Ressource",
				"neues Arbeitspaket"), model.stream().map(e -> e.getName().toString()).collect(Collectors.toList()));
	}

	@Test
	void assignmentPlanIsLimitedByWhatTheWorkPackageHasLeftUnlessSumsAreAutomatic() {
		assertFalse(anna.getPlan().setValue(h(25))); // 15 h more, but only 10 h left
		assertEquals(List.of(Error.PLAN_GROESSER_ALS_VERFUEGBAR), fehler);

		// 15 h is 5 h more for Anna, within the 10 h left: assigned 30 + 5 = 35, left 40 − 35 = 5.
		assertTrue(anna.getPlan().setValue(h(15)));
		assertEquals(h(35), ap10.getVerplant().getStunden());
		assertEquals(h(5), ap10.getVerfuegbar().getStunden());

		// From here a shortfall raises the work package's plan instead of being refused.
		model.setAutomatischeSummenbildung(true);
		assertTrue(anna.getPlan().setValue(h(25))); // 10 h more, 5 h left: the work package gets 5 h more
		assertEquals(h(0), ap10.getVerfuegbar().getStunden());
		assertEquals(h(45), ap10.getPlan().getStunden());
		assertEquals(h(45), ap10.getVerplant().getStunden());
		assertEquals(h(65), projekt.getVerplant().getStunden()); // 45 h + 20 h of the other work package
		// The raise produced no new error; the list still holds only the earlier refusal.
		assertEquals(List.of(Error.PLAN_GROESSER_ALS_VERFUEGBAR), fehler);
	}

	@Test
	void datesAreCheckedAgainstTheEnclosingElementAndEachOther() {
		// As built, every date lies within its parent and the model's year.
		assertTrue(model.terminePruefen());

		anna.getStartDate().setValue(datum(2024, 2, 15)); // before its work package
		bert.getEndDate().setValue(datum(2024, 2, 28)); // before its own start
		projekt.getEndDate().setValue(datum(2025, 1, 31)); // after the enclosing element

		// terminePruefen returns false and attaches the messages to the date cells involved.
		assertFalse(model.terminePruefen());
		assertEquals(List.of("das Startdatum liegt vor dem übergeordneten Startdatum"), anna.getStartDate().getErrors());
		assertEquals(List.of("Das Enddatum liegt vor dem Startdatum"), bert.getEndDate().getErrors());
		// The project element's end lies after the model's 31 December 2024.
		assertEquals(1, projekt.getEndDate().getErrors().size());
		// Rows that were not touched get no messages.
		assertTrue(ap10.getStartDate().getErrors().isEmpty() && ap25.getEndDate().getErrors().isEmpty());
	}

	@Test
	void oneResourceMayNotBeAssignedTwiceToAWorkPackageInOverlappingPeriods() {
		// Anna again on ap10 from 15 to 30 April, which overlaps her first assignment of 1 March
		// to 30 April.
		EntryZuordnung annaNochmal = zuordnung("Beispiel, Anna", 0, ap10, datum(2024, 4, 15), datum(2024, 4, 30));
		// Inserted after Bert, so it comes under ap10.
		model.add(model.indexOf(bert) + 1, annaNochmal);

		assertFalse(model.terminePruefen());
		// The clash is marked on the first assignment's start and on the second one's end; Bert, a
		// different resource, gets no message.
		assertEquals(1, anna.getStartDate().getErrors().size());
		assertEquals(1, annaNochmal.getEndDate().getErrors().size());
		assertTrue(bert.getStartDate().getErrors().isEmpty());

		annaNochmal.getStartDate().setValue(datum(2024, 5, 1));
		annaNochmal.getEndDate().setValue(datum(2024, 5, 31));
		// The work package is extended too, as the May assignment would otherwise end after it.
		ap10.getEndDate().setValue(datum(2024, 5, 31));
		assertTrue(model.terminePruefen());
	}

	@Test
	void aPlanCellTakesNoTextItCannotRead() {
		JTable tabelle = tabelle();
		int zeile = model.indexOf(anna);
		// The column is found through the plan cell object itself.
		int spalte = spalte(tabelle, zeile, anna.getPlan());

		assertTrue(tabelle.editCellAt(zeile, spalte));
		((JTextField) tabelle.getEditorComponent()).setText("abc");
		// Anna still has her 10 h.
		assertFalse(tabelle.getCellEditor().stopCellEditing()); // stays in editing, the plan keeps its hours
		assertEquals(h(10), anna.getPlan().getStunden());
		((JTextField) tabelle.getEditorComponent()).setText("15");
		// "15" is read as 15 h, 5 more than before and within the 10 h left.
		assertTrue(tabelle.getCellEditor().stopCellEditing());
		assertEquals(h(15), anna.getPlan().getStunden());
	}

	@Test
	void aTeamIsSwitchedToNotBookableAndBackInItsSymbolCellUnlessHoursAreBooked() {
		EntryZuordnung gebucht = team(2);
		model.add(model.indexOf(bert) + 1, gebucht);
		// The symbol also takes a Boolean, which is what the cell editor passes.
		assertFalse(gebucht.getSymbol().setValue(false)); // as the cell editor gives it
		assertTrue(gebucht.isBuchbar());
		assertEquals(List.of(Error.NICHT_BUCHBAR_SETZEN_NICHT_MOEGLICH_DA_GELEISTET), fehler);

		EntryZuordnung team = team(0);
		model.add(model.indexOf(bert) + 1, team);
		JTable tabelle = tabelle();
		int zeile = model.indexOf(team);
		int spalte = spalte(tabelle, zeile, team.getSymbol());
		// Through the combo box editor, first to not bookable, then back, checking flag and symbol
		// after each step.
		for (boolean buchbar : new boolean[] { false, true }) {
			assertTrue(tabelle.editCellAt(zeile, spalte));
			((JComboBox<?>) tabelle.getEditorComponent()).setSelectedItem(buchbar);
			assertTrue(tabelle.getCellEditor().stopCellEditing());
			assertEquals(buchbar, team.isBuchbar());
			assertEquals(buchbar ? TYP.TEAMZUORDNUNG_BUCHBAR_AKTIV : TYP.TEAMZUORDNUNG_NICHT_BUCHBAR, team.getSymbol().getTyp());
		}
	}

	/** The planning's table on the model, editable, as the program shows it. */
	private JTable tabelle() {
		// The table comes from the program's GUI, so its cell editors and renderers are the ones
		// users get.
		TabellarischeProjektplanungGui gui = new TabellarischeProjektplanungGui(translator, MeisGraphic.createGraphic(null), null, true, null);
		gui.setTableModel(model);
		model.setEditable(true);
		return gui.getJTable();
	}

	private static int spalte(JTable tabelle, int zeile, Object wert) {
		// Compares by identity, so it finds the column showing that very cell object; getAsInt
		// throws NoSuchElementException if no column shows it.
		return IntStream.range(0, tabelle.getColumnCount()).filter(c -> tabelle.getValueAt(zeile, c) == wert).findFirst().getAsInt();
	}

	/**
	 * A team on ap10 for March and April with the given booked hours and 0 h planned.
	 */
	private EntryZuordnung team(double geleistet) {
		return new EntryZuordnung(NACH_STUNDEN, null, EntryZuordnungTest.ressource("Team Nord", Art.TEAM), STATUS.AKTIV, datum(2024, 3, 1),
				datum(2024, 4, 30), false, h(0), h(geleistet), 0, null, false, null, null, false, false, true, true, List.of(), null, null, ap10,
				false, null, 0, 0);
	}

	private EntryArbeitspaket arbeitspaket(String nummer, double plan, double verplant) {
		// The name "Entwurf " plus the number is what the row order test reads back; dates are 1
		// March to 30 April.
		return new EntryArbeitspaket(NACH_STUNDEN, null, "Entwurf " + nummer, nummer, STATUS.AKTIV, datum(2024, 3, 1), datum(2024, 4, 30),
				false, h(plan), h(verplant), h(0), 0, null, false, null, null, null, null, false, null, 0, 0, 0);
	}

	/**
	 * A woman's assignment with nothing booked and the given plan and dates.
	 */
	private static EntryZuordnung zuordnung(String name, double plan, EntryArbeitspaket ap, java.util.Date start, java.util.Date ende) {
		return new EntryZuordnung(NACH_STUNDEN, null, EntryZuordnungTest.ressource(name, Art.FRAU), STATUS.AKTIV, start, ende, false,
				h(plan), Duration.ZERO_DURATION, 0, null, false, null, null, false, false, false, true, List.of(), null, null, ap, false, null, 0, 0);
	}

	private static java.util.Date datum(int jahr, int monat, int tag) {
		// DateUtil is a java.util.Date, and its month counts from 1, so datum(2024, 3, 1) is 1
		// March.
		return new DateUtil(jahr, monat, tag);
	}
}
