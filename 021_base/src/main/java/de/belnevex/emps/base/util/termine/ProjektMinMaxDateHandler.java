/*
 * Derives month-aligned date bounds for a project node from its first and last booking dates. The
 * latest allowed start is the last day of the first booking's month, and the earliest allowed end
 * is the first day of the last booking's month. Each one-argument overload delegates with false,
 * which uses the plain booking dates, and true switches to the cost booking dates. An empty
 * Optional means the node has no such booking date.
 */
package de.belnevex.emps.base.util.termine;

import com.google.common.base.Preconditions;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;

import java.util.Date;
import java.util.Optional;

public class ProjektMinMaxDateHandler {

	public Optional<DateUtil> getMaxStartDate(ProjektKnoten projektKnoten) {
		Preconditions.checkNotNull(projektKnoten);
		return getMaxStartDate(projektKnoten, false);
	}

	public Optional<DateUtil> getMaxStartDate(ProjektKnoten projektKnoten, boolean isForKosten) {
		Preconditions.checkNotNull(projektKnoten);
		// Both getters are called even when isForKosten is true, but only the cost value is kept.
		// Date.getYear() is years since 1900 and getMonth() is zero-based, and both go to DateUtil
		// unchanged.
		Date firstBuchungstag = projektKnoten.getFirstBuchungstag();
		if (isForKosten) {
			firstBuchungstag = projektKnoten.getFirstBuchungstagKosten();
		}
		if (firstBuchungstag != null) {
			final DateUtil lastDayInMonth = DateUtil.getLetzteTagImMonat(firstBuchungstag.getYear(),
					firstBuchungstag.getMonth());
			return Optional.of(lastDayInMonth);
		}
		return Optional.empty();
	}

	public Optional<DateUtil> getMinEndDate(ProjektKnoten projektKnoten) {
		Preconditions.checkNotNull(projektKnoten);
		return getMinEndDate(projektKnoten, false);
	}

	public Optional<DateUtil> getMinEndDate(ProjektKnoten projektKnoten, boolean isForKosten) {
		Preconditions.checkNotNull(projektKnoten);
		// Mirrors getMaxStartDate: the month of the last booking, not the first, sets the bound.
		Date lastBuchungstag = projektKnoten.getLastBuchungstag();
		if (isForKosten) {
			lastBuchungstag = projektKnoten.getLastBuchungstagKosten();
		}
		if (lastBuchungstag != null) {
			final DateUtil firstDayInMonth = DateUtil.getErsteTagImMonat(lastBuchungstag.getYear(),
					lastBuchungstag.getMonth());
			return Optional.of(firstDayInMonth);
		}
		return Optional.empty();
	}

}
