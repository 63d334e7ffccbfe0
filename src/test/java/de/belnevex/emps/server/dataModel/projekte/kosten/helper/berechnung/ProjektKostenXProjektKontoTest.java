/*
 * Checks ProjektKostenXProjektKonto on inputs built by hand. konto wraps four things into an
 * XProjektKontoWrapper: a stub account element, a project element running from 15 January to 13
 * February 2024, a list of Buchung bookings and a list of Plan entries. The account reads all of
 * them through that wrapper. Buchung builds invoice or commitment bookings through chained
 * modifiers. Plan holds the costs, hours and running-total adjustments of one plan version. The
 * German default locale is set once before all tests and restored after them.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DurationJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.KontoTyp;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.PlankostenWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.XProjektKontoWrapper;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The leaf of the project cost calculation, one account of a project element: which cost bookings
 * count as actual costs and which as open commitment (obligo), plan costs of one plan version and
 * one kind of account, their spreading over the element's run time, and plan cost adjustments
 * stored as running totals that become changes per booking period.
 */
class ProjektKostenXProjektKontoTest {

	/**
	 * Checked in the German locale, as the program's dates, numbers and texts are German; restored
	 * afterwards.
	 */
	private static Locale localeVorher, anzeigeVorher, formatVorher;

	@BeforeAll
	static void festeEinstellungen() {
		localeVorher = Locale.getDefault();
		// The DISPLAY and FORMAT defaults are saved on their own because Locale.setDefault(Locale)
		// also replaces both of them, so restoring only the plain default would leave them
		// changed.
		anzeigeVorher = Locale.getDefault(Locale.Category.DISPLAY);
		formatVorher = Locale.getDefault(Locale.Category.FORMAT);
		Locale.setDefault(Locale.GERMANY);
		DateUtil.updateLocale();
	}

	@AfterAll
	static void einstellungenZurueck() {
		Locale.setDefault(localeVorher);
		Locale.setDefault(Locale.Category.DISPLAY, anzeigeVorher);
		Locale.setDefault(Locale.Category.FORMAT, formatVorher);
		DateUtil.updateLocale();
	}

	private static final BuchungsPeriode JAN = new BuchungsPeriode(1, 2024);
	private static final BuchungsPeriode FEB = new BuchungsPeriode(2, 2024);
	private static final BuchungsPeriode MAR = new BuchungsPeriode(3, 2024);

	/**
	 * The two versions have different ids. The wrapper hands out entries of both, so each plan
	 * test shows which of them the account keeps.
	 */
	private final Planversion version = planversion(1);
	private final Planversion andereVersion = planversion(2);

	@Test
	void actualCostsAreTheInvoicedLeafBookingsAndTheClosedCommitmentsPerPeriod() {
		// Apart from the January pair, every booking here is built to be left out, except the
		// closed commitment in March.
		ProjektKostenXProjektKonto konto = konto(materialKonto(), List.of(
				Buchung.rechnung(JAN, 100.0),
				Buchung.rechnung(JAN, 50.0),
				Buchung.rechnung(FEB, 999.0).storniert(),
				Buchung.rechnung(FEB, 500.0).mitUnterbuchung(),
				Buchung.rechnung(null, 7.0),
				Buchung.rechnung(FEB, null),
				Buchung.obligo(MAR, 80.0, 70.0, Boolean.TRUE),
				Buchung.obligo(MAR, 60.0, 60.0, Boolean.FALSE)), List.of());

		DoubleJeBuchungsPeriode ist = konto.calculateIstkostenVonKonten(KontoTyp.NICHT_DL);

		assertEquals(150.0, ist.getWert(JAN));
		// The closed commitment counts with its invoiced 70, not with its commitment of 80. The
		// open commitment of 60 is left out although it carries an invoiced amount.
		assertEquals(70.0, ist.getWert(MAR));
		// 100 + 50 + 70 = 220. So the cancelled booking, the one with a sub-booking, the one
		// without a period and the one without an amount add nothing.
		assertEquals(220.0, ist.getSumme());
	}

	@Test
	void theObligoIsTheSumOfTheOpenCommitments() {
		ProjektKostenXProjektKonto konto = konto(materialKonto(), List.of(
				Buchung.obligo(JAN, 80.0, null, null),
				Buchung.obligo(FEB, 60.0, null, Boolean.FALSE),
				Buchung.obligo(FEB, 40.0, 40.0, Boolean.TRUE),
				Buchung.obligo(FEB, 30.0, null, null).storniert(),
				Buchung.rechnung(FEB, 500.0)), List.of());

		// A commitment counts as open when its closed flag is FALSE or null: 80 + 60 = 140. The
		// closed 40, the cancelled 30 and the invoice of 500 are left out.
		assertEquals(140.0, konto.calculateObligoVonKonten());
	}

	@Test
	void anAccountOfAnotherKindContributesNothing() {
		// An internal account that carries hours. Its plan costs count only for INTERNE_DL and
		// ALLE_DL, and its 100 of actual costs appear for ALLE but not for NICHT_DL.
		ProjektKostenXProjektKonto internesStundenkonto = konto(stundenKonto(true), List.of(Buchung.rechnung(JAN, 100.0)),
				List.of(new Plan(version, 300.0)));

		assertEquals(300.0, internesStundenkonto.calculatePlanKostenVonKonten(KontoTyp.INTERNE_DL, version));
		assertEquals(300.0, internesStundenkonto.calculatePlanKostenVonKonten(KontoTyp.ALLE_DL, version));
		assertEquals(0.0, internesStundenkonto.calculatePlanKostenVonKonten(KontoTyp.EXTERNE_DL, version));
		assertEquals(0.0, internesStundenkonto.calculatePlanKostenVonKonten(KontoTyp.NICHT_DL, version));
		assertTrue(internesStundenkonto.calculateIstkostenVonKonten(KontoTyp.NICHT_DL).getBuchungsPerioden().isEmpty());
		assertEquals(100.0, internesStundenkonto.calculateIstkostenVonKonten(KontoTyp.ALLE).getSumme());
	}

	@Test
	void planCostsOfTheAskedVersionAreSpreadOverTheRunTimeOfTheElement() {
		// The wrapper returns all three entries, and the account keeps those of the version asked
		// for: 400 + 200 = 600.
		ProjektKostenXProjektKonto konto = konto(materialKonto(), List.of(),
				List.of(new Plan(version, 400.0), new Plan(andereVersion, 1000.0), new Plan(version, 200.0)));

		// 15 Jan to 13 Feb: 17 days in January, 13 in February
		DoubleJeBuchungsPeriode verteilt = konto.calculatePlanKostenVonKontenVerteilt(KontoTyp.NICHT_DL, version);

		assertEquals(600.0, konto.calculatePlanKostenVonKonten(KontoTyp.NICHT_DL, version));
		// The 600 are spread over 30 days of run time: 600 × 17 / 30 = 340 and 600 × 13 / 30 =
		// 260. The tolerance covers the rounding of the division.
		assertEquals(340.0, verteilt.getWert(JAN), 1e-9);
		assertEquals(260.0, verteilt.getWert(FEB), 1e-9);
		// Asking for the other version yields only its own entry of 1000.
		assertEquals(1000.0, konto.calculatePlanKostenVonKonten(KontoTyp.NICHT_DL, andereVersion));
	}

	@Test
	void planHoursOfTheAskedVersionAreAddedUp() {
		ProjektKostenXProjektKonto konto = konto(stundenKonto(false), List.of(),
				List.of(new Plan(version, 0.0, new Duration(90L)), new Plan(version, 0.0, new Duration(45L)), new Plan(andereVersion, 0.0, new Duration(600L))));

		// An external account that carries hours: 90 + 45 = 135 for the version asked for, with
		// the other version's 600 left out.
		assertEquals(new Duration(135L), konto.calculatePlanstundenVonKonten(KontoTyp.EXTERNE_DL, version));
		// The account is not internal, so INTERNE_DL gives zero hours.
		assertEquals(Duration.ZERO_DURATION, konto.calculatePlanstundenVonKonten(KontoTyp.INTERNE_DL, version));
		// Spreading the hours keeps their total of 135.
		assertEquals(new Duration(135L), konto.calculatePlanstundenVonKontenVerteilt(KontoTyp.EXTERNE_DL, version).getSumme());
	}

	@Test
	void planCostAdjustmentsStoredAsRunningTotalsBecomeChangesPerPeriod() {
		// Each entry's adjustments are running totals per period. Added over both entries they
		// come to 100, 150 and 120.
		DoubleJeBuchungsPeriode stand1 = new DoubleJeBuchungsPeriode();
		stand1.setWert(JAN, 60.0);
		stand1.setWert(FEB, 100.0);
		stand1.setWert(MAR, 80.0);
		DoubleJeBuchungsPeriode stand2 = new DoubleJeBuchungsPeriode();
		stand2.setWert(JAN, 40.0);
		stand2.setWert(FEB, 50.0);
		stand2.setWert(MAR, 40.0);
		ProjektKostenXProjektKonto konto = konto(materialKonto(), List.of(),
				List.of(new Plan(version, 0.0).anpassungen(stand1), new Plan(version, 0.0).anpassungen(stand2)));

		DoubleJeBuchungsPeriode anpassungen = konto.calculatePlanKostenAnpassungenVonKonten(KontoTyp.NICHT_DL, version);

		// The first period keeps its total of 100. After that, each period holds the change from
		// the one before: 150 − 100 = 50 and 120 − 150 = −30.
		assertEquals(100.0, anpassungen.getWert(JAN));
		assertEquals(50.0, anpassungen.getWert(FEB));
		assertEquals(-30.0, anpassungen.getWert(MAR));
	}

	@Test
	void anAccountWithoutElementOrProcessCannotBeSpread() {
		// The project element is null and the wrapper's process is empty, so there is nothing to
		// take a run time from.
		ProjektKostenXProjektKonto konto = new ProjektKostenXProjektKonto(wrapper(materialKonto(), null, List.of(), List.of(new Plan(version, 10.0))), null, true);

		// Spreading fails with IllegalStateException instead of returning an empty series.
		assertThrows(IllegalStateException.class, () -> konto.calculatePlanKostenVonKontenVerteilt(KontoTyp.NICHT_DL, version));
	}

	private ProjektKostenXProjektKonto konto(KontoElement kontoElement, List<KostenBuchung> buchungen, List<PlankostenWrapper> plankosten) {
		// Only the real start and end dates are overridden. They give the 30 days of run time used
		// to spread plan costs.
		ProjektElement element = new ProjektElement() {
			@Override
			public DateUtil getRealDatumStart() {
				return new DateUtil(2024, 1, 15);
			}

			@Override
			public DateUtil getRealDatumEnde() {
				return new DateUtil(2024, 2, 13);
			}
		};
		return new ProjektKostenXProjektKonto(wrapper(kontoElement, element, buchungen, plankosten), null, true);
	}

	private static XProjektKontoWrapper wrapper(KontoElement kontoElement, ProjektElement element, List<KostenBuchung> buchungen, List<PlankostenWrapper> plankosten) {
		return new XProjektKontoWrapper() {
			@Override
			public KontoElement getKontoElement() {
				return kontoElement;
			}

			@Override
			public Optional<ProjektVorgang> getProjektVorgang() {
				return Optional.empty();
			}

			@Override
			public Optional<ProjektElement> getProjektElement() {
				return Optional.ofNullable(element);
			}

			@Override
			public List<KostenBuchung> getBuchungen() {
				return buchungen;
			}

			// This returns every entry whatever version is asked for, so the version filtering
			// seen in the tests happens in the account, by each entry's own plan version.
			@Override
			public List<PlankostenWrapper> getPlankosten(Planversion planversion) {
				return plankosten;
			}
		};
	}

	private static Planversion planversion(long id) {
		return new Planversion() {
			@Override
			public long getId() {
				return id;
			}
		};
	}

	/**
	 * An account that neither carries hours nor is internal; the tests read it with NICHT_DL.
	 */
	private static KontoElement materialKonto() {
		return kontoElement(false, false);
	}

	private static KontoElement stundenKonto(boolean intern) {
		return kontoElement(true, intern);
	}

	/**
	 * The revenue flag is false in every test.
	 */
	private static KontoElement kontoElement(boolean stundentraeger, boolean intern) {
		return new KontoElement() {
			@Override
			public boolean getIsStundentraeger() {
				return stundentraeger;
			}

			@Override
			public boolean getIsIntern() {
				return intern;
			}

			@Override
			public boolean getIsErloesKonto() {
				return false;
			}
		};
	}

	/** A plan cost entry of one account in one plan version. */
	private static class Plan implements PlankostenWrapper {
		private final Planversion planversion;
		private final double kosten;
		private final Duration stunden;
		/**
		 * The series starts empty, so an entry without anpassungen adds no adjustments.
		 */
		private DoubleJeBuchungsPeriode anpassungen = new DoubleJeBuchungsPeriode();

		Plan(Planversion planversion, double kosten) {
			// Entries made for costs only get zero hours.
			this(planversion, kosten, Duration.ZERO_DURATION);
		}

		Plan(Planversion planversion, double kosten, Duration stunden) {
			this.planversion = planversion;
			this.kosten = kosten;
			this.stunden = stunden;
		}

		/**
		 * This replaces the series rather than adding to it, and returns this so it can be chained
		 * after the constructor.
		 */
		Plan anpassungen(DoubleJeBuchungsPeriode werte) {
			anpassungen = werte;
			return this;
		}

		@Override
		public Planversion getPlanversion() {
			return planversion;
		}

		@Override
		public double getPlankosten() {
			return kosten;
		}

		@Override
		public Duration getPlanstunden() {
			return stunden;
		}

		@Override
		public DoubleJeBuchungsPeriode getPlankostenAnpassungen() {
			return anpassungen;
		}

		@Override
		public DurationJeBuchungsPeriode getPlanstundenAnpassungen() {
			// A new empty series on each call, so hour adjustments are always zero here.
			return new DurationJeBuchungsPeriode();
		}

		@Override
		public double getPlankostenKontingent() {
			return 0;
		}

		@Override
		public Duration getPlanstundenKontingent() {
			return Duration.ZERO_DURATION;
		}
	}

	/** A cost booking as the database would hand it out. */
	private static class Buchung extends KostenBuchung {
		private BuchungsPeriode periode;
		private Double betragRechnung;
		private Double betragObligo;
		private boolean isObligo;
		private Boolean abgeschlossen;
		private boolean storniert;
		/**
		 * The list is empty by default, so a booking has no sub-bookings unless mitUnterbuchung is
		 * called.
		 */
		private List<KostenBuchung> unterbuchungen = List.of();

		static Buchung rechnung(BuchungsPeriode periode, Double betrag) {
			// Only the period and the invoiced amount are set; the booking is neither a
			// commitment, cancelled nor split.
			Buchung buchung = new Buchung();
			buchung.periode = periode;
			buchung.betragRechnung = betrag;
			return buchung;
		}

		/**
		 * Built on rechnung, so a commitment also carries an invoiced amount, which the
		 * actual-costs test counts once the commitment is closed.
		 */
		static Buchung obligo(BuchungsPeriode periode, Double betragObligo, Double betragRechnung, Boolean abgeschlossen) {
			Buchung buchung = rechnung(periode, betragRechnung);
			buchung.isObligo = true;
			buchung.betragObligo = betragObligo;
			buchung.abgeschlossen = abgeschlossen;
			return buchung;
		}

		Buchung storniert() {
			storniert = true;
			return this;
		}

		Buchung mitUnterbuchung() {
			// The single child repeats the parent's period and amount. The actual-costs test shows
			// that the pair adds nothing to February.
			unterbuchungen = List.of(rechnung(periode, betragRechnung));
			return this;
		}

		@Override
		public BuchungsPeriode getBuchungsPeriodeAsObject() {
			return periode;
		}

		@Override
		public Double getBetragRechnung() {
			return betragRechnung;
		}

		@Override
		public Double getBetragObligo() {
			return betragObligo;
		}

		@Override
		public boolean getIsobligo() {
			return isObligo;
		}

		@Override
		public Boolean getIsabgeschlossen() {
			return abgeschlossen;
		}

		@Override
		public boolean getIsStorniert() {
			return storniert;
		}

		@Override
		public List<KostenBuchung> getChildren() {
			return unterbuchungen;
		}
	}
}
