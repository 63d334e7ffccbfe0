/*
 * Holds one holiday row: a day string plus references to a group and a time row. validateLength
 * checks the fields against fixed widths, and generateRowForTable writes them out as one
 * NUL-separated record of fixed width.
 */
package de.belnevex.emps.zei.datafox.zklists;

import java.util.StringJoiner;

import org.apache.commons.lang3.StringUtils;

public class ZkListHoliday implements DatafoxZkListRowData {
	private String day;
	private String refGroup;
	private String refTime;
	
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getRefGroup() {
		return refGroup;
	}
	public void setRefGroup(String refGroup) {
		this.refGroup = refGroup;
	}
	public String getRefTime() {
		return refTime;
	}
	public void setRefTime(String refTime) {
		this.refTime = refTime;
	}
	@Override
	public boolean validateLength() {
		// The widths are 10, 4 and 4. Every field must be set, since each one is measured.
		if (day.length() > 10) return false;
		if (refGroup.length() > 4) return false;
		if (refTime.length() > 4) return false;
		return true;
	}
	@Override
	public String generateRowForTable() {
//		Create: 	Tag ; Index zu Gruppe ; Index zu Zeit
		day = StringUtils.rightPad(day, 10, "\0");
		refGroup = StringUtils.rightPad(refGroup, 4, "\0");
		refTime = StringUtils.rightPad(refTime, 4, "\0");
		// Padding is stored back into the fields, and rightPad never truncates, so after a passing
		// validateLength the record is 10+1+4+1+4 = 20 characters.
		StringJoiner sj = new StringJoiner("\0");
		sj.add(day);
		sj.add(refGroup);
		sj.add(refTime);
		return sj.toString();
	}


}
