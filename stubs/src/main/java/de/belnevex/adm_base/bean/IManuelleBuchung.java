// Replacement for the maker's library type de.belnevex.adm_base.bean.IManuelleBuchung (not available): the view of a manual booking.
package de.belnevex.adm_base.bean;

import java.util.List;

import de.belnevex.base.util.Duration;

public interface IManuelleBuchung {
	Duration getArbeitszeit();
	boolean getBuchungspflicht();

	final class ManuelleBuchungUtil {
		private ManuelleBuchungUtil() {
		}

		/** The sum of the working times of the manual bookings; null for none. */
		public static Duration getSummeManuelleBuchungen(List<? extends IManuelleBuchung> manuelleBuchungen) {
			if (manuelleBuchungen == null || manuelleBuchungen.isEmpty()) {
				return null;
			}
			Duration summe = Duration.ZERO_DURATION;
			for (IManuelleBuchung buchung : manuelleBuchungen) {
				if (buchung.getArbeitszeit() != null) {
					summe = summe.plus(buchung.getArbeitszeit());
				}
			}
			return summe;
		}
	}
}
