/*
 * halberTag builds a new approved absence of factor 0.5 on each call, all sharing one absence type
 * without booking duty. The static check is then called with an hour of credited time and one or
 * two of these absences, and null for its last two arguments.
 */
package de.belnevex.emps.server.dataModel;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import de.belnevex.adm_base.bean.IUrlaub.Zustand;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

import org.junit.jupiter.api.Test;

/**
 * The daily balance's check for credited time on a day of full absence without booking duty
 * (BalanceDay.isAngerechneteZeitTrotzGanztaegigerUrlaub): the shares of all approved absences
 * without booking duty on the day add up, so two half days make a full day.
 */
class BalanceDayTest {

	/**
	 * One shared instance whose getBuchungspflicht is false; getJavaConstant answers null.
	 */
	private static final AbwesenheitsartAnTag OHNE_BUCHUNGSPFLICHT = new AbwesenheitsartAnTag() {
		@Override
		public Integer getJavaConstant() {
			return null;
		}

		@Override
		public float getRating() {
			return 100f;
		}

		@Override
		public boolean getBuchungspflicht() {
			return false;
		}
	};

	/**
	 * A new object on each call, so the list below holds two distinct absences rather than the
	 * same one twice.
	 */
	private static Urlaub halberTag() {
		return new Urlaub() {
			@Override
			public Zustand getZustandEnum() {
				return Zustand.GENEHMIGT;
			}

			@Override
			public AbwesenheitsartAnTag getAbwesenheitsartAnTag() {
				return OHNE_BUCHUNGSPFLICHT;
			}

			@Override
			public double getFaktor() {
				return 0.5;
			}
		};
	}

	@Test
	void twoApprovedHalfDaysWithoutBookingDutyMakeAFullDayOfAbsence() {
		Duration eineStunde = new Duration(60L, 60000L);

		// 0.5 + 0.5 = 1.0 reaches a full day, so the check is true.
		assertTrue(BalanceDay.isAngerechneteZeitTrotzGanztaegigerUrlaub(eineStunde, Arrays.asList(halberTag(), halberTag()), null, null));
		// 0.5 alone falls short of a full day.
		assertFalse(BalanceDay.isAngerechneteZeitTrotzGanztaegigerUrlaub(eineStunde, Collections.singletonList(halberTag()), null, null));
	}
}
