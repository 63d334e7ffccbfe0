/*
 * An in-memory time mark that carries only a date and a name. It reports id -1, no minimum or
 * maximum date and no timeline, and its link notifications and removal do nothing.
 */
package de.belnevex.emps.base.util;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.util.Date;

/**
 * Eigenschaften einer temporaeren Zeitmarke.
 */
public class TempTimeMark extends Zeitmarke {

	private DateUtil date;
	private String name;

	public TempTimeMark(Date date, String name) {
		// The Date is wrapped in a new DateUtil here and in setDate, so getDate always returns a
		// DateUtil.
		this.date = new DateUtil(date);
		this.name = name;
	}

	@Override
	public DateUtil getDate() {
		return date;
	}

	public long getID() {
		return -1;
	}

	@Override
	public DateUtil getMaximumDate() {
		return null;
	}

	@Override
	public DateUtil getMinimumDate() {
		return null;
	}

	@Override
	public String getName() {
		return name;
	}

	public Zeitlinie getTimeLine() {
		return null;
	}

	public void notifyLinkCreated(ProjektElement cn, boolean s) {
	}

	public void notifyLinkDeleted(ProjektElement cn, boolean s) {
	}

	@Override
	public void removeFromSystem() {
	}

	@Override
	public void setDate(Date date) {
		this.date = new DateUtil(date);
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Zeitlinie getZeitlinie() {
		return null;
	}
}
