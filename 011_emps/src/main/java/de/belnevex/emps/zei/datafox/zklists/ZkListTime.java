package de.belnevex.emps.zei.datafox.zklists;

import java.util.StringJoiner;

import org.apache.commons.lang3.StringUtils;

/**
 * Time row: time id, the weekdays it holds on (digits 1 to 7) and the start and end time (HH:mm),
 * each as a fixed-width field. Locations and holidays refer to the row by its id.
 */
public class ZkListTime implements DatafoxZkListRowData {
	private String id;
	private String weekdays;
	private String timeStart;
	private String timeEnd;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWeekdays() {
		return weekdays;
	}

	public void setWeekdays(String weekdays) {
		this.weekdays = weekdays;
	}

	public String getTimeStart() {
		return timeStart;
	}

	public void setTimeStart(String timeStart) {
		this.timeStart = timeStart;
	}

	public String getTimeEnd() {
		return timeEnd;
	}

	public void setTimeEnd(String timeEnd) {
		this.timeEnd = timeEnd;
	}

	/**
	 * Fields must be non-null and no longer than their width: id 4, weekdays 7, start and end 5.
	 */
	@Override
	public boolean validateLength() {
		// A null field throws NullPointerException here rather than returning false.
		if (id.length() > 4) return false;
		if (weekdays.length() > 7) return false;
		if (timeStart.length() > 5) return false;
		if (timeEnd.length() > 5) return false;
		return true;
	}

	/**
	 * Pads the fields with NUL to their width and joins them with NUL.
	 */
	@Override
	public String generateRowForTable() {
		// Create: Index ; Wochentage ; Startzeit ; Endzeit
		id = StringUtils.rightPad(id, 4, "\0");
		// The padded values are written back into the fields, so the getters return them padded
		// afterwards; rightPad never shortens, so an overlong field keeps its length.
		weekdays = StringUtils.rightPad(weekdays, 7, "\0");
		timeStart = StringUtils.rightPad(timeStart, 5, "\0");
		timeEnd = StringUtils.rightPad(timeEnd, 5, "\0");
		// When validateLength holds, the row is 4+1+7+1+5+1+5 = 24 characters; for example id "7"
		// becomes "7" followed by three NULs.
		StringJoiner sj = new StringJoiner("\0");
		sj.add(id);
		sj.add(weekdays);
		sj.add(timeStart);
		sj.add(timeEnd);
		return sj.toString();
	}
}
