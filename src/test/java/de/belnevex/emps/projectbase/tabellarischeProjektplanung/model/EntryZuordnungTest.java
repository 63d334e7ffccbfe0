/*
 * Builds assignment rows from a stub resource whose skill, team and male flags follow Art, and
 * uses the strategy, hour and work package helpers of EntryArbeitspaketTest. The tests read the
 * symbol type, bookability and editable cells, and check how costs and hours turn into each other.
 * ProjektplanungTableModelTest reuses Art and ressource, so their behavior is shared.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model;

import static de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.EntryArbeitspaketTest.NACH_STUNDEN;
import static de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.EntryArbeitspaketTest.arbeitspaket;
import static de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.EntryArbeitspaketTest.h;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Status.STATUS;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Symbol.TYP;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * An assignment row (person, team or qualification on a work package) of the tabular project planning:
 * its symbol shows kind and status, a team can be made not bookable only while nothing is booked on
 * it, its status follows an active work package, and when planning by costs the hours follow from the
 * costs and the hourly rate of the activity type.
 */
class EntryZuordnungTest {

	@Test
	void symbolShowsKindAndStatusAndOnlyTeamsCanBeSwitched() {
		// A male person: symbol and name are locked, the row is bookable and its activity type may
		// change.
		EntryZuordnung mann = zuordnung(NACH_STUNDEN, Art.MANN, STATUS.AKTIV, 0, null, null);
		assertEquals(TYP.PERSONENZUORDNUNG_M_AKTIV, mann.getSymbol().getTyp());
		assertFalse(mann.getSymbol().isEditable() || mann.getName().isEditable());
		assertTrue(mann.isBuchbar() && mann.getLeistungsart().isEditable());

		// Gender and status together choose the symbol: a woman's finished assignment.
		assertEquals(TYP.PERSONENZUORDNUNG_W_ERLEDIGT, zuordnung(NACH_STUNDEN, Art.FRAU, STATUS.ERLEDIGT, 0, null, null).getSymbol().getTyp());

		// Only a team's symbol is editable, since it carries the bookable switch.
		EntryZuordnung team = zuordnung(NACH_STUNDEN, Art.TEAM, STATUS.IN_PLANUNG, 0, null, null);
		assertEquals(TYP.TEAMZUORDNUNG_BUCHBAR_PLANUNG, team.getSymbol().getTyp());
		assertTrue(team.getSymbol().isEditable());

		// A qualification cannot be booked, and its activity type is locked.
		EntryZuordnung skill = zuordnung(NACH_STUNDEN, Art.SKILL, STATUS.AKTIV, 0, null, null);
		assertEquals(TYP.SKILLZUORDNUNG, skill.getSymbol().getTyp());
		assertFalse(skill.isBuchbar() || skill.getLeistungsart().isEditable());
	}

	@Test
	void teamCanBeMadeNotBookableOnlyWhileNothingIsBookedOnIt() {
		EntryZuordnung team = zuordnung(NACH_STUNDEN, Art.TEAM, STATUS.AKTIV, 0, null, null);
		// Bookability is switched by writing the symbol type, and isBuchbar follows it.
		assertTrue(team.getSymbol().setValue(TYP.TEAMZUORDNUNG_NICHT_BUCHBAR));
		assertFalse(team.isBuchbar());
		assertTrue(team.getSymbol().setValue(TYP.TEAMZUORDNUNG_BUCHBAR_AKTIV));
		assertTrue(team.isBuchbar());

		// With 2 h booked the switch is refused, the team stays bookable and the reason is
		// reported to the listener.
		EntryZuordnung gebucht = zuordnung(NACH_STUNDEN, Art.TEAM, STATUS.AKTIV, 2, null, null);
		EntryArbeitspaketTest.Meldungen meldungen = new EntryArbeitspaketTest.Meldungen();
		gebucht.addEntryListener(meldungen);
		assertFalse(gebucht.getSymbol().setValue(TYP.TEAMZUORDNUNG_NICHT_BUCHBAR));
		assertTrue(gebucht.isBuchbar());
		assertEquals(List.of(Error.NICHT_BUCHBAR_SETZEN_NICHT_MOEGLICH_DA_GELEISTET), meldungen.fehler);
	}

	@Test
	void statusCanBeChangedOnlyUnderAnActiveWorkPackage() {
		// Both rows are in planning and differ only in the status of their work package.
		assertTrue(zuordnung(NACH_STUNDEN, Art.MANN, STATUS.IN_PLANUNG, 0, null, arbeitspaket(STATUS.AKTIV, 40, 0, 0, false, null))
				.getStatus().isEditable());
		assertFalse(zuordnung(NACH_STUNDEN, Art.MANN, STATUS.IN_PLANUNG, 0, null, arbeitspaket(STATUS.IN_PLANUNG, 40, 0, 0, false, null))
				.getStatus().isEditable());
	}

	@Test
	void planningByCostsTurnsCostsIntoHoursAtTheHourlyRate() {
		DLPlanungsStrategie nachKosten = EntryArbeitspaketTest.strategie(false);
		// Planning by costs at 80 per hour: 400 / 80 = 5 h, and back 7.5 h × 80 = 600.
		EntryZuordnung zuordnung = zuordnung(nachKosten, Art.MANN, STATUS.AKTIV, 0, stundensatz(80), null);

		assertTrue(zuordnung.getPlanKosten().setValue(400.0));
		assertEquals(h(5), zuordnung.getPlan().getStunden());

		assertTrue(zuordnung.getPlan().setValue(h(7.5)));
		assertEquals(600.0, zuordnung.getPlanKosten().getKosten(), 1e-9);

		// With a rate of 0 the costs are still accepted, but the hours stay at 0.
		EntryZuordnung ohneSatz = zuordnung(nachKosten, Art.MANN, STATUS.AKTIV, 0, stundensatz(0), null);
		assertTrue(ohneSatz.getPlanKosten().setValue(400.0));
		assertEquals(h(0), ohneSatz.getPlan().getStunden());
	}

	/**
	 * One value sets both the resource's flags and the constructor's male, skill and team flags,
	 * so the two always agree.
	 */
	enum Art {
		MANN, FRAU, TEAM, SKILL
	}

	static EntryZuordnung zuordnung(DLPlanungsStrategie strategie, Art art, STATUS status, double geleistet, Leistungsart leistungsart,
			EntryArbeitspaket parent) {
		// Each resource gets the same name. The row starts with 0 h planned, the given booked
		// hours, and the three flags in the order male, skill, team.
		Ressource ressource = ressource("Beispiel, Anna", art);
		return new EntryZuordnung(strategie, null, ressource, status, null, null, false, h(0), h(geleistet), 0, leistungsart, false,
				null, null, art == Art.MANN, art == Art.SKILL, art == Art.TEAM, true, List.of(), null, null, parent, false, null, 0, 0);
	}

	static Ressource ressource(String name, Art art) {
		// The stub offers no activity types for any period, and its hint is its name.
		return new Ressource() {
			@Override
			public String getName() {
				return name;
			}

			@Override
			public boolean isSkill() {
				return art == Art.SKILL;
			}

			@Override
			public boolean isTeam() {
				return art == Art.TEAM;
			}

			@Override
			public List<Leistungsart> getPossibleLA(Date parentStart, Date parentEnd) {
				return List.of();
			}

			@Override
			public Object getHint() {
				return name;
			}

			@Override
			public boolean isMale() {
				return art == Art.MANN;
			}

			@Override
			public boolean isExtern() {
				return false;
			}
		};
	}

	static Leistungsart stundensatz(double satz) {
		// The activity type has a fixed name and the same rate for any row.
		return new Leistungsart() {
			@Override
			public Object getHint() {
				return null;
			}

			@Override
			public String getName(Entry entry, Translator translator) {
				return "Beratung";
			}

			@Override
			public double getStundensatz(Entry entry) {
				return satz;
			}
		};
	}
}
