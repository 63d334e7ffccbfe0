package de.belnevex.emps.server.dataModel.projekte.plankosten.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;

import org.junit.jupiter.api.Test;

/**
 * One row of the plan cost editor: plan cost, plan hours and hourly rate are kept consistent. With
 * an activity type the rate is that of the activity type at a date within the element's run time,
 * and hours follow the cost; without one a rate is derived from cost and hours when none is set; an
 * account that carries no hours keeps none. A row counts as edited while it differs from its state
 * before the first change.
 */
class SProjektkontoDatenTest {

	private static final Duration ZWEIEINHALB_STUNDEN = new Duration(150L);

	@Test
	void withAnActivityTypeTheRateIsItsRateInTheRunTimeAndHoursFollowTheCost() {
		SProjektkontoDaten zeile = new SProjektkontoDaten(projektElementVon2010Bis2011());

		// The run time 2010–2011 lies before the 2012 cut, so the rate is 80 and not 100.
		zeile.setXLeistungsartKostenstelle(leistungsart(80.0, 100.0), false);
		assertEquals(80.0, zeile.getStundensatz());

		// 400 / 80 = 5 hours = 300 minutes.
		zeile.setPlankosten(400.0);
		assertEquals(new Duration(300L), zeile.getPlanstunden());

		// 2.5 hours × 80 = 200.
		zeile.setPlanstunden(ZWEIEINHALB_STUNDEN);
		assertEquals(200.0, zeile.getPlankosten(), 1e-9);
	}

	@Test
	void withoutARateTheCostGivesNoHours() {
		SProjektkontoDaten zeile = new SProjektkontoDaten(projektElementVon2010Bis2011());
		zeile.setXLeistungsartKostenstelle(leistungsart(null, null), true);

		zeile.setPlankosten(400.0);

		// Without a rate the rate reads 0 and the cost is kept, but it gives no hours.
		assertEquals(0.0, zeile.getStundensatz());
		assertEquals(Duration.ZERO_DURATION, zeile.getPlanstunden());
		assertEquals(400.0, zeile.getPlankosten());

		// a new row without activity type, rate or hours: the cost alone gives no hours either
		SProjektkontoDaten neueZeile = new SProjektkontoDaten((SProjektElement) null);
		neueZeile.setPlankosten(500.0);
		assertEquals(Duration.ZERO_DURATION, neueZeile.getPlanstunden());
	}

	@Test
	void withoutActivityTypeTheRateIsDerivedFromCostAndHoursUntilOneIsSet() {
		SProjektkontoDaten zeile = new SProjektkontoDaten((SProjektElement) null);
		zeile.setPlanstunden(new Duration(240L));

		// 500 / 4 hours = 125.
		zeile.setPlankosten(500.0);
		assertEquals(125.0, zeile.getStundensatz(), 1e-9);

		// The rate now set stays fixed and the cost follows: 2 hours × 125 = 250.
		zeile.setPlanstunden(new Duration(120L));
		assertEquals(250.0, zeile.getPlankosten(), 1e-9);

		// With the second argument true the hours follow: 250 / 100 = 2.5 hours.
		zeile.setStundensatz(100.0, true, true);
		assertEquals(ZWEIEINHALB_STUNDEN, zeile.getPlanstunden());
		// With false the cost follows instead: 2.5 hours × 50 = 125.
		zeile.setStundensatz(50.0, false, true);
		assertEquals(125.0, zeile.getPlankosten(), 1e-9);
	}

	@Test
	void anAccountThatCarriesNoHoursKeepsNoHoursRateOrActivityType() {
		SProjektkontoDaten zeile = new SProjektkontoDaten(projektElementVon2010Bis2011());
		zeile.setXLeistungsartKostenstelle(leistungsart(80.0, 80.0), false);
		zeile.setPlanstunden(ZWEIEINHALB_STUNDEN);

		// Switching to an account that carries no hours clears hours, rate and activity type; the
		// cost stays as set.
		zeile.setKontoElement(konto(false));
		zeile.setPlankosten(300.0);

		assertNull(zeile.getPlanstunden());
		assertNull(zeile.getStundensatz());
		assertNull(zeile.getSXLeistungsartKostenstelle());
		assertEquals(300.0, zeile.getPlankosten());
	}

	@Test
	void aRowCountsAsEditedOnlyWhileItDiffersFromItsFirstState() {
		SProjektkontoDaten zeile = new SProjektkontoDaten((SProjektElement) null);
		assertFalse(zeile.isEdited());

		zeile.setBeschreibung("Material");
		assertTrue(zeile.isEdited());
		// Marking the row deleted alone makes it differ from its first state.
		zeile.setDeleted(true);
		zeile.setBeschreibung("");
		assertTrue(zeile.isEdited());
		// With deletion undone as well, the row matches its first state again.
		zeile.setDeleted(false);
		assertFalse(zeile.isEdited());
	}

	/** Rate {@code bis2011} for days up to the end of 2011, {@code danach} after it; null: no rate. */
	private static XLeistungsartKostenstelle leistungsart(Double bis2011, Double danach) {
		return new XLeistungsartKostenstelle() {
			@Override
			public long getId() {
				return 3;
			}

			@Override
			public String getName() {
				return "Entwicklung";
			}

			@Override
			public Stundensatz getStundensatzAtDate(DateUtil date) {
				// after() is strict, so 1 Jan 2012 itself still gets the bis2011 rate.
				Double netto = date.after(new DateUtil(2012, 1, 1)) ? danach : bis2011;
				return netto == null ? null : new Stundensatz() {
					@Override
					public Double getStundensatzNetto() {
						return netto;
					}
				};
			}
		};
	}

	private static KontoElement konto(boolean stundentraeger) {
		return new KontoElement() {
			@Override
			public long getId() {
				return 4;
			}

			@Override
			public String getNummerUndName() {
				return "4711 Material";
			}

			@Override
			public String getNummer() {
				return "4711";
			}

			@Override
			public String getName() {
				return "Material";
			}

			@Override
			public String getIconKey() {
				return null;
			}

			@Override
			public boolean getIsStundentraeger() {
				return stundentraeger;
			}
		};
	}

	private static SProjektElement projektElementVon2010Bis2011() {
		return new SProjektElement(new ProjektElement() {
			@Override
			public long getId() {
				return 5;
			}

			@Override
			public DateUtil getRealDatumStart() {
				return new DateUtil(2010, 1, 1);
			}

			@Override
			public DateUtil getRealDatumEnde() {
				return new DateUtil(2011, 12, 31);
			}

			@Override
			public String getProjektnummer() {
				return "P1";
			}

			@Override
			public String getProjektnummerFull() {
				return "P1";
			}

			@Override
			public String getName() {
				return "Projekt";
			}

			@Override
			public String getIconKey() {
				return null;
			}

			@Override
			public boolean isRoot() {
				return true;
			}

			@Override
			public ProjektElementStatus getStatus() {
				return null;
			}

			@Override
			public Geschaeftsbereich getGeschaeftsbereich() {
				return null;
			}
		});
	}
}
