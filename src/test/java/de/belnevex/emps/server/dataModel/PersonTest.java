package de.belnevex.emps.server.dataModel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import de.belnevex.adm_base.bean.IUrlaub.Zustand;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.Woche;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;
import de.belnevex.emps.server.dataModel.organisation.zeit.SollzeitAusnahme;

import org.junit.jupiter.api.Test;

/**
 * The target time of a person on one day (Person.getSollStunden, on the server), which the time
 * account, the terminals and the calendars show: a target-time exception of the day wins; else the
 * day's balance holds the target time, less the shares of the absences that clear it; else the
 * week of the shift plan gives it, less the share of a bank holiday at the person's location and
 * then the absences' shares. The person's records are held in fields here.
 */
class PersonTest {

	private static final DateUtil TAG = new DateUtil(2024, 3, 6);

	private Duration ausnahme;
	private Duration sollImTagessaldo;
	private boolean mitTagessaldo;
	private boolean urlaubsAusnahme;
	private final List<Urlaub> urlaube = new ArrayList<>();
	/**
	 * Null means no bank holiday on the day.
	 */
	private Double feiertagsBewertung;
	private boolean mitVertrag = true;

	private final Person person = new Person() {
		@Override
		protected boolean isServer() {
			return true;
		}

		@Override
		public SollzeitAusnahme getSollzeitAusnahme(DateUtil date) {
			return ausnahme == null ? null : new SollzeitAusnahme() {
				@Override
				public Duration getSollzeit() {
					return ausnahme;
				}
			};
		}

		@Override
		public BalanceDay getBalanceDay(DateUtil datum) {
			// Whether a balance day exists is set apart from its target, which may itself be null.
			return !mitTagessaldo ? null : new BalanceDay() {
				@Override
				public Duration getSollAsDuration() {
					return sollImTagessaldo;
				}
			};
		}

		@Override
		public List<Urlaub> getUrlaube(DateUtil datum) {
			return urlaube;
		}

		@Override
		public UrlaubAusnahme getUrlaubAusnahme(DateUtil date) {
			// Any absence exception of the day, with no fields set, is enough.
			return urlaubsAusnahme ? new UrlaubAusnahme() : null;
		}

		@Override
		public int getDayType(DateUtil date) {
			return feiertagsBewertung != null ? 13 : 10;
		}

		@Override
		public Location getLocationAtDate(DateUtil date) {
			return new Location() {
				@Override
				public XBankholidayLocation getXBankholidayLocation(DateUtil d) {
					return new XBankholidayLocation() {
						@Override
						public double getValuation() {
							// Unboxes the field, so this must not be reached while no valuation is
							// set.
							return feiertagsBewertung;
						}
					};
				}
			};
		}

		@Override
		public Workcontract getWorkContract(DateUtil datum) {
			return mitVertrag ? new Workcontract() : null;
		}

		@Override
		public Schichtplan getSchichtplan(DateUtil date) {
			return new Schichtplan() {
				@Override
				public Woche getSchichtplanWeekmodel(DateUtil d) {
					return new Schichtwoche() {
						@Override
						public Duration getStunden(DateUtil datum, IContract contract) {
							return new Duration(8, 0);
						}
					};
				}
			};
		}
	};

	/** An absence of the given state whose kind clears the target time (or not) with the given rating in percent. */
	private void abwesenheit(Zustand zustand, double faktor, float rating, boolean soll0) {
		urlaube.add(new Urlaub() {
			@Override
			public Zustand getZustandEnum() {
				return zustand;
			}

			@Override
			public double getFaktor() {
				return faktor;
			}

			@Override
			public AbwesenheitsartAnTag getAbwesenheitsartAnTag() {
				return new AbwesenheitsartAnTag() {
					@Override
					public float getRating() {
						return rating;
					}

					@Override
					public boolean getSoll0() {
						return soll0;
					}
				};
			}
		});
	}

	private Long minuten(boolean useBalanceDay) {
		Duration soll = person.getSollStunden(TAG, useBalanceDay);
		return soll == null ? null : soll.getMinutenAbsolut();
	}

	@Test
	void targetTimeExceptionOfTheDayWinsOverBalanceAndAbsences() {
		ausnahme = new Duration(3, 0);
		mitTagessaldo = true;
		sollImTagessaldo = new Duration(8, 0);
		// A full absence that would clear the whole day, yet the exception's 180 minutes stand.
		abwesenheit(Zustand.GENEHMIGT, 1.0, 100f, true);

		assertEquals(180L, minuten(true));
	}

	@Test
	void balanceDayTargetLessTheSharesOfAbsencesThatClearTheTarget() {
		mitTagessaldo = true;
		sollImTagessaldo = new Duration(8, 0);
		abwesenheit(Zustand.GENEHMIGT, 0.5, 100f, true);
		// A requested absence still counts here: factor 1.0 at a rating of 25 takes a quarter.
		abwesenheit(Zustand.BEANTRAGT, 1.0, 25f, true);
		// A rejected absence takes nothing off.
		abwesenheit(Zustand.ABGELEHNT, 1.0, 100f, true);
		// Its kind does not clear the target, so it takes nothing off though approved.
		abwesenheit(Zustand.GENEHMIGT, 1.0, 100f, false);

		// 480 - 480 * (0.5 + 0.25)
		assertEquals(120L, minuten(true));

		// With an absence exception of the day, no absence takes anything off the balance target.
		urlaubsAusnahme = true;
		assertEquals(480L, minuten(true));

		// A balance day without a target gives none, with no fall back to the shift plan's 480.
		sollImTagessaldo = null;
		assertNull(minuten(true));
	}

	@Test
	void withoutBalanceDayTheShiftPlanGivesTheTargetLessHolidayThenAbsenceShare() {
		mitTagessaldo = true;
		sollImTagessaldo = new Duration(2, 0);

		// the balance day is left aside when not asked for
		assertEquals(480L, minuten(false));

		feiertagsBewertung = 0.5;
		abwesenheit(Zustand.GENEHMIGT, 0.5, 100f, true);
		// 480 less half for the holiday is 240, less half of that for the absence is 120
		assertEquals(120L, minuten(false));

		// Without a work contract there is no target, though the shift plan would give one.
		mitVertrag = false;
		assertNull(minuten(false));
	}
}
