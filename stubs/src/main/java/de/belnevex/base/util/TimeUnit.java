// Replacement for the maker's utility library class de.belnevex.base.util.TimeUnit (not available): a calendar period (month, quarter, year) from its first to its last day.
package de.belnevex.base.util;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

public abstract class TimeUnit implements Comparable<TimeUnit>, Serializable {

	private static final long serialVersionUID = 1L;

	public enum TimeUnitType {
		MONTH, QUARTAL, YEAR
	}

	private final DateUtil startDate;
	private final DateUtil endDate;

	protected TimeUnit(DateUtil startDate, DateUtil endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public DateUtil getStartDate() {
		return startDate;
	}

	public DateUtil getEndDate() {
		return endDate;
	}

	/** the units holding each day from von to bis, in order; empty if one of them is null */
	protected static <T extends TimeUnit> Set<T> between(DateUtil von, DateUtil bis, Function<DateUtil, T> unitOf) {
		Set<T> ret = new LinkedHashSet<>();
		if (von == null || bis == null) {
			return ret;
		}
		for (T unit = unitOf.apply(von); !unit.getStartDate().afterDate(bis); unit = unitOf.apply(unit.getEndDate().addDay(1))) {
			ret.add(unit);
		}
		return ret;
	}

	@Override
	public int compareTo(TimeUnit o) {
		int c = startDate.compareTo(o.startDate);
		return c != 0 ? c : endDate.compareTo(o.endDate);
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && DateUtil.equals(startDate, ((TimeUnit) obj).startDate)
				&& DateUtil.equals(endDate, ((TimeUnit) obj).endDate);
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass(), DateUtil.dateAsInt(startDate), DateUtil.dateAsInt(endDate));
	}
}
