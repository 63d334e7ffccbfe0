// Replacement for the maker's staffing-plan library class de.belnevex.base.pep.base.Activity (not available): one activity (project or absence) of a person from one day to another, with the dates of the whole project.
package de.belnevex.base.pep.base;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

import de.belnevex.base.util.DateUtil;

public class Activity implements Comparable<Activity>, Serializable {
	private static final long serialVersionUID = 1L;
	private static final Comparator<Activity> ORDER = Comparator.comparing(Activity::getName, Comparator.nullsFirst(Comparator.naturalOrder()))
			.thenComparingInt(Activity::getStartDateAsInt).thenComparingInt(Activity::getEndDateAsInt);

	private final String name;
	private final Date startDate;
	private final Date endDate;
	private final Date realStartDate;
	private final Date realEndDate;

	/** start and end of the activity of the person; realStart and realEnd of the whole project (may be null) */
	public Activity(String name, Date startDate, Date endDate, Date realStartDate, Date realEndDate) {
		this.name = name;
		this.startDate = startDate;
		this.endDate = endDate;
		this.realStartDate = realStartDate;
		this.realEndDate = realEndDate;
	}

	public String getName() {
		return name;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public Date getRealStartDate() {
		return realStartDate;
	}

	public Date getRealEndDate() {
		return realEndDate;
	}

	/** The start day as yyyymmdd, for fast comparisons. */
	public int getStartDateAsInt() {
		return startDate == null ? Integer.MIN_VALUE : DateUtil.dateAsInt(startDate);
	}

	public int getEndDateAsInt() {
		return endDate == null ? Integer.MAX_VALUE : DateUtil.dateAsInt(endDate);
	}

	@Override
	public int compareTo(Activity o) {
		return ORDER.compare(this, o);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Activity && compareTo((Activity) obj) == 0;
	}

	@Override
	public int hashCode() {
		return (name == null ? 0 : name.hashCode()) * 31 + getStartDateAsInt();
	}

	@Override
	public String toString() {
		return name;
	}
}
