package de.belnevex.emps.base.util.termine;

import de.belnevex.emps.base.ui.diagramm.gantt.GanttModel.LinkInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Why a date change was not allowed as asked: the message, the nearest allowed start and end dates, and the links
 * between elements that caused it (to highlight them).
 */
public class TerminCheckerError {

	private final String errorMessage;
	/**
	 * Holds each link only once, judged by LinkInfo.equals, in the order of first adding.
	 */
	private final List<LinkInfo> links = new ArrayList<>();
	private Date newStartDate;
	private Date newEndDate;

	public TerminCheckerError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void addHighlightLink(LinkInfo link) {
		if (!links.contains(link)) {
			links.add(link);
		}
	}

	/**
	 * Returns the list itself, so changes made by the caller change this error.
	 */
	public List<LinkInfo> getLinks() {
		return links;
	}

	/**
	 * Stays null until setNewStartDate is called, and the same holds for the end date.
	 */
	public Date getNewStartDate() {
		return newStartDate;
	}

	public void setNewStartDate(Date newStartDate) {
		this.newStartDate = newStartDate;
	}

	public Date getNewEndDate() {
		return newEndDate;
	}

	public void setNewEndDate(Date newEndDate) {
		this.newEndDate = newEndDate;
	}

	@Override
	public String toString() {
		return errorMessage;
	}
}
